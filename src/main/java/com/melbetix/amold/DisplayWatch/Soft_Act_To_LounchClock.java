package com.melbetix.amold.DisplayWatch;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.PhotoWatch.Frag_Photo_Clock_Soft;
import com.melbetix.amold.ServicesandReceiver.Frag_To_Launch_Clock;
import com.melbetix.amold.SideClock.Frag_Soft_Side_Bar;

/**
 * The always-on display: a full-screen black window showing the clock applied last. The side
 * clock and the picture clock have fragments of their own; the digital and analog clocks share
 * Frag_To_Launch_Clock. Gestures, the charger and the battery saver close it by finish_layout.
 */
public class Soft_Act_To_LounchClock extends Activity {

    /** The display while it lives; null once it is destroyed. */
    public static Soft_Act_To_LounchClock showWatchesActivity_obj;
    CustomizeSharedPreference sharedPreference_obj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        sharedPreference_obj = new CustomizeSharedPreference(this);
        if (sharedPreference_obj.getIsScreenLocked()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // The settings panel stores a percent; the window takes a fraction from 0 to 1.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = sharedPreference_obj.getAmoled_scrren_brightness() / 100f;
        getWindow().setAttributes(layoutParams);
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);

        Fragment fragment;
        if (sharedPreference_obj.getSideClock()) {
            fragment = Frag_Soft_Side_Bar.newInstance();
        } else if (sharedPreference_obj.getPictureClock()) {
            fragment = Frag_Photo_Clock_Soft.newInstance();
        } else {
            fragment = Frag_To_Launch_Clock.newInstance();
        }
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        showWatchesActivity_obj = this;
        sharedPreference_obj.setScreen_status(true);
    }

    public static Soft_Act_To_LounchClock getShowWatchesActivity_obj() {
        return showWatchesActivity_obj;
    }

    public void finish_layout() {
        sharedPreference_obj.setScreen_status(false);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sharedPreference_obj.setScreen_status(false);
        if (showWatchesActivity_obj == this) {
            showWatchesActivity_obj = null;
        }
    }
}
