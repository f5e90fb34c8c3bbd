/*
 * Drives the notification listener service and the clock display activity together under
 * Robolectric. setUp resets shared statics, builds the listener, reports it as a running service
 * and installs two fake packages. Each test then queues notifications on the listener's shadow
 * with add, opens the display with open, and reads its ListView rows, detail views and music row.
 * Later posts and removals are replayed through the listener callbacks, followed by a second of
 * main-looper time, before the list is checked again.
 */
package com.melbetix.amold.ServicesandReceiver;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.*;
import android.os.*;
import android.service.notification.*;
import android.view.*;
import android.widget.*;
import com.melbetix.amold.AppSetting.*;
import com.melbetix.amold.DisplayWatch.*;
import com.melbetix.amold.PhotoWatch.*;
import com.melbetix.amold.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import java.io.*;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotiListnerServiceTest {
    /**
     * The two fake app packages installed in setUp. The music test also registers PLAYER as the
     * handler for audio.
     */
    static final String CHAT = "com.example.chat", PLAYER = "com.example.player";
    Application app;
    CustomizeSharedPreference prefs;
    NotiListnerService listener;
    /**
     * Display activity built by the latest open() call. Each call replaces it with a fresh
     * instance.
     */
    Soft_Act_To_LounchClock a;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new CustomizeSharedPreference(app);
        prefs.setClock_selected_number(2);
        // These static fields can still hold the previous test's fragment and activity, so they
        // are cleared before any new instance is built.
        Frag_To_Launch_Clock.launchClockesFragment_obj = null;
        Soft_Act_To_LounchClock.showWatchesActivity_obj = null;
        NotiListnerService.isNotiGet = true;
        // Runs AsyncTask work at once on the calling thread, so results are in place without
        // waiting on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        listener = Robolectric.buildService(NotiListnerService.class).create().get();
        // Makes ActivityManager list the listener as a running service.
        // nothingShownWithoutListenerOrSettings turns this off to check that the display then
        // hides its list.
        running(true);
        // Installs both packages so that PackageManager lookups of these names find an installed
        // app.
        for (String p : new String[]{CHAT, PLAYER}) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = p;
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = p;
            shadowOf(app.getPackageManager()).installPackage(pi);
        }
    }

    void running(boolean on) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, NotiListnerService.class);
        // Replaces the whole running-services list: either just the listener's component or
        // nothing.
        shadowOf(app.getSystemService(ActivityManager.class))
                .setServices(on ? Collections.singletonList(info) : Collections.emptyList());
    }

    /**
     * Builds a bare notification and returns the key the shadow gives it. The tests expect the
     * detail title to come from EXTRA_TEXT, the detail data from tickerText, and the icon to be
     * the 3x3 large bitmap when present, otherwise the star_on small icon.
     */
    String add(String pkg, int id, String text, boolean large) {
        Notification n = new Notification();
        n.icon = android.R.drawable.star_on;
        n.tickerText = "from " + pkg;
        if (text != null) n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        if (large) n.largeIcon = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // The returned key is what cancelNotification and the "clearnoti" broadcast take.
        return shadowOf(listener).addActiveNotification(pkg, id, n);
    }

    void open() {
        a = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
    }

    ListView list() {
        return a.findViewById(R.id.grv_noti);
    }

    /**
     * Linear search over the adapter items by package. It returns the first match when one package
     * has several entries, and -1 when there is none, which lets the first test assert a removal.
     */
    int entry(String pkg) {
        for (int i = 0; i < list().getCount(); i++) {
            if (((NotifyMode_Soft) list().getItemAtPosition(i)).getPakage().equals(pkg)) return i;
        }
        return -1;
    }

    void tap(String pkg) {
        // A package with no entry gives position -1 here.
        list().performItemClick(null, entry(pkg), 0);
    }

    int vis(int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Inflates a fresh row for the entry (null convertView) and reads the visibility of its icon.
     */
    int iconVis(String pkg) {
        return list().getAdapter().getView(entry(pkg), null, list()).findViewById(R.id.img_noti).getVisibility();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int iconWidth() {
        // The cast assumes the selected-icon ImageView holds a BitmapDrawable. The width separates
        // the 3-pixel large icon from the star_on small icon.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_select_icon)).getDrawable()).getBitmap().getWidth();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void posted(boolean removed) {
        // Takes whichever notification the shadow lists first, not necessarily the one just added
        // or cancelled, so the tests only check the list that results. An empty active list throws
        // here.
        StatusBarNotification sbn = listener.getActiveNotifications()[0];
        if (removed) listener.onNotificationRemoved(sbn); else listener.onNotificationPosted(sbn);
        // Runs every main-thread task due within one second, so any delayed refresh happens before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // Notifications reach the display's list (own app's icon left out), a tap shows one, posts/removals refresh.
    @Test
    public void notificationsReachDisplayAndTapShowsOne() {
        prefs.setNoti_service(true);
        add(CHAT, 1, "Hello", true);
        // A notification from this app's own package is still listed (count 2) but its row icon is
        // hidden.
        add(app.getPackageName(), 2, "Own", true);
        open();
        assertEquals(View.VISIBLE, vis(R.id.grv_noti));
        assertEquals(2, list().getCount());
        assertEquals(View.GONE, iconVis(app.getPackageName()));
        assertEquals(View.VISIBLE, iconVis(CHAT));
        tap(CHAT);
        assertEquals(View.VISIBLE, vis(R.id.relative_notidata));
        assertEquals("Hello", text(R.id.txt_select_title));
        assertEquals("from " + CHAT, text(R.id.txt_select_data));
        // Width 3 shows that the large bitmap, not the small icon, reached the detail view.
        assertEquals(3, iconWidth());
        String key = add(PLAYER, 3, "Song", true);
        posted(false);
        assertEquals(3, list().getCount());
        // Removes the PLAYER notification from the shadow's active list before the removal
        // callback is replayed.
        listener.cancelNotification(key);
        posted(true);
        assertEquals(2, list().getCount());
        assertEquals(-1, entry(PLAYER));
    }

    // A notification without text gives one entry, with "" as title and its small icon if it has no large one.
    @Test
    public void notificationWithoutText() {
        prefs.setNoti_service(true);
        add(CHAT, 1, null, false);
        open();
        assertEquals(1, list().getCount());
        tap(CHAT);
        assertEquals("", text(R.id.txt_select_title));
        // With no large icon the detail shows the small icon, so the expected width is that of
        // star_on's bitmap.
        assertEquals(((BitmapDrawable) app.getDrawable(android.R.drawable.star_on)).getBitmap().getWidth(), iconWidth());
        // A second notification from the same package gives a second entry, so entries are per
        // notification, not per package.
        add(CHAT, 2, null, true);
        posted(false);
        assertEquals(2, list().getCount());
    }

    // Nothing is listed while the listener is not running, or with both settings off.
    @Test
    public void nothingShownWithoutListenerOrSettings() {
        add(PLAYER, 1, "Song", true);
        prefs.setNoti_service(true);
        prefs.setMusic_control(true);
        // Both settings are on, but with no running listener the list and the music row both stay
        // hidden.
        running(false);
        open();
        assertEquals(View.GONE, vis(R.id.grv_noti));
        assertEquals(View.GONE, vis(R.id.ll_music));
        prefs.setNoti_service(false);
        prefs.setMusic_control(false);
        running(true);
        open();
        // Even after a post is replayed, settings that are off keep both views hidden.
        posted(false);
        assertEquals(View.GONE, vis(R.id.grv_noti));
        assertEquals(View.GONE, vis(R.id.ll_music));
    }

    // A notification from an app that plays audio shows its title in the music row.
    @Test
    public void musicPlayerNotificationFillsMusicRow() {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = PLAYER;
        // The shadow answers intent queries that match this audio VIEW intent with PLAYER. Only a
        // match against the intent the app builds makes PLAYER count as a music app.
        Intent media = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File("content://media/internal/audio/media")), "audio/*");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(media, ri);
        // Only music control is on; the notification setting is never enabled in this test, which
        // is why the list stays hidden at the end.
        prefs.setMusic_control(true);
        add(CHAT, 1, "Hi", true);
        open();
        // A notification from a package that does not handle audio leaves the music row hidden.
        assertEquals(View.GONE, vis(R.id.ll_music));
        add(PLAYER, 2, "Song A", true);
        posted(false);
        assertEquals(View.VISIBLE, vis(R.id.ll_music));
        assertEquals("Song A", text(R.id.tv_music));
        assertEquals(View.GONE, vis(R.id.grv_noti));
    }

    // The listener's receiver cancels one notification on "clearnoti" and all on "clearallnoti".
    @Test
    public void clearCommandsCancelNotifications() {
        String key = add(CHAT, 1, "a", true);
        add(CHAT, 2, "b", true);
        // The command and the package/key extras select which notifications the receiver cancels.
        Intent clear = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE").putExtra("command", "clearnoti")
                .putExtra("packagerNoti", CHAT).putExtra("idNotyRemove", key);
        app.sendBroadcast(clear);
        // Delivers the broadcast on the main looper before the active list is checked.
        idle();
        assertEquals(1, listener.getActiveNotifications().length);
        assertNotEquals(key, listener.getActiveNotifications()[0].getKey());
        // putExtra overwrites only "command"; the package and key extras stay on the reused
        // intent.
        app.sendBroadcast(clear.putExtra("command", "clearallnoti"));
        idle();
        assertEquals(0, listener.getActiveNotifications().length);
    }
}
