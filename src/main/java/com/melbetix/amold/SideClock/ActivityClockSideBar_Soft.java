/*
 * Shows a preview of the side clock screen, lets the user pick its edge and colour, and saves the
 * result to CustomizeSharedPreference. onCreate places a banner ad, binds the two mirrored clock
 * panels, fills in the date, styles them from the stored colour and font, and shows only the panel
 * for the stored side. A battery broadcast keeps both panels' percentage text current while the
 * activity lives. Colour choices are written to preferences at once, so the colour read at the end
 * of onCreate is kept to restore on cancel, while the save button turns on side clock mode and may
 * show an interstitial ad.
 */
package com.melbetix.amold.SideClock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.AppSetting.SettingStylesChronometer;
import com.melbetix.amold.Chronometer_Activities.Soft_ChronoView;
import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;
import com.google.android.gms.ads.AdRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import petrov.kristiyan.colorpicker.ColorPicker;

public class ActivityClockSideBar_Soft extends Activity {

    Soft_ChronoView dgcLeft, dgcRight;
    LinearLayout llLeft, llRight, llPos;
    TextView tvDateleft, tvDateRight, tvBatteryLeft, tvBatteryRight;
    CustomizeSharedPreference sharedPreference_obj;
    ImageView ivBatteryLeft, ivBatteryRight, ivPos;
    RelativeLayout relColorLayout;
    /**
     * Colour stored before any picker change in this screen; stays -1 until the end of onCreate
     * reads it.
     */
    int color_value__previous = -1;
    /**
     * True while the left panel is shown; mirrors the stored side position, where 0 means left.
     */
    boolean isLeft = true;
    SettingStylesChronometer chronometerStyleSettings_obj;
    /**
     * Both panels get the same text because either one can be switched in at any moment;
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current value
     * right away.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Shows the raw level extra followed by a percent sign, or 0 if the intent carries no
            // level.
            int level = intent.getIntExtra("level", 0);
            tvBatteryLeft.setText(String.valueOf(level) + "%");
            tvBatteryRight.setText(String.valueOf(level) + "%");

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sidebar_watch_soft);

        // The banner type is picked by the splash activity's adtype string; any other value leaves
        // the adMobView container empty.
        if (Soft_SplashActivity.adtype.equals("facebook")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Soft_SplashActivity.fbanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
            adContainer.addView(adView);
            adView.loadAd();
        } else if (Soft_SplashActivity.adtype.equals("admob")) {
            View adContainer = findViewById(R.id.adMobView);
            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            mAdView.setAdUnitId(Soft_SplashActivity.gbanner);
            ((RelativeLayout) adContainer).addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        llPos = (LinearLayout) findViewById(R.id.ll_pos);
        ivPos = (ImageView) findViewById(R.id.iv_pos);

        tvDateleft = (TextView) findViewById(R.id.tv_datel);
        tvDateRight = (TextView) findViewById(R.id.tv_dater);
        tvBatteryLeft = (TextView) findViewById(R.id.txt_batteryl);
        tvBatteryRight = (TextView) findViewById(R.id.txt_battery);
        relColorLayout = (RelativeLayout) findViewById(R.id.rel_color);

        ivBatteryLeft = (ImageView) findViewById(R.id.img_batteryl);
        ivBatteryRight = (ImageView) findViewById(R.id.img_battery);

        // Default arrow icon, overwritten below once the stored side is known.
        ivPos.setBackgroundResource(R.drawable.left_move);

        sharedPreference_obj = new CustomizeSharedPreference(this);
        dgcLeft = (Soft_ChronoView) findViewById(R.id.DigitalClockl);
        dgcRight = (Soft_ChronoView) findViewById(R.id.DigitalClockr);
        // Date and style are applied only after both clock views and the text views are bound,
        // since both methods write to them.
        set_date();
        apply_style();
        // Any stored value other than 0 counts as the right edge.
        if (sharedPreference_obj.getSideClock_Pos() == 0) {
            llRight.setVisibility(View.GONE);
            llLeft.setVisibility(View.VISIBLE);
            ivPos.setBackgroundResource(R.drawable.left_move);
        } else {
            llRight.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.GONE);
            ivPos.setBackgroundResource(R.drawable.right_move);
            isLeft = false;
        }
        // Each tap flips the visible panel, the arrow icon and isLeft together, and persists 1 for
        // right or 0 for left so the fragment shows the same side.
        llPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLeft) {
                    llRight.setVisibility(View.VISIBLE);
                    llLeft.setVisibility(View.GONE);
                    ivPos.setBackgroundResource(R.drawable.right_move);
                    isLeft = false;
                    sharedPreference_obj.setSideClock_Pos(1);
                } else {
                    llRight.setVisibility(View.GONE);
                    llLeft.setVisibility(View.VISIBLE);
                    ivPos.setBackgroundResource(R.drawable.left_move);
                    sharedPreference_obj.setSideClock_Pos(0);
                    isLeft = true;
                }
            }
        });
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Read last so it holds the colour from before any picker change in this screen.
        color_value__previous = sharedPreference_obj.getClock_color_value();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBatInfoReceiver);
    }

    /**
     * Formats today once as two-digit day, abbreviated month name in the default locale and
     * four-digit year, separated by commas; it is not refreshed while the screen stays open.
     */
    public void set_date() {
        //here I set date on clock
        SimpleDateFormat sdf = new SimpleDateFormat("dd,MMM,yyyy");
        Calendar c = Calendar.getInstance();
        String date = sdf.format(c.getTime());
        tvDateleft.setText(date);
        tvDateRight.setText(date);
    }

    /**
     * Reads colour and font number from preferences on each call, so calling it right after a
     * picker writes a colour repaints both clocks and both battery icons.
     */
    public void apply_style() {
        chronometerStyleSettings_obj = new SettingStylesChronometer();
        dgcRight.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcLeft.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcLeft.setTypeface(chronometerStyleSettings_obj.set_fonts_list(this, sharedPreference_obj.getClock_font_number()));
        dgcRight.setTypeface(chronometerStyleSettings_obj.set_fonts_list(this, sharedPreference_obj.getClock_font_number()));

        // Both icons are tinted to the clock colour.
        ivBatteryLeft.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), PorterDuff.Mode.SRC_ATOP));
        ivBatteryRight.setColorFilter(sharedPreference_obj.getClock_color_value(), PorterDuff.Mode.SRC_ATOP);
    }

    //Click On Save Button
    public void SideClockApply(View view) {
        // Turns side clock mode on and picture clock mode off, so only one of the two is enabled.
        sharedPreference_obj.setSideClock(true);
        sharedPreference_obj.setPictureClock(false);
        // An interstitial is tried only on every counter-th save: with counter 3 and increment 1,
        // the first two saves raise increment to 2 and 3 and just finish, and the third shows a
        // loaded ad and resets increment to 1; if no ad is loaded, increment stays equal so the
        // next save tries again.
        if (!Soft_SplashActivity.ads) {
            finish();
        } else if (Soft_SplashActivity.counter == Soft_SplashActivity.increment) {
            if (Soft_SplashActivity.adtype.equals("facebook")) {
                if (Soft_SplashActivity.interstitialAd.isAdLoaded()) {
                    Soft_SplashActivity.increment = 1;
                    finish();
                    Soft_SplashActivity.interstitialAd.show();
                } else {
                    finish();
                }
            } else if (Soft_SplashActivity.adtype.equals("admob")) {
                if (Soft_SplashActivity.admobInterstitialAd.isLoaded()) {
                    Soft_SplashActivity.increment = 1;
                    finish();
                    Soft_SplashActivity.admobInterstitialAd.show();
                } else {
                    if (Soft_SplashActivity.ads == true) {
                        finish();
                    }
                }
            } else {
                finish();
            }
        } else {
            Soft_SplashActivity.increment = Soft_SplashActivity.increment + 1;
            finish();
        }
    }

    //Click On Cancel Button
    public void SideClockCanecl(View view) {
        // Picker choices were already saved, so cancel writes back the colour captured in onCreate
        // before closing.
        sharedPreference_obj.setClock_color_value(color_value__previous);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leaves without restoring color_value__previous, unlike the cancel button, so any
        // picker change stays saved.
        super.onBackPressed();
    }

    //Click on Color Button
    public void SideClockColor(View view) {
        color_pick_dialog();
    }

    /**
     * Every choice except Cancel and the picker's own cancel writes the colour to preferences and
     * repaints through apply_style; the library's default buttons are replaced by three custom
     * ones over a five-column swatch grid.
     */
    public void color_pick_dialog() {

        ColorPicker colorPicker = new ColorPicker(ActivityClockSideBar_Soft.this);


        colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                sharedPreference_obj.setClock_color_value(color);
                apply_style();
                colorPicker.dismissDialog();

            }

            @Override
            public void onCancel() {
                colorPicker.dismissDialog();
            }
        }).addListenerButton("Default", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View v, int position, int color) {
                // Default stores white whatever swatch is selected.
                sharedPreference_obj.setClock_color_value(Color.parseColor("#ffffff"));
                apply_style();
                colorPicker.dismissDialog();

            }
        }).addListenerButton("Cancel", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View v, int position, int color) {
                colorPicker.dismissDialog();
            }
            // dismiss the colorpicker
        }).addListenerButton("Ok", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View v, int position, int color) {
                sharedPreference_obj.setClock_color_value(color);
                apply_style();
                colorPicker.dismissDialog();
            }

        }).disableDefaultButtons(true).setColumns(5).show();
    }

}
