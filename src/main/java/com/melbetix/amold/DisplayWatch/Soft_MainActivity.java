/*
 * Each public method taking a View opens one screen with an explicit Intent and returns, and the
 * activity keeps no state of its own.
 */
package com.melbetix.amold.DisplayWatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbetix.amold.AppSetting.ConfigActivity_Soft;
import com.melbetix.amold.Chronometer_Activities.Soft_ChronoActivity;
import com.melbetix.amold.PhotoWatch.ChooseActivityPhoto_Soft;
import com.melbetix.amold.R;
import com.melbetix.amold.ServicesandReceiver.ScreenOffService;
import com.melbetix.amold.SideClock.ActivityClockSideBar_Soft;
import com.melbetix.amold.WatchPocket.ClockPocket_Act_Soft;

/**
 * Main screen, opened by the splash: one button for each clock screen and for the settings. It
 * starts ScreenOffService, which opens the display whenever the screen goes off.
 */
public class Soft_MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_soft);
        // Called on every creation of this screen. A service that is already running is not
        // created again; it only gets another onStartCommand, which returns START_STICKY.
        startService(new Intent(this, ScreenOffService.class));
    }

    /**
     * A public void method taking one View is the shape android:onClick needs, so renaming one of
     * these or changing its signature breaks any layout that binds it by name.
     */
    public void OpenDigitalClock(View view) {
        startActivity(new Intent(this, Soft_ChronoActivity.class));
    }

    public void OpenAnalogClock(View view) {
        startActivity(new Intent(this, ClockPocket_Act_Soft.class));
    }

    public void OpenEdgeClock(View view) {
        startActivity(new Intent(this, ActivityClockSideBar_Soft.class));
    }

    public void OpenPhotoClock(View view) {
        startActivity(new Intent(this, ChooseActivityPhoto_Soft.class));
    }

    public void OpenSettings(View view) {
        startActivity(new Intent(this, ConfigActivity_Soft.class));
    }
}
