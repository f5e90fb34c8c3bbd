/*
 * Reads the launch intent the package manager builds for this package, checks that it names the
 * consent screen, and starts that activity with the same intent. It then asserts that the checkbox
 * and start button are visible and paints the decor view into an ARGB bitmap saved as a PNG; real
 * pixels depend on the native graphics mode set on the class.
 */
package com.melbetix.amold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melbetix.amold.MemoText.SoftPrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: the launcher activity the manifest names, drawn to a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsConsentScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The intent carries only a class name, so the class is loaded by reflection; with no
        // launcher entry, launch would be null and the test would fail here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SoftPrivacyActivity.class, launcher);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity.findViewById(R.id.checkbox).isShown());
        assertTrue(activity.findViewById(R.id.btn_start).isShown());

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative, so the PNG lands under target/ in the directory the tests run
        // from.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
