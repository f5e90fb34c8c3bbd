/*
 * Tests the pocket clock face chooser, where four clock views share one screen and four tiles pick
 * which one shows. Each test stores a face number, builds the activity through setup, then drives
 * it with tile clicks, the colour dialog (reached through ShadowDialog), and Apply, Cancel or
 * Back. It checks stored preferences, which clock and tile are shown, and each dial's colour
 * filter. The analog-colour flag and the splash ad fields are static, so setUp resets them before
 * every test.
 */
package com.melbetix.amold.WatchPocket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ClockPocket_Act_SoftTest {
    /**
     * In the ColorPicker stub's palette, WHITE is swatch 0 and RED is swatch 1, which is why
     * pick(1) followed by "Ok" stores RED.
     */
    static final int RED = 0xfff44336, BLUE = 0xff2196f3, WHITE = 0xffffffff;
    /**
     * The tests tie face numbers to views: 4 shows clock, 5 shows clock5 and 6 shows clock6.
     */
    static final int[] CLOCKS = {R.id.clock, R.id.clock5, R.id.clock6, R.id.clock7};
    CustomizeSharedPreference prefs = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());
    /**
     * Kept so clockRedrawsEachSecondWhileAttached can drive the activity through pause, stop and
     * destroy.
     */
    ActivityController<ClockPocket_Act_Soft> controller;
    ClockPocket_Act_Soft activity;

    @Before
    public void setUp() {
        Soft_SplashActivity.ads = false;
        Soft_SplashActivity.adtype = "facebook";
        ClockViewPocket_Soft.isAnalogClockColor = false;
    }

    void start(int face) {
        // Stored before the activity is built, so its setup reads this face.
        prefs.setClock_selected_number(face);
        controller = Robolectric.buildActivity(ClockPocket_Act_Soft.class).setup();
        activity = controller.get();
    }

    /**
     * Depth-first, parent-before-children search that can return the root itself. It gives the
     * first match in tree order, or null when nothing matches.
     */
    static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    void tap(View root, String text) {
        // Matching is exact and case-sensitive, and Buttons are TextViews. A missing label throws
        // a NullPointerException. Since the stub's default button reads "OK", a label of "Ok" can
        // only match a button added through addListenerButton.
        find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
        // Runs work that the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Dialog pick(int swatch) {
        activity.findViewById(R.id.ll_show_popup).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((GridLayout) find(root, v -> v instanceof GridLayout)).getChildAt(swatch).performClick();
        return dialog;
    }

    /**
     * Exactly one clock is visible and exactly one tile has the selected background; every other
     * view must be in the unselected state.
     */
    void assertShown(int id, int tile) {
        for (int clock : CLOCKS) {
            assertEquals(clock == id ? View.VISIBLE : View.GONE, activity.findViewById(clock).getVisibility());
        }
        for (int t : new int[]{R.id.rel_digi_blue, R.id.rel_digi, R.id.rel_s7, R.id.rel_s8}) {
            assertEquals(t == tile ? R.drawable.shadow_new_sel : R.drawable.shadow_new,
                    shadowOf(activity.findViewById(t).getBackground()).getCreatedFromResId());
        }
    }

    void assertTint(int id, Integer color) {
        // Null means the dial has no colour filter at all; otherwise it is expected to carry a
        // MULTIPLY filter in that colour.
        Object expected = color == null ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        assertEquals(expected, ((ClockViewPocket_Soft) activity.findViewById(id)).mDial.getColorFilter());
    }

    // Shows the stored face with its tile; a tile shows its face alone; Apply stores it and turns the side and picture clocks off.
    @Test
    public void chooseFaceAndApply() {
        // Both are switched on first, so the test can show that Apply turns them off.
        prefs.setSideClock(true);
        prefs.setPictureClock(true);
        start(5);
        assertShown(R.id.clock5, R.id.rel_digi);
        activity.findViewById(R.id.rel_s8).performClick();
        assertShown(R.id.clock7, R.id.rel_s8);
        activity.findViewById(R.id.rel_digi_blue).performClick();
        assertShown(R.id.clock, R.id.rel_digi_blue);
        tap(activity.getWindow().getDecorView(), "Apply");
        // Choosing rel_digi_blue last makes Apply store face 4.
        assertEquals(4, prefs.getClok_selected_number());
        assertFalse(prefs.getSideClock());
        assertFalse(prefs.getPictureClock());
        assertTrue(activity.isFinishing());
    }

    // The picker tints every dial and stores the colour (its Cancel changes nothing); Cancel restores the entry colour.
    @Test
    public void tintThenCancel() {
        start(4);
        assertTint(R.id.clock, null);
        Dialog dialog = pick(1);
        // The dialog's Cancel closes it without storing the swatch or tinting the dial.
        tap(dialog.getWindow().getDecorView(), "Cancel");
        assertFalse(dialog.isShowing());
        assertEquals(WHITE, prefs.getClock_color_value());
        assertTint(R.id.clock, null);
        dialog = pick(1);
        tap(dialog.getWindow().getDecorView(), "Ok");
        assertFalse(dialog.isShowing());
        assertEquals(RED, prefs.getClock_color_value());
        // Choosing a colour also sets the static flag that the dial views read.
        assertTrue(ClockViewPocket_Soft.isAnalogClockColor);
        for (int clock : CLOCKS) assertTint(clock, RED);
        // The screen's Cancel, unlike the dialog's, restores the colour held on entry while
        // keeping face 4.
        tap(activity.getWindow().getDecorView(), "Cancel");
        assertEquals(WHITE, prefs.getClock_color_value());
        assertTrue(activity.isFinishing());
        assertEquals(4, prefs.getClok_selected_number());
    }

    // The stored tint shows on entry; "Default" stores white; Back restores the entry colour.
    @Test
    public void back() {
        prefs.setClock_color_value(BLUE);
        // The flag must be set along with the stored colour for the entry tint to appear.
        ClockViewPocket_Soft.isAnalogClockColor = true;
        start(6);
        assertShown(R.id.clock6, R.id.rel_s7);
        assertTint(R.id.clock6, BLUE);
        // Switching to rel_s8 first means the new tint is checked on clock7.
        activity.findViewById(R.id.rel_s8).performClick();
        // "Default" stores white whatever swatch was selected, here swatch 3.
        tap(pick(3).getWindow().getDecorView(), "Default");
        assertEquals(WHITE, prefs.getClock_color_value());
        assertTint(R.id.clock7, WHITE);
        // Back restores both the entry colour BLUE and face 6, even though rel_s8 was chosen.
        activity.onBackPressed();
        assertEquals(BLUE, prefs.getClock_color_value());
        assertEquals(6, prefs.getClok_selected_number());
        assertTrue(activity.isFinishing());
    }

    // The analog view draws again each second while attached, and stops once detached.
    @Test
    public void clockRedrawsEachSecondWhileAttached() {
        start(5);
        View clock = activity.findViewById(R.id.clock5);
        // Clears any invalidation left from setup, so only redraws from the one-second tick count.
        shadowOf(clock).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(clock).wasInvalidated());
        // Destroying the activity detaches its views; three seconds of looper time then bring no
        // redraw.
        controller.pause().stop().destroy();
        shadowOf(clock).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shadowOf(clock).wasInvalidated());
    }

    // Apply and Back close the screen when an interstitial is due from an ad network it has no branch for.
    @Test
    public void exitsWithUnhandledAdType() {
        Soft_SplashActivity.ads = true;
        Soft_SplashActivity.adtype = "none";
        // Together with ads on and an ad type of "none", this puts the screen on the path where an
        // interstitial is due.
        Soft_SplashActivity.increment = Soft_SplashActivity.counter;
        start(4);
        tap(activity.getWindow().getDecorView(), "Apply");
        assertTrue(activity.isFinishing());
        // A fresh activity for the Back case, since the first one is already finishing.
        start(4);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
