/*
 * Tests the side-clock settings screen: which side the edge clock sits on, its colour, and what
 * Apply and Cancel leave in preferences. Each test seeds preferences, builds the activity through
 * full setup, then clicks views and checks visibility, background resources and stored values. The
 * splash ad fields are static and keep their values between tests, so they are reset before each
 * one.
 */
package com.melbetix.amold.SideClock;

import static com.melbetix.amold.Chronometer_Activities.Soft_ChronoActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.view.View;
import android.widget.*;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ActivityClockSideBar_SoftTest {
    /**
     * JUnit creates a new test instance per test, so this preference wrapper is rebuilt each time
     * over the app's shared preferences.
     */
    CustomizeSharedPreference sp = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());
    ActivityClockSideBar_Soft a;

    @Before
    public void statics() {
        Soft_SplashActivity.ads = false;
        Soft_SplashActivity.adtype = "facebook";
    }

    View v(int id) {
        return a.findViewById(id);
    }

    /**
     * Left means ll_left visible, ll_right gone, the left_move arrow and a stored position of 0;
     * right is the mirror image, with position 1. The screen and the stored value are checked
     * together.
     */
    void assertSide(boolean left) {
        assertEquals(left ? View.VISIBLE : View.GONE, v(R.id.ll_left).getVisibility());
        assertEquals(left ? View.GONE : View.VISIBLE, v(R.id.ll_right).getVisibility());
        assertEquals(left ? R.drawable.left_move : R.drawable.right_move,
                shadowOf(v(R.id.iv_pos).getBackground()).getCreatedFromResId());
        assertEquals(left ? 0 : 1, sp.getSideClock_Pos());
    }

    // Issue 8, edge clock: the stored side shows, the toggle flips and stores it, Save turns the side clock on.
    @Test
    public void storedSideShowsToggleStoresItAndSaveTurnsSideClockOn() {
        sp.setSideClock_Pos(1);
        sp.setPictureClock(true);
        a = Robolectric.buildActivity(ActivityClockSideBar_Soft.class).setup().get();
        assertSide(false);
        // The right clock got a real height from layout, not just a visible flag.
        assertTrue(v(R.id.DigitalClockr).getHeight() > 0);
        // Each click flips the side and stores it at once, before Apply.
        v(R.id.ll_pos).performClick();
        assertSide(true);
        v(R.id.ll_pos).performClick();
        assertSide(false);
        tap(a.getWindow().getDecorView(), "Apply");
        assertTrue(sp.getSideClock());
        // Apply also turns the picture clock off, which was switched on beforehand to show this.
        assertFalse(sp.getPictureClock());
        assertTrue(a.isFinishing());
    }

    // Issue 8, edge clock: a picked colour is stored and colours both clocks and battery icons; Cancel restores it.
    @Test
    public void pickedColourShowsAndCancelRestoresIt() {
        sp.setClock_color_value(GREEN);
        a = Robolectric.buildActivity(ActivityClockSideBar_Soft.class).setup().get();
        v(R.id.rel_color).performClick();
        pick(1, "Ok");
        assertEquals(RED, sp.getClock_color_value());
        assertEquals(RED, ((TextView) v(R.id.DigitalClockl)).getCurrentTextColor());
        assertEquals(RED, ((TextView) v(R.id.DigitalClockr)).getCurrentTextColor());
        // PorterDuffColorFilter compares by colour and mode, so an equal filter shows that each
        // battery icon is tinted RED with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(RED, PorterDuff.Mode.SRC_ATOP), ((ImageView) v(R.id.img_batteryl)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(RED, PorterDuff.Mode.SRC_ATOP), ((ImageView) v(R.id.img_battery)).getColorFilter());
        tap(a.getWindow().getDecorView(), "Cancel");
        assertEquals(GREEN, sp.getClock_color_value());
        assertTrue(a.isFinishing());
        // The side clock was never switched on in this test, and Cancel leaves it off.
        assertFalse(sp.getSideClock());
    }
}
