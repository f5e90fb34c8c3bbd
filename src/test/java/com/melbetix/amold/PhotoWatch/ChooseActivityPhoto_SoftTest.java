/*
 * Robolectric tests for the photo clock setup screen: picking a gallery image after the storage
 * permission, leaving with Cancel, and Apply. Apply writes the preview as a PNG and switches from
 * the side clock to the picture clock. Results are read back through CustomizeSharedPreference,
 * and the gallery is simulated by answering the recorded pick intent with receiveResult. The
 * static ad flags are reset first so the ad branch stays off.
 */
package com.melbetix.amold.PhotoWatch;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ChooseActivityPhoto_SoftTest {
    CustomizeSharedPreference sp = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());
    ChooseActivityPhoto_Soft a;

    @Before
    public void statics() {
        Soft_SplashActivity.ads = false;
        Soft_SplashActivity.adtype = "facebook";
    }

    void start() {
        a = Robolectric.buildActivity(ChooseActivityPhoto_Soft.class).setup().get();
    }

    /**
     * Consumes the next activity started for a result and checks that it is a pick from external
     * images; it fails when none was started.
     */
    Intent galleryOpened() {
        IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, f.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f.intent.getData());
        return f.intent;
    }

    // Issue 8, photo clock: with the permission a cancelled pick changes nothing, a pick stores and shows the path; Cancel leaves.
    @Test
    public void pickedImagePathIsStoredAndShown() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "p.png");
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // The inserted row's DATA column gives a file path, and a 7 by 5 PNG is written there so
        // the picked image can be decoded, which the later width check of 7 relies on.
        Uri img = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        String path;
        try (Cursor c = cr.query(img, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        start();
        ImageView iv = a.findViewById(R.id.iv_custom);
        a.findViewById(R.id.btn_sel_img).performClick();
        shadowOf(a).receiveResult(galleryOpened(), Activity.RESULT_CANCELED, null);
        // A cancelled result leaves the stored path at its default "no" and the view empty.
        assertEquals("no", sp.getImage_Path());
        assertNull(iv.getDrawable());
        a.findViewById(R.id.btn_sel_img).performClick();
        shadowOf(a).receiveResult(galleryOpened(), Activity.RESULT_OK, new Intent().setData(img));
        assertEquals(path, sp.getImage_Path());
        assertEquals(7, iv.getDrawable().getIntrinsicWidth());
        a.findViewById(R.id.btn_cancel_Picture).performClick();
        assertTrue(a.isFinishing());
        assertFalse(sp.getPictureClock());
    }

    // Issue 8, photo clock: without the permission the request goes out; refused shows a toast, granted opens the gallery.
    @Test
    public void permissionIsRequestedAndGrantOpensGallery() {
        start();
        a.findViewById(R.id.btn_sel_img).performClick();
        // Robolectric records the permission request as a started-for-result intent; taking it
        // here means the later null check sees only activities started after the refusal.
        assertEquals(ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertEquals("Permission is needed before", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Granting on the same request code must open the gallery straight away, without another
        // button press.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PERMISSION_GRANTED});
        galleryOpened();
    }

    // Issue 8, photo clock: Apply turns the picture clock on and writes the preview as a PNG whose path is stored.
    @Test
    public void applyWritesPreviewPngAndStoresPath() throws Exception {
        // The side clock is turned on first so the test can see Apply switch it off.
        sp.setSideClock(true);
        start();
        ImageView iv = a.findViewById(R.id.iv_custom);
        a.findViewById(R.id.btn_apply_Picture).performClick();
        assertTrue(sp.getPictureClock());
        assertFalse(sp.getSideClock());
        File f = new File(sp.getImage_Path());
        // Bytes 1 to 3 of any PNG file read as the ASCII letters PNG, which confirms the format
        // without decoding.
        assertEquals("PNG", new String(Files.readAllBytes(f.toPath()), 1, 3, "US-ASCII"));
        Bitmap saved = BitmapFactory.decodeFile(f.getPath());
        // The saved bitmap must match the preview's laid-out size; the height check keeps a
        // zero-size layout from passing trivially.
        assertTrue(iv.getHeight() > 0);
        assertEquals(iv.getWidth(), saved.getWidth());
        assertEquals(iv.getHeight(), saved.getHeight());
        assertTrue(a.isFinishing());
    }

    // Apply turns the picture clock back off when the image folder cannot be made.
    @Test
    public void applyWithoutImageFolderKeepsPictureClockOff() throws Exception {
        // A plain file named TestFolder at the storage root blocks a directory of that name, so
        // Apply cannot store the image.
        new File(Environment.getExternalStorageDirectory(), "TestFolder").createNewFile();
        start();
        a.findViewById(R.id.btn_apply_Picture).performClick();
        assertFalse(sp.getPictureClock());
    }
}
