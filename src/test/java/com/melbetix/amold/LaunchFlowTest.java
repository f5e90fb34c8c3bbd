/*
 * Robolectric tests of the start-up path: the consent screen, the phone-state permission screen,
 * the splash with its connectivity check, and the main screen's service start and buttons. Each
 * step is started as its own activity and checked through next(), which reports the next intent it
 * started. The tests also read the shared preference files the steps write. The splash's static
 * fields for ads, increment and navigation blocking are reset before each test because the splash
 * reads and changes them.
 */
package com.melbetix.amold;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.*;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;

import com.melbetix.amold.AppSetting.ConfigActivity_Soft;
import com.melbetix.amold.Chronometer_Activities.Soft_ChronoActivity;
import com.melbetix.amold.DisplayWatch.*;
import com.melbetix.amold.MemoText.*;
import com.melbetix.amold.PhotoWatch.ChooseActivityPhoto_Soft;
import com.melbetix.amold.ServicesandReceiver.ScreenOffService;
import com.melbetix.amold.SideClock.ActivityClockSideBar_Soft;
import com.melbetix.amold.WatchPocket.ClockPocket_Act_Soft;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void statics() {
        Soft_SplashActivity.adtype = "facebook";
        Soft_SplashActivity.ads = true;
        // Starting increment at 1 lets the splash's single step to 2 be asserted.
        Soft_SplashActivity.increment = 1;
        Soft_SplashActivity.navigationBlocked = 0;
    }

    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Gives the class name of an explicit intent, the action of an implicit one such as a
     * permission request, or null when nothing was started; each call consumes one recorded
     * intent.
     */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /**
     * Ticks the box before pressing start, the order the consent screen requires.
     */
    SoftPrivacyActivity agree() {
        SoftPrivacyActivity p = start(SoftPrivacyActivity.class);
        p.findViewById(R.id.checkbox).performClick();
        p.findViewById(R.id.btn_start).performClick();
        return p;
    }

    /**
     * Network info of the given type, always available, whose connected flag follows on.
     */
    NetworkInfo net(int type, boolean on) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, type, 0, true, on);
    }

    // Issue 5: a new user goes consent -> permission -> splash -> main screen.
    @Test
    public void newUserGoesFromConsentToMainScreen() {
        SoftPrivacyActivity p = agree();
        assertEquals(ToActivtatePermission_Soft.class.getName(), next(p));
        assertTrue(p.isFinishing());

        ToActivtatePermission_Soft t = start(ToActivtatePermission_Soft.class);
        t.findViewById(R.id.btn_givePermission).performClick();
        PermissionsRequest r = shadowOf(t).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_PHONE_STATE}, r.requestedPermissions);
        // Granting in the shadow application and passing GRANTED to the callback keeps the system
        // state and the reported result in agreement.
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        t.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(app.getSharedPreferences("AmoledClockSettings", 0).getBoolean("IsCallPermission", false));
        assertEquals(Soft_SplashActivity.class.getName(), next(t));
        assertTrue(t.isFinishing());

        Soft_SplashActivity s = start(Soft_SplashActivity.class);
        assertEquals(Soft_MainActivity.class.getName(), next(s));
        assertTrue(s.isFinishing());
        // The splash clears the ads flag and adds one to increment on its way to the main screen.
        assertFalse(Soft_SplashActivity.ads);
        assertEquals(2, Soft_SplashActivity.increment);
    }

    // Issue 5: the start button does nothing unless the box is ticked now.
    @Test
    public void startWithBoxUntickedDoesNothing() {
        SoftPrivacyActivity p = start(SoftPrivacyActivity.class);
        // Start is pressed once before ticking and again after a tick and untick, so an earlier
        // tick must not count.
        p.findViewById(R.id.btn_start).performClick();
        p.findViewById(R.id.checkbox).performClick();
        p.findViewById(R.id.checkbox).performClick();
        p.findViewById(R.id.btn_start).performClick();
        assertNull(next(p));
        assertFalse(p.isFinishing());
        assertFalse(app.getSharedPreferences("PrivacyPolic", 0).contains("privacy_design"));
        // With no stored consent, a fresh consent screen stays open instead of forwarding.
        assertFalse(start(SoftPrivacyActivity.class).isFinishing());
    }

    // Issue 5: after agreeing (and granting), a second launch skips consent and permission.
    @Test
    public void secondLaunchAfterAgreeingGoesToSplash() {
        agree();
        // Agreeing stores consent, so a new consent screen forwards straight to the splash and
        // finishes.
        SoftPrivacyActivity p = start(SoftPrivacyActivity.class);
        assertEquals(Soft_SplashActivity.class.getName(), next(p));
        assertTrue(p.isFinishing());
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        ToActivtatePermission_Soft t = start(ToActivtatePermission_Soft.class);
        assertEquals(Soft_SplashActivity.class.getName(), next(t));
        assertTrue(t.isFinishing());
    }

    // Issue 5: a refused or cancelled permission request shows the toast and stays.
    @Test
    public void refusedPermissionShowsToastAndStays() {
        ToActivtatePermission_Soft t = start(ToActivtatePermission_Soft.class);
        t.findViewById(R.id.btn_givePermission).performClick();
        PermissionsRequest r = shadowOf(t).getLastRequestedPermission();
        t.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("permission is needed.", ShadowToast.getTextOfLatestToast());
        // Empty arrays, as a cancelled request delivers, must show the same toast again, two in
        // total.
        t.onRequestPermissionsResult(r.requestCode, new String[0], new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
        // The only started activity is the permission request intent from the button; neither
        // result started the splash.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(t));
        assertFalse(t.isFinishing());
        assertFalse(app.getSharedPreferences("AmoledClockSettings", 0).contains("IsCallPermission"));
    }

    // Issue 5: offline the splash shows an uncancellable alert; Try Again checks again until online.
    @Test
    public void offlineSplashRetriesUntilOnline() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Both mobile and Wi-Fi report not connected, so the splash must treat the device as
        // offline.
        shadowOf(cm).setNetworkInfo(TYPE_MOBILE, net(TYPE_MOBILE, false));
        shadowOf(cm).setNetworkInfo(TYPE_WIFI, net(TYPE_WIFI, false));
        Soft_SplashActivity s = start(Soft_SplashActivity.class);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());

        // The neutral button is Try Again: while still offline it closes the current alert and
        // shows a new one.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d2 = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(d, d2);
        assertFalse(d.isShowing());
        assertTrue(d2.isShowing());
        assertNull(next(s));

        // Once Wi-Fi connects, the next Try Again leaves for the main screen; the ad type is
        // switched first, and the ads flag must still end up cleared.
        shadowOf(cm).setNetworkInfo(TYPE_WIFI, net(TYPE_WIFI, true));
        Soft_SplashActivity.adtype = "admob";
        d2.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Soft_MainActivity.class.getName(), next(s));
        assertFalse(Soft_SplashActivity.ads);
    }

    // A device with Wi-Fi alone, and so no mobile network info, goes on from the splash.
    @Test
    public void wifiOnlyDeviceLeavesSplash() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null mobile entry must not stop the check; connected Wi-Fi alone is enough.
        shadowOf(cm).setNetworkInfo(TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(TYPE_WIFI, net(TYPE_WIFI, true));
        assertEquals(Soft_MainActivity.class.getName(), next(start(Soft_SplashActivity.class)));
    }

    // Issue 5: the main screen starts the screen-off service and each control opens its screen.
    @Test
    public void mainScreenStartsServiceAndOpensEachScreen() {
        Soft_MainActivity m = start(Soft_MainActivity.class);
        // The screen-off service is started as soon as the main screen is set up.
        assertEquals(ScreenOffService.class.getName(), shadowOf(m).getNextStartedService().getComponent().getClassName());
        // ids and screens are parallel arrays: each button, clicked in turn, must start the screen
        // at its index.
        int[] ids = {R.id.btn_digital, R.id.btn_analog, R.id.btn_edge, R.id.btn_photo, R.id.btn_settings};
        Class<?>[] screens = {Soft_ChronoActivity.class, ClockPocket_Act_Soft.class, ActivityClockSideBar_Soft.class,
                ChooseActivityPhoto_Soft.class, ConfigActivity_Soft.class};
        for (int i = 0; i < ids.length; i++) {
            m.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next(m));
        }
    }
}
