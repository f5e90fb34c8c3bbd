/*
 * Robolectric tests that check the clock built from the stored colour, font and number. They run
 * through real screens: tile clicks on Soft_ChronoActivity, and Soft_Act_To_LounchClock for the
 * stored clock number. A green colour is stored before each test so the asserts can tell it apart
 * from the white default. The static tint flag is cleared first, because it outlives a single
 * test.
 */
package com.melbetix.amold.AppSetting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetix.amold.Chronometer_Activities.SoftChrononote9;
import com.melbetix.amold.Chronometer_Activities.Soft_ChronoActivity;
import com.melbetix.amold.Chronometer_Activities.Soft_ChronoView;
import com.melbetix.amold.DisplayWatch.Soft_Act_To_LounchClock;
import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;
import com.melbetix.amold.WatchPocket.ClockViewPocket_Soft;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class Setting_Clock_Class_SoftTest {
    CustomizeSharedPreference prefs = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        Soft_SplashActivity.ads = false;
        Soft_SplashActivity.adtype = "facebook";
        // Static, so a true value left over from the analog test would tint dials in later tests
        // unless it is reset here.
        ClockViewPocket_Soft.isAnalogClockColor = false;
        prefs.setClock_color_value(0xff4caf50);
    }

    /**
     * A tile of 0 clicks nothing and reads what the screen built when it started. Either way the
     * layout must hold exactly one child, because each build empties it first.
     */
    View built(Activity activity, int tile) {
        if (tile != 0) {
            activity.findViewById(tile).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        LinearLayout clock = activity.findViewById(R.id.linear_clock);
        assertEquals(1, clock.getChildCount());
        return clock.getChildAt(0);
    }

    String font(Typeface typeface) {
        // For an asset typeface the family name recorded by the shadow ends with the asset path,
        // so the tests match with endsWith.
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    // Digital numbers 3 and 2: a Soft_ChronoView in the stored colour and the font each style stores.
    @Test
    public void digitalClockInStoredColourAndFont() {
        Activity activity = Robolectric.buildActivity(Soft_ChronoActivity.class).setup().get();
        // AGENCYR is font number 1, so this tile must leave that number in effect before the clock
        // is built. The plain tile must leave a number that gives DS-DIGIB.
        Soft_ChronoView blue = (Soft_ChronoView) built(activity, R.id.rel_digi_blue);
        assertEquals(0xff4caf50, blue.getCurrentTextColor());
        assertTrue(font(blue.getTypeface()).endsWith("AGENCYR.TTF"));
        Soft_ChronoView plain = (Soft_ChronoView) built(activity, R.id.rel_digi);
        assertTrue(font(plain.getTypeface()).endsWith("DS-DIGIB.TTF"));
    }

    // Number 0: the S7 view with the stored battery level, colour and the date, refreshed by the caller.
    @Test
    public void s7ClockWithBatteryAndDate() {
        // Stored before the screen starts, so the S7 view built from the stored level shows "57%".
        prefs.setBatteryLevel(57);
        Activity activity = Robolectric.buildActivity(Soft_ChronoActivity.class).setup().get();
        String date = new SimpleDateFormat("EE,dd MMMM").format(new Date());
        View s7 = built(activity, R.id.rel_s7);
        assertTrue(s7 instanceof SoftChrononote9);
        assertEquals("57%", ((TextView) s7.findViewById(R.id.txt_batterys7)).getText().toString());
        assertEquals(0xff4caf50, ((TextView) s7.findViewById(R.id.txt_digital_min)).getCurrentTextColor());
        assertEquals(date, ((TextView) s7.findViewById(R.id.txt_digital_date)).getText().toString());
        // A non-empty hour shows the time was filled in when the view was built, not later by a
        // timer.
        assertTrue(((TextView) s7.findViewById(R.id.digital_hour)).getText().length() > 0);
    }

    // Analog numbers on the display: the face of the number, its dial tinted only while the flag is set.
    @Test
    public void analogClockFaceAndTint() {
        // Number 5 picks flat_face_red. With the flag set, the dial carries a MULTIPLY filter in
        // the stored green.
        prefs.setClock_selected_number(5);
        ClockViewPocket_Soft.isAnalogClockColor = true;
        Activity display = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        ClockViewPocket_Soft red = (ClockViewPocket_Soft) built(display, 0);
        assertEquals(R.drawable.flat_face_red, shadowOf(red.mDial).getCreatedFromResId());
        assertEquals(new PorterDuffColorFilter(0xff4caf50, PorterDuff.Mode.MULTIPLY), red.mDial.getColorFilter());

        // Number 7 falls to the default branch and gets flat_face. A second display is built so
        // that the new number and the cleared flag are read, leaving this dial with no filter.
        prefs.setClock_selected_number(7);
        ClockViewPocket_Soft.isAnalogClockColor = false;
        display = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        ClockViewPocket_Soft flat = (ClockViewPocket_Soft) built(display, 0);
        assertEquals(R.drawable.flat_face, shadowOf(flat.mDial).getCreatedFromResId());
        assertNull(flat.mDial.getColorFilter());
    }
}
