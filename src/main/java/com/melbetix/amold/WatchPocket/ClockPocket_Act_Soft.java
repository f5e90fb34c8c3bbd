/*
 * Lets the user choose one of four analog clock views, tint their dials with a picked color, and
 * save the choice to shared preferences. onCreate adds a banner ad based on
 * Soft_SplashActivity.adtype, binds the views and gives each ClockViewPocket_Soft its drawables,
 * then check_selection restores the stored clock and tint. The tile handlers and check_selection
 * keep one clock visible and one tile highlighted, with clock_num_ana holding its number (4 to 7)
 * until AnaClockApply saves it. Picked colors are written to preferences at once and applied by
 * apply_color. The color read at startup is written back on cancel or back, and exits may pass
 * through end_activity's interstitial logic.
 */
package com.melbetix.amold.WatchPocket;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.AppSetting.Setting_Clock_Class_Soft;
import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;
import com.facebook.ads.AdSize;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import petrov.kristiyan.colorpicker.ColorPicker;
import petrov.kristiyan.colorpicker.ColorPicker.OnButtonListener;
import petrov.kristiyan.colorpicker.ColorPicker.OnChooseColorListener;

public class ClockPocket_Act_Soft extends Activity {


	/**
	 * Assigned in onCreate and cleared in onDestroy, so the static getter returns null before
	 * creation and after destruction.
	 */
	public static ClockPocket_Act_Soft pocketClockActivity_obj;
	RelativeLayout relS7, relS8, relDigiBlue, relDigi;
	LinearLayout linearLayout_clock;
	ClockViewPocket_Soft pocketClockView_obj4, pocketClockView_obj5, pocketClockView_obj6, pocketClockView_obj7;
	CustomizeSharedPreference sharedPreference_obj;
	Setting_Clock_Class_Soft watchSetting_Class_obj;
	/**
	 * Pending clock number; the default 6 matches the rel_s7 tile. Only AnaClockApply writes it to
	 * preferences.
	 */
	int clock_num_ana = 6;
	/**
	 * Tint stored when the screen opened; stays -1 until onCreate reads the preference.
	 */
	int color_value__previous = -1;
	TextView tvDate;
	ImageView ivArrowLeft, ivArrowRight;
	LinearLayout llClockPopup, llClockLayout, llColorpopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pocket_clock_activity_soft);
		// Any adtype other than these two values leaves the adMobView container empty.
		if (Soft_SplashActivity.adtype.equals("facebook")){


			com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Soft_SplashActivity.fbanner, AdSize.BANNER_HEIGHT_50);
			// Add the ad view to your activity layout
			((RelativeLayout) findViewById(R.id.adMobView)).addView(adView);
			// Request an ad
			adView.loadAd();

		}else  if (Soft_SplashActivity.adtype.equals("admob")){
			RelativeLayout adLayout = findViewById(R.id.adMobView);

			com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
			adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
			adView.setAdUnitId(Soft_SplashActivity.gbanner);
			adLayout.addView(adView);
			com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
			adView.loadAd(adRequest);

		}
		pocketClockActivity_obj = this;
		relDigiBlue = findViewById(R.id.rel_digi_blue);
		relDigi = findViewById(R.id.rel_digi);
		relS7 = findViewById(R.id.rel_s7);
		relS8 = findViewById(R.id.rel_s8);
		linearLayout_clock = findViewById(R.id.linear_clock);
		tvDate = findViewById(R.id.tv_date);
		ivArrowLeft = findViewById(R.id.iv_arrow_left);
		ivArrowRight = findViewById(R.id.iv_arrow_right);
		llClockPopup = findViewById(R.id.ll_clock);
		llClockLayout = findViewById(R.id.ll_clocks);
		llColorpopup = findViewById(R.id.ll_show_popup);
		sharedPreference_obj = new CustomizeSharedPreference(this);
		watchSetting_Class_obj = new Setting_Clock_Class_Soft();
		pocketClockView_obj4 = (ClockViewPocket_Soft) findViewById(R.id.clock);
		pocketClockView_obj5 = (ClockViewPocket_Soft) findViewById(R.id.clock5);
		pocketClockView_obj6 = (ClockViewPocket_Soft) findViewById(R.id.clock6);
		pocketClockView_obj7 = (ClockViewPocket_Soft) findViewById(R.id.clock7);
		// Arguments go in the order face, hour, minute, second; obj6 reuses obj4's second-hand
		// drawable.
		pocketClockView_obj4.setClock_drawables(R.drawable.flat_analog_simple_clock, R.drawable.flat_analog_simple_hour, R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);
		pocketClockView_obj5.setClock_drawables(R.drawable.flat_face_red, R.drawable.flat_red_hour_hand, R.drawable.flat_red_minute_hand, R.drawable.flat_red_scnd);
		pocketClockView_obj6.setClock_drawables(R.drawable.custom_clock, R.drawable.custom_hour, R.drawable.custom_minute, R.drawable.flat_analog_simple_sec);
		pocketClockView_obj7.setClock_drawables(R.drawable.flat_face, R.drawable.flat_hour_hand, R.drawable.flat_minute_hand, R.drawable.sec_needle);
		// Read before any picker can open, so cancel and back can write this value back after the
		// picker has already saved a new one.
		color_value__previous = sharedPreference_obj.getClock_color_value();
		// Must run after the clock views are bound, because it sets color filters on their mDial
		// members.
		check_selection();
		set_date();
		// Shows the clock strip and swaps the arrows; no handler here hides the strip again.
		llClockPopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				llClockLayout.setVisibility(View.VISIBLE);
				ivArrowRight.setVisibility(View.INVISIBLE);
				ivArrowLeft.setVisibility(View.VISIBLE);
			}
		});
		llColorpopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				color_pick_dialog();
			}
		});
		// Each tile handler clears all highlights, highlights itself, hides the other three clocks
		// and records its number; none touch preferences, so leaving without applying keeps the
		// old saved clock.
		relDigiBlue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setRelBack();
				relDigiBlue.setBackgroundResource(R.drawable.shadow_new_sel);
				clock_num_ana = 4;
				pocketClockView_obj6.setVisibility(View.GONE);
				pocketClockView_obj5.setVisibility(View.GONE);
				pocketClockView_obj7.setVisibility(View.GONE);
				pocketClockView_obj4.setVisibility(View.VISIBLE);
			}
		});
		relDigi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setRelBack();
				relDigi.setBackgroundResource(R.drawable.shadow_new_sel);
				clock_num_ana = 5;
				pocketClockView_obj4.setVisibility(View.GONE);
				pocketClockView_obj6.setVisibility(View.GONE);
				pocketClockView_obj7.setVisibility(View.GONE);

				pocketClockView_obj5.setVisibility(View.VISIBLE);
			}
		});
		relS7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setRelBack();
				relS7.setBackgroundResource(R.drawable.shadow_new_sel);
				clock_num_ana = 6;
				pocketClockView_obj4.setVisibility(View.GONE);
				pocketClockView_obj5.setVisibility(View.GONE);
				pocketClockView_obj7.setVisibility(View.GONE);
				pocketClockView_obj6.setVisibility(View.VISIBLE);
			}
		});
		relS8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setRelBack();
				relS8.setBackgroundResource(R.drawable.shadow_new_sel);
				clock_num_ana = 7;
				pocketClockView_obj4.setVisibility(View.GONE);
				pocketClockView_obj5.setVisibility(View.GONE);
				pocketClockView_obj6.setVisibility(View.GONE);
				pocketClockView_obj7.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The picker's own buttons are disabled and replaced by three. A swatch choice, Default and Ok
	 * all save the color, raise the shared flag and repaint; Cancel only dismisses and saves
	 * nothing.
	 */
	public void color_pick_dialog() {
		final ColorPicker colorPicker = new ColorPicker(this);
		colorPicker.setOnChooseColorListener(new OnChooseColorListener() {
			@Override
			public void onChooseColor(int position, int color) {
				sharedPreference_obj.setClock_color_value(color);
				// The flag is static on ClockViewPocket_Soft, so it is shared by every instance,
				// and it must be set before apply_color, which does nothing while it is false.
				ClockViewPocket_Soft.isAnalogClockColor = true;
				apply_color();
				colorPicker.dismissDialog();
			}

			@Override
			public void onCancel() {
				colorPicker.dismissDialog();
			}
		}).addListenerButton("Default", new OnButtonListener() {
			@Override
			public void onClick(View v, int position, int color) {
				// With MULTIPLY, white multiplies each channel by 1, so Default leaves the dial
				// drawings in their own colors.
				sharedPreference_obj.setClock_color_value(Color.parseColor("#ffffff"));
				ClockViewPocket_Soft.isAnalogClockColor = true;
				apply_color();
				colorPicker.dismissDialog();
			}
		}).addListenerButton("Cancel", new OnButtonListener() {
			@Override
			public void onClick(View v, int position, int color) {
				colorPicker.dismissDialog();
			}
		})
				.addListenerButton("Ok", new OnButtonListener() {
					@Override
					public void onClick(View v, int position, int color) {
						sharedPreference_obj.setClock_color_value(color);
						ClockViewPocket_Soft.isAnalogClockColor = true;
						apply_color();
						colorPicker.dismissDialog();
					}
				}).disableDefaultButtons(true).setColumns(5).show();
	}

	/**
	 * Output follows the default locale with no space after the comma, for example "Mon,05 March";
	 * the font is loaded from assets on each call.
	 */
	public void set_date() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM");
		Calendar cal = Calendar.getInstance();
		String dayMonth = dateFormat.format(cal.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("EE");
		Date d = new Date();
		String dayOfTheWeek = sdf.format(d);

		tvDate.setText(dayOfTheWeek + "," + dayMonth);
		Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "date_font.otf");
		tvDate.setTypeface(typefaceBold);
	}

	/**
	 * Stored numbers 4, 5 and 6 pick their clocks; 7 and any other value, including an unset
	 * default, fall through to obj7. Only the visible clock's dial is tinted here, and only if the
	 * shared flag is already true.
	 */
	public void check_selection() {
		if (sharedPreference_obj.getClok_selected_number() == 4) {
			pocketClockView_obj6.setVisibility(View.GONE);
			pocketClockView_obj5.setVisibility(View.GONE);
			pocketClockView_obj7.setVisibility(View.GONE);
			pocketClockView_obj4.setVisibility(View.VISIBLE);
			setRelBack();
			relDigiBlue.setBackgroundResource(R.drawable.shadow_new_sel);
			clock_num_ana = 4;
			if (ClockViewPocket_Soft.isAnalogClockColor) {
				pocketClockView_obj4.mDial.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), PorterDuff.Mode.MULTIPLY));
			}
		} else if (sharedPreference_obj.getClok_selected_number() == 5) {
			pocketClockView_obj6.setVisibility(View.GONE);
			pocketClockView_obj5.setVisibility(View.VISIBLE);
			pocketClockView_obj7.setVisibility(View.GONE);
			pocketClockView_obj4.setVisibility(View.GONE);
			setRelBack();
			relDigi.setBackgroundResource(R.drawable.shadow_new_sel);
			clock_num_ana = 5;
			if (ClockViewPocket_Soft.isAnalogClockColor) {
				pocketClockView_obj5.mDial.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), PorterDuff.Mode.MULTIPLY));
			}
		} else if (sharedPreference_obj.getClok_selected_number() == 6) {

			pocketClockView_obj6.setVisibility(View.VISIBLE);
			pocketClockView_obj5.setVisibility(View.GONE);
			pocketClockView_obj7.setVisibility(View.GONE);
			pocketClockView_obj4.setVisibility(View.GONE);
			setRelBack();
			relS7.setBackgroundResource(R.drawable.shadow_new_sel);
			clock_num_ana = 6;
			if (ClockViewPocket_Soft.isAnalogClockColor) {
				pocketClockView_obj6.mDial.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), PorterDuff.Mode.MULTIPLY));
			}
		} else {
			pocketClockView_obj6.setVisibility(View.GONE);
			pocketClockView_obj5.setVisibility(View.GONE);
			pocketClockView_obj7.setVisibility(View.VISIBLE);
			pocketClockView_obj4.setVisibility(View.GONE);
			setRelBack();
			relS8.setBackgroundResource(R.drawable.shadow_new_sel);
			clock_num_ana = 7;
			if (ClockViewPocket_Soft.isAnalogClockColor) {
				pocketClockView_obj7.mDial.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), PorterDuff.Mode.MULTIPLY));
			}
		}
	}

	/**
	 * One filter is shared by all four dials, so switching tiles afterwards shows the same tint.
	 * For example, a pure red color keeps each dial pixel's red channel and zeroes its green and
	 * blue.
	 */
	public void apply_color() {
		if (ClockViewPocket_Soft.isAnalogClockColor) {
			PorterDuffColorFilter filter = new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), PorterDuff.Mode.MULTIPLY);
			pocketClockView_obj4.mDial.setColorFilter(filter);
			pocketClockView_obj5.mDial.setColorFilter(filter);
			pocketClockView_obj6.mDial.setColorFilter(filter);
			pocketClockView_obj7.mDial.setColorFilter(filter);
		}
	}

	/**
	 * Resets all four tiles to the unselected background; every caller then highlights exactly
	 * one.
	 */
	public void setRelBack() {
		relS7.setBackgroundResource(R.drawable.shadow_new);
		relS8.setBackgroundResource(R.drawable.shadow_new);
		relDigiBlue.setBackgroundResource(R.drawable.shadow_new);
		relDigi.setBackgroundResource(R.drawable.shadow_new);
	}

	public static ClockPocket_Act_Soft getPocketClockActivity_obj() {
		return pocketClockActivity_obj;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pocketClockActivity_obj = null;
	}

	/**
	 * Clears the side-clock and picture-clock preferences, then saves the pending clock number;
	 * the color needs no saving here because the picker already stored it.
	 */
	public void AnaClockApply(View view) {
		sharedPreference_obj.setSideClock(false);

		sharedPreference_obj.setPictureClock(false);
		sharedPreference_obj.setClock_selected_number(clock_num_ana);
		end_activity();
	}
	/**
	 * When ads are on, counter is compared with increment; a mismatch advances increment and
	 * finishes, and a match tries the interstitial. For example, with increment 1 and counter 3,
	 * the first two calls raise increment to 2 and 3, and the third call attempts the ad and
	 * resets increment to 1 if one was loaded.
	 */
	public void end_activity(){

		if (!Soft_SplashActivity.ads) {
			finish();
		} else {
			if (Soft_SplashActivity.counter==Soft_SplashActivity.increment) {
				if (Soft_SplashActivity.adtype.equals("facebook")) {
					if (Soft_SplashActivity.interstitialAd.isAdLoaded()) {
						Soft_SplashActivity.increment = 1;
						finish();
						// finish is called before show, so the ad appears as this activity closes.
						Soft_SplashActivity.interstitialAd.show();

					} else {
						finish();
					}
				} else if (Soft_SplashActivity.adtype.equals("admob")) {

					// If no ad is loaded, increment is not reset, so the next call still matches
					// counter and tries again. The inner ads check is always true here, since this
					// branch already requires it.
					if (Soft_SplashActivity.admobInterstitialAd.isLoaded()) {
						Soft_SplashActivity.increment = 1;
						finish();
						Soft_SplashActivity.admobInterstitialAd.show();
					} else {
						if (Soft_SplashActivity.ads) {
							finish();
						}
					}

				} else {
					finish();
				}
			} else {
				Soft_SplashActivity.increment++;
				finish();
			}

		}
	}
	/**
	 * Restores the opening color and finishes directly, bypassing end_activity, so increment does
	 * not advance and the pending clock number is not saved.
	 */
	public void AncClockCancel(View view) {
		sharedPreference_obj.setClock_color_value(color_value__previous);
		finish();
	}

	/**
	 * Restores the opening color like cancel, but exits through end_activity, so back presses
	 * count toward the interstitial; the static color flag stays as the picker left it.
	 */
	@Override
	public void onBackPressed() {
		sharedPreference_obj.setClock_color_value(color_value__previous);
		end_activity();
	}
}
