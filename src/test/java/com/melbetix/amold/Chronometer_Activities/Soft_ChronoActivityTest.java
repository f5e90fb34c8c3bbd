/*
 * Robolectric tests for the digital clock picker screen. Each test stores settings through
 * CustomizeSharedPreference, starts a fresh activity with start(), and drives it by clicks. It
 * then checks tile backgrounds, the clock view placed in linear_clock and the stored values. The
 * splash activity's static ad flags are reset before each test so one test's values do not carry
 * into the next.
 */
package com.melbetix.amold.Chronometer_Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Soft_ChronoActivityTest {
    public static final int GREEN = 0xff00ff00, RED = 0xfff44336;
    CustomizeSharedPreference sp = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());
    Soft_ChronoActivity a;

    @Before
    public void statics() {
        Soft_SplashActivity.ads = false;
        Soft_SplashActivity.adtype = "facebook";
    }

    /**
     * Clicks the first view under root whose text matches; get(0) throws when nothing matches, so
     * a missing button fails the test. Idling the looper runs work the click posted to the main
     * thread.
     */
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works on the dialog shown last: the custom frame's first child is the content, and its first
     * child is the swatch row, which swatch indexes. A negative swatch only presses the button.
     * The dialog must be open on entry and closed after the button.
     */
    public static void pick(int swatch, String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ViewGroup content = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
        if (swatch >= 0) ((ViewGroup) content.getChildAt(0)).getChildAt(swatch).performClick();
        tap(d.getWindow().getDecorView(), button);
        assertFalse(d.isShowing());
    }

    View v(int id) {
        return a.findViewById(id);
    }

    View clock() {
        return ((ViewGroup) v(R.id.linear_clock)).getChildAt(0);
    }

    /**
     * Exactly the given tile must carry the selected shadow, and the other three the plain one,
     * read from the resource each background was created from.
     */
    void assertSelected(int tile) {
        for (int id : new int[]{R.id.rel_s7, R.id.rel_s8, R.id.rel_digi, R.id.rel_digi_blue})
            assertEquals(id == tile ? R.drawable.shadow_new_sel : R.drawable.shadow_new,
                    shadowOf(v(id).getBackground()).getCreatedFromResId());
    }

    void rows(int visibility) {
        assertEquals(visibility, v(R.id.rel_battery).getVisibility());
        assertEquals(visibility, v(R.id.tv_date).getVisibility());
    }

    void start() {
        a = Robolectric.buildActivity(Soft_ChronoActivity.class).setup().get();
    }

    // Issue 8, digital clock: the stored style (S7) is selected and shown, without battery and date rows.
    @Test
    public void storedStyleIsSelectedAndShown() {
        sp.setClock_selected_number(0);
        start();
        assertSelected(R.id.rel_s7);
        assertTrue(clock() instanceof SoftChrononote9);
        assertTrue(clock().isShown() && clock().getHeight() > 0);
        rows(View.GONE);
    }

    // Issue 8, digital clock: tiles select a style; Apply stores it and turns the side and picture clocks off.
    @Test
    public void tileSelectsStyleAndApplyStoresIt() {
        // No style is stored here, so the screen starts on the S8 tile; both other clock kinds are
        // switched on so the test can see Apply turn them off.
        sp.setSideClock(true);
        sp.setPictureClock(true);
        start();
        assertSelected(R.id.rel_s8);
        assertTrue(clock() instanceof SoftChronoNote8);
        v(R.id.ll_clock).performClick();
        assertEquals(View.VISIBLE, v(R.id.ll_clocks).getVisibility());
        v(R.id.rel_s7).performClick();
        assertSelected(R.id.rel_s7);
        assertTrue(clock() instanceof SoftChrononote9);
        rows(View.GONE);
        v(R.id.rel_digi_blue).performClick();
        assertSelected(R.id.rel_digi_blue);
        assertEquals(Soft_ChronoView.class, clock().getClass());
        rows(View.VISIBLE);
        // Before Apply the stored style is still 1 although the blue tile is selected, so tiles
        // change only the preview; Apply then stores 3 for the blue tile.
        assertEquals(1, sp.getClock_font_number());
        assertEquals(1, sp.getClok_selected_number());
        tap(a.getWindow().getDecorView(), "Apply");
        assertEquals(3, sp.getClok_selected_number());
        assertFalse(sp.getSideClock());
        assertFalse(sp.getPictureClock());
        assertTrue(a.isFinishing());
    }

    // Issue 8, digital clock: a picked colour is stored at once and colours clock and swatches; Cancel restores it.
    @Test
    public void pickedColourShowsAndCancelRestoresIt() {
        sp.setClock_color_value(GREEN);
        start();
        v(R.id.ll_show_popup).performClick();
        pick(1, "Ok");
        assertEquals(RED, sp.getClock_color_value());
        assertEquals(RED, ((ColorDrawable) v(R.id.rel_digi_col).getBackground()).getColor());
        assertEquals(RED, ((ColorDrawable) v(R.id.rel_digi_ic).getBackground()).getColor());
        assertEquals(RED, ((TextView) v(R.id.txt_digital_mins7)).getCurrentTextColor());
        assertEquals(RED, ((TextView) clock().findViewById(R.id.txt_digital_min)).getCurrentTextColor());
        // Cancel on the screen writes back the colour read when it opened, undoing the picker's
        // immediate store.
        tap(a.getWindow().getDecorView(), "Cancel");
        assertEquals(GREEN, sp.getClock_color_value());
        assertTrue(a.isFinishing());
    }

    // Issue 8, digital clock: the picker's Cancel keeps the colour, Default stores white, Back restores the entry colour.
    @Test
    public void pickerDefaultAndBackRestore() {
        sp.setClock_color_value(GREEN);
        start();
        v(R.id.ll_show_popup).performClick();
        pick(1, "Cancel");
        assertEquals(GREEN, sp.getClock_color_value());
        v(R.id.ll_show_popup).performClick();
        pick(1, "Default");
        assertEquals(0xffffffff, sp.getClock_color_value());
        assertEquals(0xffffffff, ((ColorDrawable) v(R.id.rel_digi_col).getBackground()).getColor());
        // Back acts like Cancel: GREEN returns even after Default stored white.
        a.onBackPressed();
        assertEquals(GREEN, sp.getClock_color_value());
        assertTrue(a.isFinishing());
    }

    // Apply closes the screen when an interstitial is due from an ad network it has no branch for.
    @Test
    public void applyClosesWithUnhandledAdType() {
        Soft_SplashActivity.ads = true;
        Soft_SplashActivity.adtype = "none";
        // Setting increment equal to counter is how this test makes an interstitial due; with an
        // ad type outside the handled branches, Apply must still finish the screen.
        Soft_SplashActivity.increment = Soft_SplashActivity.counter;
        start();
        tap(a.getWindow().getDecorView(), "Apply");
        assertTrue(a.isFinishing());
    }
}
