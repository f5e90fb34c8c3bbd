/*
 * Robolectric tests for the always-on display activity, opened through open(), which keeps the
 * controller for later lifecycle steps. They check which clock fragment fills android.R.id.content
 * under the stored settings, and the window brightness and lock flag. They also check the
 * screen-status preference and static getter across the lifecycle, and that touch gestures finish
 * the activity only when their setting is on.
 */
package com.melbetix.amold.DisplayWatch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.MotionEvent.*;
import static android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.melbetix.amold.AppSetting.*;
import com.melbetix.amold.PhotoWatch.*;
import com.melbetix.amold.*;
import com.melbetix.amold.ServicesandReceiver.*;
import com.melbetix.amold.SideClock.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import java.io.*;
import java.text.*;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Soft_Act_To_LounchClockTest {
    Application app;
    CustomizeSharedPreference prefs;
    Soft_Act_To_LounchClock a;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new CustomizeSharedPreference(app);
        prefs.setClock_selected_number(2);
        // The static reference outlives a test, so it is cleared first to keep the getter
        // assertions from seeing an earlier activity.
        Soft_Act_To_LounchClock.showWatchesActivity_obj = null;
    }

    ActivityController<?> open() {
        var c = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup();
        a = c.get();
        return c;
    }

    Fragment shown() {
        return a.getFragmentManager().findFragmentById(android.R.id.content);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // The display shows the side, picture or digital/analog clock applied last, with date and battery.
    @Test
    public void showsClockKindAppliedLast() throws Exception {
        // A sticky broadcast reaches receivers registered later, so the battery level is known
        // when the activity opens.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 64));
        String date = new SimpleDateFormat("dd,MMM,yyyy").format(new Date());
        prefs.setSideClock(true);
        // Side position 1 is expected to show only the right-hand bar, with the left one gone.
        prefs.setSideClock_Pos(1);
        open();
        assertTrue(shown() instanceof Frag_Soft_Side_Bar);
        assertEquals(View.GONE, a.findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_right).getVisibility());
        assertEquals(date, text(R.id.tv_dater));
        assertEquals("64%", text(R.id.txt_battery));

        File f = new File(app.getFilesDir(), "clock.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap b = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.setSideClock(false);
        prefs.setPictureClock(true);
        prefs.setImage_Path(f.getPath());
        open();
        assertTrue(shown() instanceof Frag_Photo_Clock_Soft);
        assertEquals(date, text(R.id.tv_date));
        assertEquals("64%", text(R.id.txt_battery));
        ImageView picture = a.findViewById(R.id.iv_custom);
        // The picture loads asynchronously, so the test polls up to 1000 times with 10 ms sleeps,
        // about 10 seconds, idling the main looper each time so a posted result can reach the
        // view.
        for (int i = 0; i < 1000 && picture.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.RED, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5));

        prefs.setPictureClock(false);
        open();
        assertTrue(shown() instanceof Frag_To_Launch_Clock);
    }

    // Brightness and lock-screen setting, screen status and the static getter while it lives.
    @Test
    public void windowAndStatusWhileShowing() {
        prefs.setAmoled_scrren_brightness(80);
        prefs.setIsScreenLocked(true);
        var c = open();
        WindowManager.LayoutParams lp = a.getWindow().getAttributes();
        // Stored brightness 80 becomes window brightness 0.8, the percent divided by 100.
        assertEquals(0.8f, lp.screenBrightness, 0.001f);
        assertNotEquals(0, lp.flags & FLAG_SHOW_WHEN_LOCKED);
        assertTrue(prefs.getScreen_status());
        assertSame(a, Soft_Act_To_LounchClock.getShowWatchesActivity_obj());
        // Tearing the activity down must clear both the static reference and the screen-status
        // flag that was set while it showed.
        c.pause().stop().destroy();
        assertNull(Soft_Act_To_LounchClock.getShowWatchesActivity_obj());
        assertFalse(prefs.getScreen_status());
        prefs.setIsScreenLocked(false);
        open();
        assertEquals(0, a.getWindow().getAttributes().flags & FLAG_SHOW_WHEN_LOCKED);
    }

    void touch(View v, long down, long at, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(down, at, action, 100, y, 0));
    }

    /**
     * Kind 0 is a single tap (up 50 ms after down); kind 1 adds a second tap 150 ms after the
     * first; kind 2 is a fling moving 600 px down within 20 ms. The final idleFor advances the
     * looper a second so delayed callbacks from touch handling run.
     */
    void gesture(int kind) {
        View v = shown().getView();
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, ACTION_DOWN, 100);
        if (kind == 2) {
            touch(v, t, t + 10, ACTION_MOVE, 400);
            touch(v, t, t + 20, ACTION_UP, 700);
        } else {
            touch(v, t, t + 50, ACTION_UP, 100);
        }
        if (kind == 1) {
            touch(v, t + 150, t + 150, ACTION_DOWN, 100);
            touch(v, t + 150, t + 200, ACTION_UP, 100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // Single tap, double tap and fling close the display only when their own setting is on.
    @Test
    public void gesturesCloseDisplayByTheirSettings() {
        // Settings accumulate across kinds, so a double tap must not close the display while
        // single tap is already on, and a fling must not close it while both tap settings are on.
        for (int kind = 0; kind < 3; kind++) {
            open();
            gesture(kind);
            assertFalse(a.isFinishing());
            if (kind == 0) prefs.setSingle_tap(true);
            if (kind == 1) prefs.setDoubble_tap(true);
            if (kind == 2) prefs.setFiling_tap(true);
            gesture(kind);
            assertTrue(a.isFinishing());
            assertFalse(prefs.getScreen_status());
        }
    }
}
