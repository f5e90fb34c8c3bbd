/*
 * Checks how the screen-off service reacts to screen and charger broadcasts under each stored
 * charging option. setUp takes the service intent that the main activity starts and starts the
 * service from it. send broadcasts an action and idles the main looper so delivery finishes before
 * the asserts. Each test loops over the options within one service, so charger state and
 * preferences carry from one case into the next.
 */
package com.melbetix.amold.ServicesandReceiver;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.os.*;
import com.melbetix.amold.AppSetting.*;
import com.melbetix.amold.DisplayWatch.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ScreenOffServiceTest {
    Application app;
    CustomizeSharedPreference prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new CustomizeSharedPreference(app);
        prefs.setClock_selected_number(2);
        Soft_Act_To_LounchClock.showWatchesActivity_obj = null;
        // Also asserts that launching the main activity starts this service.
        Intent start = shadowOf(Robolectric.buildActivity(Soft_MainActivity.class).setup().get()).getNextStartedService();
        assertEquals(ScreenOffService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(ScreenOffService.class, start).create().startCommand(0, 1);
    }

    void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Screen-off opens the display as the charging option says: 1 always, 2 charging, 3 not charging.
    @Test
    public void screenOffOpensDisplayByChargingOption() {
        // Each row is {charging option, charger plugged 1/0, display expected to open 1/0}. For
        // example, {2, 0, 0}: option 2 while unplugged opens nothing, and {3, 0, 1}: option 3
        // while unplugged opens it.
        int[][] cases = {{1, 0, 1}, {1, 1, 1}, {2, 0, 0}, {2, 1, 1}, {3, 0, 1}, {3, 1, 0}};
        for (int[] c : cases) {
            prefs.setCharg_Optios(c[0]);
            send(c[1] == 1 ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED);
            assertEquals(c[1] == 1, prefs.getCharge_noti_status());
            send(Intent.ACTION_SCREEN_OFF);
            // getNextStartedActivity consumes the recorded intent, so the next case starts with no
            // leftover launch.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(c[2] == 1, opened != null);
            if (opened != null) {
                assertEquals(Soft_Act_To_LounchClock.class.getName(), opened.getComponent().getClassName());
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context such as a service.
                assertNotEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }

    // Plugging in closes the display under option 3, unplugging under option 2, neither under 1.
    @Test
    public void chargerEventsCloseDisplayByChargingOption() {
        for (int option = 1; option <= 3; option++) {
            prefs.setCharg_Optios(option);
            // A fresh display activity for each option, so an earlier case's finish does not carry
            // over.
            Soft_Act_To_LounchClock a = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
            send(Intent.ACTION_POWER_CONNECTED);
            assertEquals(option == 3, a.isFinishing());
            if (option != 3) {
                send(Intent.ACTION_POWER_DISCONNECTED);
                assertEquals(option == 2, a.isFinishing());
            }
            // The stored screen status is expected to be true exactly while the display stays
            // open.
            assertEquals(!a.isFinishing(), prefs.getScreen_status());
        }
    }
}
