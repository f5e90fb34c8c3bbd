/*
 * Converts one posted status-bar notification into a NotifyMode_Soft entry and prepends it to a
 * caller-supplied list. handleNotification takes the ticker text as the name and the
 * "android.text" extra as the title. It encodes the large icon as PNG or, when there is none,
 * draws the small icon from the posting app's resources and encodes that. It then hands everything
 * to addModel. The list is kept in the models field, so addModel works only after a
 * handleNotification call has set it.
 */
package com.melbetix.amold.ServicesForbatteryetc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.melbetix.amold.PhotoWatch.NotifyMode_Soft;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Turns incoming notifications into NotifyMode_Soft entries holding their icon and text
 */
public class NotifyLogic_Soft {
    /**
     * Refers to the caller's own list, not a copy, so entries added here appear directly in that
     * list.
     */
    public ArrayList<NotifyMode_Soft> models;

    public void handleNotification(Context context, StatusBarNotification statusBarNotification, ArrayList<NotifyMode_Soft> arrayList) {
        // Stays empty if the small icon cannot be rendered or encoded, so the entry then carries a
        // zero-length array rather than null.
        byte[] iconBytes = new byte[0];
        Log.i("iaminn", "notiiiiiii  Receiver = handleNotification");
        this.models = arrayList;
        String packageName = statusBarNotification.getPackageName();
        Log.i("iaminn", "notiiiiiii  Receiver = statusBarNotification = " + packageName);
        String name;
        if (statusBarNotification.getNotification().tickerText != null) {
            name = statusBarNotification.getNotification().tickerText.toString();
            Log.i("iaminn", "notiiiiiii  Name = " + name);
        } else {
            name = "";
        }
        byte[] largeIconBytes = null;
        Context packageContext;
        try {
            // The small icon is a resource id belonging to the posting app, so its drawable is
            // looked up through a context for that package.
            packageContext = context.createPackageContext(statusBarNotification.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageContext = null;
        }
        Drawable iconDrawable = packageContext.getResources().getDrawable(statusBarNotification.getNotification().icon);
        if (statusBarNotification.getNotification().largeIcon != null) {
            Bitmap bitmap = statusBarNotification.getNotification().largeIcon;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            largeIconBytes = byteArrayOutputStream.toByteArray();
            Log.i("iaminn", "New Notification largeIconBytes = " + largeIconBytes);
        } else {
            try {
                Bitmap iconBitmap;
                // A bitmap-backed drawable is used as is; any other kind is drawn onto a canvas at
                // its intrinsic size, and a drawable reporting no intrinsic size (-1) makes
                // createBitmap throw, which the catch absorbs.
                if (iconDrawable instanceof BitmapDrawable) {
                    iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
                } else {
                    // render the small icon into a bitmap
                    iconBitmap = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(iconBitmap);
                    iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    iconDrawable.draw(canvas);
                }
                ByteArrayOutputStream iconStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value has no effect on the output.
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 5, iconStream);
                iconBytes = iconStream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a large icon, the entry carries the small icon.
            largeIconBytes = iconBytes;
        }
        // The notification's text is the entry's title, or "" when it has none.
        CharSequence text = statusBarNotification.getNotification().extras.getCharSequence("android.text");
        String title = text == null ? "" : text.toString();
        Log.i("iaminn", "New Notification title = " + title);
        // One entry for each notification.
        addModel(context, name, title, largeIconBytes, packageName);
    }

    public void addModel(Context context, String name, String title, byte[] imaBitmap, String pakage) {
        NotifyMode_Soft notiModel = new NotifyMode_Soft();
        notiModel.setPakage(pakage);
        notiModel.setName(name);
        notiModel.setTitle(title);
        notiModel.setImaBitmap(imaBitmap);
        Log.i("iaminn", "Name after trim  = " + name);
        // Inserting at index 0 keeps the list ordered newest first; there is no check for an
        // existing entry from the same package, so each call adds one entry.
        this.models.add(0, notiModel);
    }
}
