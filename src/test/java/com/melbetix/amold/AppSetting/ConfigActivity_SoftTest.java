/*
 * Robolectric tests that drive ConfigActivity_Soft by clicks and then check two things: which
 * drawable each toggle or checkbox shows, and what CustomizeSharedPreference holds on the same
 * application context. start builds the activity through its full launch. listener fakes whether
 * the notification listener service is running. writeSettings sets the write-settings app-op. tap
 * clicks and then runs any work posted to the main looper before the asserts.
 */
package com.melbetix.amold.AppSetting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;
import com.melbetix.amold.ServicesandReceiver.NotiListnerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivity_SoftTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context as the activity, so the test reads exactly what the
     * activity stores.
     */
    CustomizeSharedPreference prefs = new CustomizeSharedPreference(app);
    ActivityController<ConfigActivity_Soft> controller;
    ConfigActivity_Soft activity;

    @Before
    public void setUp() {
        // Runs before each test and before any activity is built, so the screen under test starts
        // with ads off.
        Soft_SplashActivity.ads = false;
        Soft_SplashActivity.adtype = "facebook";
    }

    void start() {
        // setup() runs the launch callbacks through resume, so the initial toggle state is already
        // applied when the asserts run.
        controller = Robolectric.buildActivity(ConfigActivity_Soft.class).setup();
        activity = controller.get();
    }

    void listener(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, NotiListnerService.class);
        // The activity decides from this running-services list. true reports NotiListnerService as
        // running and false reports no services at all.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper lets posted click work finish before the preferences and
        // backgrounds are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int bg(int id) {
        // Gives the resource id the background drawable was inflated from, so toggle_on,
        // toggle_off, cb_on and cb_off can be told apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    // Toggles: single tap, double tap, fling, battery status, battery saver, locked flip, show and store.
    @Test
    public void togglesFlipShowAndStore() {
        // Stored before start, so the first asserts check that the initial backgrounds follow the
        // stored values: double tap on, single tap off.
        prefs.setDoubble_tap(true);
        start();
        assertEquals(R.drawable.toggle_on, bg(R.id.btn_double_tap));
        assertEquals(R.drawable.toggle_off, bg(R.id.btn_single_tap));
        // ids and gets must stay in the same order, since index i pairs a button with the
        // preference it flips.
        int[] ids = {R.id.btn_single_tap, R.id.btn_double_tap, R.id.btn_filing, R.id.btn_battery, R.id.btn_batterymod, R.id.btn_locked};
        List<Function<CustomizeSharedPreference, Boolean>> gets = Arrays.asList(CustomizeSharedPreference::getSingle_tap,
                CustomizeSharedPreference::getDoubble_tap, CustomizeSharedPreference::getFiling_tap, CustomizeSharedPreference::getBabttery_status,
                CustomizeSharedPreference::getBabttery_mode, CustomizeSharedPreference::getIsScreenLocked);
        // Each button is tapped twice, checking the flipped value and then the restored one, so
        // every preference ends as it began.
        for (int i = 0; i < ids.length; i++) {
            boolean before = gets.get(i).apply(prefs);
            tap(ids[i]);
            assertEquals(!before, gets.get(i).apply(prefs));
            assertEquals(before ? R.drawable.toggle_off : R.drawable.toggle_on, bg(ids[i]));
            tap(ids[i]);
            assertEquals(before, gets.get(i).apply(prefs));
            assertEquals(before ? R.drawable.toggle_on : R.drawable.toggle_off, bg(ids[i]));
        }
    }

    // Notification and music toggles without the listener: forced off, sent to listener settings, on after the grant.
    @Test
    public void listenerTogglesWithoutListener() {
        // Without the listener, both stored true values are forced off on start. Each tap sends
        // the user to the listener settings and stores nothing. Resuming with the listener still
        // missing keeps them off. Once it is reported running, the next resume turns both on.
        listener(false);
        prefs.setNoti_service(true);
        prefs.setMusic_control(true);
        start();
        assertFalse(prefs.getNoti_service());
        assertFalse(prefs.getMusic_control());
        for (int id : new int[]{R.id.btn_music_controll, R.id.btn_noti}) {
            tap(id);
            assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            assertFalse(prefs.getNoti_service() || prefs.getMusic_control());
        }
        controller.pause().resume();
        assertFalse(prefs.getNoti_service());
        listener(true);
        controller.pause().resume();
        assertTrue(prefs.getNoti_service());
        assertTrue(prefs.getMusic_control());
        assertEquals(R.drawable.toggle_on, bg(R.id.btn_noti));
        assertEquals(R.drawable.toggle_on, bg(R.id.btn_music_controll));
    }

    // Notification and music toggles with the listener running: show the stored state, flip and store.
    @Test
    public void listenerTogglesWithListener() {
        listener(true);
        prefs.setMusic_control(true);
        start();
        assertEquals(R.drawable.toggle_on, bg(R.id.btn_music_controll));
        assertEquals(R.drawable.toggle_off, bg(R.id.btn_noti));
        tap(R.id.btn_noti);
        tap(R.id.btn_music_controll);
        assertTrue(prefs.getNoti_service());
        assertFalse(prefs.getMusic_control());
        assertEquals(R.drawable.toggle_on, bg(R.id.btn_noti));
        assertEquals(R.drawable.toggle_off, bg(R.id.btn_music_controll));
        // With the listener running, the toggles only flip and store, and no settings screen is
        // opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    void writeSettings(int mode) {
        // Sets the write-settings app-op for this app's uid. This is the grant the brightness
        // panel checks before it opens.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    // Brightness panel: needs the grant, shows and stores the percent, writes the brightness on release.
    @Test
    public void brightnessPanel() {
        writeSettings(AppOpsManager.MODE_ERRORED);
        // 204 of 255 is 80 %, which the panel shows and OK stores once the grant is in place.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 204);
        start();
        View panel = activity.findViewById(R.id.rel_brightness);
        tap(R.id.btn_brightness);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, sent.getAction());
        assertEquals("package:" + app.getPackageName(), sent.getDataString());
        assertEquals(View.GONE, panel.getVisibility());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        // This row also opens the panel, and now that the grant is allowed the panel shows instead
        // of sending the user to settings.
        tap(R.id.rel_bright_cont);
        TextView perc = activity.findViewById(R.id.txtPercentage);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("80 %", perc.getText().toString());
        tap(R.id.btn_upd_dok);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(80, prefs.getAmoled_scrren_brightness());

        tap(R.id.btn_brightness);
        View seekBar = activity.findViewById(R.id.seekBar);
        // A touch down and up at x 0. The asserts show the release writes 20 of 255 to the system
        // setting and the window. 20 of 255 is 7.8 %, shown as 7.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 5, 0));
        assertEquals("7 %", perc.getText().toString());
        assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(20 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // Cancel keeps the stored 80 even though the system brightness already changed. Reopening
        // and pressing OK then stores 7, so the panel keeps the last slider value.
        tap(R.id.btn_upd_dcancel);
        assertEquals(80, prefs.getAmoled_scrren_brightness());
        tap(R.id.btn_brightness);
        tap(R.id.btn_upd_dok);
        assertEquals(7, prefs.getAmoled_scrren_brightness());
    }

    // Charging panel: shows the stored option, OK stores the one shown or tapped, Cancel stores nothing.
    @Test
    public void chargingPanel() {
        // Option 3 stored before start, so the panel must open with its third box checked.
        prefs.setCharg_Optios(3);
        start();
        View panel = activity.findViewById(R.id.rel_charg_opt);
        tap(R.id.btn_charg_opt);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(R.drawable.cb_on, bg(R.id.btn_charge3));
        assertEquals(R.drawable.cb_off, bg(R.id.btn_charge1));
        tap(R.id.btn_charg_ok);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(3, prefs.getCharg_Optios());
        // This row reopens the panel, as the later cancel hiding it shows. Picking option 1 only
        // moves the check, and cancel leaves 3 stored.
        tap(R.id.rel_charg_cont);
        tap(R.id.rel_charge1);
        assertEquals(R.drawable.cb_on, bg(R.id.btn_charge1));
        tap(R.id.btn_charg_cancel);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(3, prefs.getCharg_Optios());
        tap(R.id.btn_charg_opt);
        tap(R.id.rel_charge2);
        tap(R.id.btn_charg_ok);
        assertEquals(2, prefs.getCharg_Optios());
    }
}
