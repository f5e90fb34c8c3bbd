/*
 * Lets the user choose a digital clock style and colour it. onCreate adds a banner ad picked by
 * Soft_SplashActivity.adtype, loads fonts, restores the saved style through check_selection, and
 * snapshots the saved colour and font number. Tapping a style tile highlights it, stores its index
 * in clock_num and has Setting_Clock_Class_Soft rebuild the preview. The colour picker writes its
 * colour to preferences at once and calls apply_color. DigiClockApply persists clock_num and may
 * show an interstitial before closing; DigiClockCancel and the back key write the snapshot back
 * instead.
 */
package com.melbetix.amold.Chronometer_Activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.AppSetting.Setting_Clock_Class_Soft;
import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import petrov.kristiyan.colorpicker.ColorPicker;

public class Soft_ChronoActivity extends AppCompatActivity {

    /**
     * Set to the running instance in onCreate and handed out by getChronometerActivity_obj. It is
     * not cleared when the activity finishes.
     */
    public static Soft_ChronoActivity chronometerActivity_obj;

    CustomizeSharedPreference sharedPreference_obj;
    Setting_Clock_Class_Soft watchSetting_Class_obj;
    LinearLayout llClockLayout, llColorpopup, llClockPopup, linearLayout_clock;
    Soft_ChronoView digitalClock, digitalclockstyle;
    Soft_ChronoView dgcShowblue;
    TextView tvDigiS7, tvDigiS8, tvDigiS8Hour, tvDate;

    /**
     * Colour and font number read from preferences at startup. Cancel and back write them back,
     * undoing edits made on this screen.
     */
    int color_value__previous = -1;
    int font_number__previous;
    RelativeLayout relS8, relS7, relDigi, relDigiBlue ,relDigiColor ,relDigiIc ,relBattery;
    ImageView ivArrowLeft ,ivArrowRight ;
    /**
     * Index of the selected style: 0 for relS7, 1 for relS8, 2 for relDigi and 3 for relDigiBlue.
     * It reaches preferences only in DigiClockApply.
     */
    int clock_num = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why these calls come
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.digi_clock_content);

        RelativeLayout adView = findViewById(R.id.adMobView);
        // An adtype other than "facebook" or "admob" leaves the ad container empty.
        if (Soft_SplashActivity.adtype.equals("facebook")) {
            com.facebook.ads.AdView adView1 = new com.facebook.ads.AdView(this, Soft_SplashActivity.fbanner, AdSize.BANNER_HEIGHT_50);
            adView.addView(adView1);
            adView1.loadAd();
        } else if (Soft_SplashActivity.adtype.equals("admob")) {
            com.google.android.gms.ads.AdView adView1 = new com.google.android.gms.ads.AdView(this);
            adView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView1.setAdUnitId(Soft_SplashActivity.gbanner);
            adView.addView(adView1);
            adView1.loadAd(new AdRequest.Builder().build());
        }

        relDigiBlue = (RelativeLayout) findViewById(R.id.rel_digi_blue);
        relDigi = (RelativeLayout) findViewById(R.id.rel_digi);
        relS7 = (RelativeLayout) findViewById(R.id.rel_s7);
        relS8 = (RelativeLayout) findViewById(R.id.rel_s8);
        relDigiColor = (RelativeLayout) findViewById(R.id.rel_digi_col);
        relDigiIc = (RelativeLayout) findViewById(R.id.rel_digi_ic);
        relBattery = (RelativeLayout) findViewById(R.id.rel_battery);
        linearLayout_clock = (LinearLayout) findViewById(R.id.linear_clock);
        dgcShowblue = (Soft_ChronoView) findViewById(R.id.DigitalClock0);
        digitalclockstyle = (Soft_ChronoView) findViewById(R.id.DigitalClock);
        tvDate = (TextView) findViewById(R.id.tv_date);

        ivArrowLeft = (ImageView) findViewById(R.id.iv_arrow_left);
        ivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);

        llClockPopup = (LinearLayout) findViewById(R.id.ll_clock);
        llClockLayout = (LinearLayout) findViewById(R.id.ll_clocks);
        llColorpopup = (LinearLayout) findViewById(R.id.ll_show_popup);

        // Preference wrapper that this screen reads and writes for colour, font number, selected
        // style, battery level and the side and picture clock flags.
        sharedPreference_obj = new CustomizeSharedPreference(this);
        watchSetting_Class_obj = new Setting_Clock_Class_Soft();

        tvDigiS8 = (TextView) findViewById(R.id.txt_digital_min_s8);
        tvDigiS8Hour = (TextView) findViewById(R.id.digital_hour_s8);
        tvDigiS7 = (TextView) findViewById(R.id.txt_digital_mins7);

        digitalClock = (Soft_ChronoView) findViewById(R.id.digitalClock_show2);
        // Each font is loaded from the app's assets by file name; createFromAsset throws if the
        // asset is not found.
        digitalClock.setTypeface(Typeface.createFromAsset(getAssets(),"digital_clock.TTF"));
        digitalclockstyle.setTypeface(Typeface.createFromAsset(getAssets(),"DS-DIGIB.TTF"));
        dgcShowblue.setTypeface(Typeface.createFromAsset(getAssets(),"AGENCYR.TTF"));

        chronometerActivity_obj = this;

        // check_selection must run after every view field above has been assigned, because it
        // highlights the tiles and recolours tvDigiS7, tvDigiS8, tvDigiS8Hour and dgcShowblue.
        check_selection();
        set_date();
        // The snapshot is taken before any tile or picker handler exists to change preferences, so
        // cancel restores the values the screen opened with.
        color_value__previous = sharedPreference_obj.getClock_color_value();
        font_number__previous = sharedPreference_obj.getClock_font_number();

        check_s7();
        // Showing the clock list also swaps which arrow is visible.
        llClockPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llClockLayout.setVisibility(View.VISIBLE);
                ivArrowRight.setVisibility(View.INVISIBLE);
                ivArrowLeft.setVisibility(View.VISIBLE);
            }
        });

        llColorpopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color_pick_dialog();
            }
        });

        // Every tile handler follows the same steps: clear all highlights, highlight its own tile,
        // set clock_num and the stored font number, rebuild the preview, then show or hide the
        // battery row and date. This tile stores font number 1 and the other three store 0.
        relDigiBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setRelBack();
                relDigiBlue.setBackgroundResource(R.drawable.shadow_new_sel);
                clock_num = 3;
                sharedPreference_obj.setClock_font_number(1);
                watchSetting_Class_obj.set_clocks_list(3, linearLayout_clock, Soft_ChronoActivity.this);
                relBattery.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);

            }
        });

        relDigi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRelBack();
                relDigi.setBackgroundResource(R.drawable.shadow_new_sel);
                sharedPreference_obj.setClock_font_number(0);
                clock_num = 2;
                watchSetting_Class_obj.set_clocks_list(2, linearLayout_clock, Soft_ChronoActivity.this);
                relBattery.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
            }
        });

        relS7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRelBack();
                relS7.setBackgroundResource(R.drawable.shadow_new_sel);
                sharedPreference_obj.setClock_font_number(0);
                clock_num = 0;
                watchSetting_Class_obj.set_clocks_list(0, linearLayout_clock, Soft_ChronoActivity.this);
                // Styles 0 and 1 get an immediate refresh of their clock text after the rebuild;
                // styles 2 and 3 do not. Only style 0 hides the battery row and date.
                watchSetting_Class_obj.getNewStyleClock().new_digital_refresh();
                relBattery.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
            }
        });

        relS8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRelBack();
                relS8.setBackgroundResource(R.drawable.shadow_new_sel);
                sharedPreference_obj.setClock_font_number(0);
                watchSetting_Class_obj.set_clocks_list(1, linearLayout_clock, Soft_ChronoActivity.this);
                watchSetting_Class_obj.getS8Clock().new_digital_refresh();
                clock_num = 1;
                relBattery.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
            }
        });






    }

    /**
     * Builds text such as "Mon,05 March" from "EE" and "dd MMMM" in the default locale. It is set
     * once in onCreate and not updated while the screen stays open.
     */
    public void set_date() {
        CharSequence dayMonth = new SimpleDateFormat("dd MMMM").format(Calendar.getInstance().getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("EE");
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);
        tvDate.setText(dayOfTheWeek + "," + dayMonth);
    }

    /**
     * The picker's default buttons are turned off and three custom buttons are added. Picking a
     * swatch, Ok and Default each save a colour to preferences at once and call apply_color, and
     * Default saves white. Cancel only closes the dialog. A colour saved here stays in preferences
     * until Apply keeps it or cancel or back restores the snapshot.
     */
    public void color_pick_dialog() {
        final ColorPicker colorPicker = new ColorPicker(this);
        colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                sharedPreference_obj.setClock_color_value(color);
                apply_color();
                colorPicker.dismissDialog();
            }

            @Override
            public void onCancel() {
                colorPicker.dismissDialog();
            }
        }).addListenerButton("Default", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View v, int position, int color) {
                sharedPreference_obj.setClock_color_value(Color.parseColor("#ffffff"));
                apply_color();
                colorPicker.dismissDialog();
            }
        }).addListenerButton("Cancel", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View v, int position, int color) {
                colorPicker.dismissDialog();
            }
        }).addListenerButton("Ok", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View view, int position, int color) {
                sharedPreference_obj.setClock_color_value(color);
                apply_color();
                colorPicker.dismissDialog();

            }
        }).disableDefaultButtons(true).setColumns(5).show();
    }

    public void check_selection() {
        // Stored values 0, 1 and 2 pick their own style; any other value falls through to style 3.
        if (sharedPreference_obj.getClok_selected_number() == 0) {
            watchSetting_Class_obj.set_clocks_list(0, linearLayout_clock, Soft_ChronoActivity.this);
            watchSetting_Class_obj.getNewStyleClock().new_digital_refresh();
            setRelBack();
            relS7.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num = 0;
        } else if (sharedPreference_obj.getClok_selected_number() == 1) {
            watchSetting_Class_obj.set_clocks_list(1, linearLayout_clock, Soft_ChronoActivity.this);
            watchSetting_Class_obj.getS8Clock().new_digital_refresh();
            setRelBack();
            relS8.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num = 1;
        } else if (sharedPreference_obj.getClok_selected_number() == 2) {
            watchSetting_Class_obj.set_clocks_list(2, linearLayout_clock, Soft_ChronoActivity.this);
            setRelBack();
            relDigi.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num = 2;
        } else {
            watchSetting_Class_obj.set_clocks_list(3, linearLayout_clock, Soft_ChronoActivity.this);
            setRelBack();
            relDigiBlue.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num = 3;
        }
        // Both swatch backgrounds are tinted in place according to their drawable type. A
        // background of any other type, or null, stays as it is.
        Drawable back = relDigiColor.getBackground();
        Drawable drawable2 = relDigiIc.getBackground();
        if (back instanceof ShapeDrawable) {
            ((ShapeDrawable) back).getPaint().setColor(sharedPreference_obj.getClock_color_value());
        } else if (back instanceof GradientDrawable) {
            ((GradientDrawable) back).setColor(sharedPreference_obj.getClock_color_value());
        } else if (back instanceof ColorDrawable) {
            ((ColorDrawable) back).setColor(sharedPreference_obj.getClock_color_value());
        }
        if (drawable2 instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable2).getPaint().setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable2 instanceof GradientDrawable) {
            ((GradientDrawable) drawable2).setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable2 instanceof ColorDrawable) {
            ((ColorDrawable) drawable2).setColor(sharedPreference_obj.getClock_color_value());
        }
        // The same stored colour goes to the preview text views, so the swatches and the text
        // match when the screen opens.
        tvDigiS7.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8Hour.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcShowblue.setTextColor(sharedPreference_obj.getClock_color_value());
    }


    /**
     * Rebuilds the preview for the current clock_num, then recolours the preview text and both
     * swatches with the colour just stored. It repeats the colour steps of check_selection without
     * changing the highlighted tile.
     */
    public void apply_color() {
        watchSetting_Class_obj.set_clocks_list(clock_num, linearLayout_clock, Soft_ChronoActivity.this);
        tvDigiS7.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8Hour.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcShowblue.setTextColor(sharedPreference_obj.getClock_color_value());
        Drawable back = relDigiColor.getBackground();
        Drawable drawable2 = relDigiIc.getBackground();
        if (back instanceof ShapeDrawable) {
            ((ShapeDrawable) back).getPaint().setColor(sharedPreference_obj.getClock_color_value());
        } else if (back instanceof GradientDrawable) {
            ((GradientDrawable) back).setColor(sharedPreference_obj.getClock_color_value());
        } else if (back instanceof ColorDrawable) {
            ((ColorDrawable) back).setColor(sharedPreference_obj.getClock_color_value());
        }
        if (drawable2 instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable2).getPaint().setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable2 instanceof GradientDrawable) {
            ((GradientDrawable) drawable2).setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable2 instanceof ColorDrawable) {
            ((ColorDrawable) drawable2).setColor(sharedPreference_obj.getClock_color_value());
        }
    }


    /**
     * Resets only the four style tiles; the colour and icon swatches keep their tint.
     */
    public void setRelBack() {
        relS7.setBackgroundResource(R.drawable.shadow_new);
        relS8.setBackgroundResource(R.drawable.shadow_new);
        relDigiBlue.setBackgroundResource(R.drawable.shadow_new);
        relDigi.setBackgroundResource(R.drawable.shadow_new);
    }


    public static Soft_ChronoActivity getChronometerActivity_obj() {
        return chronometerActivity_obj;
    }


    /**
     * Saves clock_num as the selected style and clears the side and picture clock flags. When ads
     * are on, Soft_SplashActivity.increment counts applies until it equals counter. For example,
     * with counter 3 and increment 1, the first two applies raise increment to 2 and then 3 and
     * close the screen, and the third shows a loaded interstitial and resets increment to 1.
     */
    public void DigiClockApply(View view) {
        sharedPreference_obj.setSideClock(false);
        sharedPreference_obj.setPictureClock(false);
        sharedPreference_obj.setClock_selected_number(clock_num);
        if (!Soft_SplashActivity.ads)
            finish_activity();
        else if (Soft_SplashActivity.counter == Soft_SplashActivity.increment) {
            if (Soft_SplashActivity.adtype.equals("facebook")) {
                // If no interstitial is loaded, increment stays equal to counter, so the next
                // apply tries to show an ad again.
                if (Soft_SplashActivity.interstitialAd.isAdLoaded()) {
                    Soft_SplashActivity.increment = 1;
                    finish_activity();
                    Soft_SplashActivity.interstitialAd.show();
                } else
                    finish_activity();
            } else if (Soft_SplashActivity.adtype.equals("admob")) {
                if (Soft_SplashActivity.admobInterstitialAd.isLoaded()) {
                    Soft_SplashActivity.increment = 1;
                    finish_activity();
                    Soft_SplashActivity.admobInterstitialAd.show();
                } else {
                    if (Soft_SplashActivity.ads)
                        finish_activity();
                }
            } else
                finish_activity();
        } else {
            Soft_SplashActivity.increment++;
            finish_activity();
        }
    }

    public void finish_activity() {
        finish();
    }

    /**
     * The View parameter is not read. clock_num is not saved, so the stored style stays the same.
     */
    public void DigiClockCancel(View view) {
        // Undoes any color saved from the picker, and any font saved by a tile, in this session.
        sharedPreference_obj.setClock_color_value(color_value__previous);
        sharedPreference_obj.setClock_font_number(font_number__previous);
        finish();
    }

    @Override
    public void onBackPressed() {
        sharedPreference_obj.setClock_color_value(color_value__previous);
        sharedPreference_obj.setClock_font_number(font_number__previous);
        finish_activity();
    }

    /**
     * Hides the battery row and date only when the stored style is 0, which matches the tile
     * handlers. The battery text comes from the stored level, so 80 shows as "80%".
     */
    public void check_s7(){
        if (sharedPreference_obj.getClok_selected_number() == 0){
            relBattery.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        }else{
            relBattery.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);
        }

        TextView txt_battery = findViewById(R.id.txt_battery);
        txt_battery.setText(sharedPreference_obj.getBatteryLevel()+"%");
    }

}
