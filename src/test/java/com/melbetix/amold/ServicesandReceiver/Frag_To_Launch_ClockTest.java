/*
 * Robolectric tests for the clock fragment inside the display activity. They cover the clock view
 * chosen by style, the date text, the battery level, the battery row and memo from settings, the
 * battery-saver cutoff, and the media controls. Battery changes arrive as sticky broadcasts
 * followed by a looper idle. Media key output is read back from the broadcasts the application
 * recorded.
 */
package com.melbetix.amold.ServicesandReceiver;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.media.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.melbetix.amold.AppSetting.*;
import com.melbetix.amold.Chronometer_Activities.*;
import com.melbetix.amold.DisplayWatch.*;
import com.melbetix.amold.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import java.text.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class Frag_To_Launch_ClockTest {
    Application app;
    CustomizeSharedPreference prefs;
    Soft_Act_To_LounchClock a;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new CustomizeSharedPreference(app);
        prefs.setClock_selected_number(2);
    }

    ActivityController<?> open() {
        var c = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup();
        a = c.get();
        return c;
    }

    /**
     * The idle lets receivers already registered by an open activity handle the new level before
     * the test asserts.
     */
    void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
        shadowOf(Looper.getMainLooper()).idle();
    }

    int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Stored clock, date, battery level shown and stored, battery row and memo from the settings.
    @Test
    public void showsStoredClockDateBatteryAndMemo() {
        battery(55);
        prefs.setBabttery_status(true);
        // The memo settings are written under raw keys in the shared settings file rather than
        // through the wrapper.
        app.getSharedPreferences("AmoledClockSettings", 0).edit().putBoolean("Memoenable", true)
                .putString("Clock_memo_tetx", "Buy milk").putInt("Clock_memo_size", 90).apply();
        open();
        assertTrue(((LinearLayout) a.findViewById(R.id.linear_clock)).getChildAt(0) instanceof Soft_ChronoView);
        assertEquals(new SimpleDateFormat("EE").format(new Date()) + "," + new SimpleDateFormat("dd MMMM").format(new Date()), text(R.id.tv_date));
        assertEquals("55%", text(R.id.txt_battery));
        assertEquals(55, prefs.getBatteryLevel());
        assertEquals(View.VISIBLE, shown(R.id.rel_batteryo));
        assertEquals("Buy milk", text(R.id.txt_memo));
        // A stored memo size of 90 is expected to appear as a 70 px text size.
        assertEquals(70f, ((TextView) a.findViewById(R.id.txt_memo)).getTextSize(), 0.01);
    }

    // Battery row off, memo off, and the S7 clock that carries its own date and battery.
    @Test
    public void hidesBatteryRowAndMemoAndS7Extras() {
        open();
        assertEquals(View.GONE, shown(R.id.rel_batteryo));
        // With default settings the battery row is hidden and the memo text is empty.
        assertEquals("", text(R.id.txt_memo));
        prefs.setBabttery_status(true);
        prefs.setClock_selected_number(0);
        var c = open();
        assertTrue(((LinearLayout) a.findViewById(R.id.linear_clock)).getChildAt(0) instanceof SoftChrononote9);
        assertEquals(View.GONE, shown(R.id.rel_batteryo));
        // Style 0 shows SoftChrononote9, and with it the date and battery row are hidden even
        // though battery status is on.
        assertEquals(View.GONE, shown(R.id.tv_date));
        c.pause().stop().destroy();
    }

    // Battery saver closes the display under 30 %, only while it is on.
    @Test
    public void batterySaverClosesDisplayUnder30() {
        prefs.setBabttery_mode(true);
        open();
        // Level 30 keeps the display and 29 closes it, so the cutoff is strictly below 30; with
        // the mode off, even 10 keeps it open.
        battery(30);
        assertFalse(a.isFinishing());
        battery(29);
        assertTrue(a.isFinishing());
        assertFalse(prefs.getScreen_status());
        prefs.setBabttery_mode(false);
        open();
        battery(10);
        assertFalse(a.isFinishing());
    }

    /**
     * Joins the key code and d or u of each media-button broadcast, then clears the recorded list
     * so each call sees only the broadcasts since the last one.
     */
    String keys() {
        StringBuilder s = new StringBuilder();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(i.getAction())) {
                KeyEvent e = i.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                s.append(e.getKeyCode()).append(e.getAction() == KeyEvent.ACTION_DOWN ? "d " : "u ");
            }
        }
        shadowOf(app).clearBroadcastIntents();
        return s.toString();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    int playIcon() {
        return shadowOf(a.findViewById(R.id.btn_play).getBackground()).getCreatedFromResId();
    }

    // Play/pause, next and previous send the media keys while music plays.
    @Test
    public void mediaKeys() {
        AudioManager am = app.getSystemService(AudioManager.class);
        shadowOf(am).setIsMusicActive(true);
        open();
        assertEquals(R.drawable.ic_pause, playIcon());
        click(R.id.btn_farward);
        click(R.id.btn_previous);
        click(R.id.btn_play);
        // Each click sends a down then an up event, in click order: forward, previous, then play,
        // whose code is 127 while music is active.
        assertEquals("87d 87u 88d 88u 127d 127u ", keys());
        assertEquals(R.drawable.ic_play, playIcon());
        shadowOf(am).setIsMusicActive(false);
        click(R.id.btn_farward);
        click(R.id.btn_previous);
        // With music inactive, forward and previous send nothing, while play sends 126 and turns
        // the icon back to pause.
        assertEquals("", keys());
        click(R.id.btn_play);
        assertEquals("126d 126u ", keys());
        assertEquals(R.drawable.ic_pause, playIcon());
    }
}
