/*
 * Screen for choosing the picture-clock background. It shows a banner ad and a zoomable preview
 * with the clock, date and stored battery level. It lets the user pick a gallery image after a
 * storage-permission check. On apply, it renders the preview to a bitmap, saves it to a fixed file
 * and stores that path in CustomizeSharedPreference, replacing the path stored by the gallery
 * pick. Leaving through apply follows the interstitial pacing kept in Soft_SplashActivity's static
 * fields.
 */
package com.melbetix.amold.PhotoWatch;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.Chronometer_Activities.Soft_ChronoView;
import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseActivityPhoto_Soft extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult so onActivityResult can recognise the gallery
     * result.
     */
    final int RESULT_LOAD_IMAGE = 113;
    CustomizeSharedPreference sharedPreference_obj;
    ZoomageView ivCustom;
    TextView tvDate;
    Soft_ChronoView digitalWatch;
    LinearLayout btnApply, btnSelectImg, btnCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_select_activity);
        // The banner network follows the same adtype switch as the splash screen, using its static
        // banner ids.
        if (Soft_SplashActivity.adtype.equals("facebook")) {
            AdView adView = new AdView(ChooseActivityPhoto_Soft.this, Soft_SplashActivity.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
            adContainer.addView(adView);
            adView.loadAd();
        } else if (Soft_SplashActivity.adtype.equals("admob")) {
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);

            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(ChooseActivityPhoto_Soft.this);
            mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            mAdView.setAdUnitId(Soft_SplashActivity.gbanner);
            adContainer.addView(mAdView);
            mAdView.loadAd(new AdRequest.Builder().build());
        }
        ivCustom = (ZoomageView) findViewById(R.id.iv_custom);
        tvDate = (TextView) findViewById(R.id.tv_date);
        btnApply = (LinearLayout) findViewById(R.id.btn_apply_Picture);
        btnSelectImg = (LinearLayout) findViewById(R.id.btn_sel_img);
        digitalWatch = findViewById(R.id.digitalClock_show2);
        btnCancel = (LinearLayout) findViewById(R.id.btn_cancel_Picture);

        btnApply.setVisibility(View.VISIBLE);
        btnSelectImg.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);

        sharedPreference_obj = new CustomizeSharedPreference(this);
        digitalWatch.setTypeface(Typeface.createFromAsset(getAssets(), "montse_regular.ttf"));
        set_date();
        // "no" is the stored value meaning no image has been chosen yet; any other value is
        // decoded as a file path.
        if (!sharedPreference_obj.getImage_Path().equals("no"))
            ivCustom.setImageBitmap(BitmapFactory.decodeFile(sharedPreference_obj.getImage_Path()));

    }

    public void SelectImage(View view) {
        // Opens the picker directly only when storage permission is held; otherwise the request
        // uses code 2, and the picker opens from onRequestPermissionsResult.
        if (callStoragePermission()) {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 comes from callStoragePermission; any other code only shows a toast.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE);

                } else {
                    Toast.makeText(this, "Permission is needed before", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            default: {
                Toast.makeText(this, "Permission is needed after", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed gallery pick with data is handled; a cancelled pick changes nothing.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            // Resolves the content URI to a file path by reading the MediaStore DATA column of the
            // first row.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            // The picked path is stored at once, so reopening the screen shows this image even
            // without applying.
            sharedPreference_obj.setImage_Path(picturePath);
            ivCustom.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            android.util.Log.i("iamin", "path = " + picturePath);
        }
    }


    public boolean callStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // WRITE_EXTERNAL_STORAGE gates gallery picking here, and the request code 2 matches
            // the case handled in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        }

        return true;
    }

    public String saveImageFile(Bitmap bitmap) {
        String path = getFilename();
        try {
            FileOutputStream out = new FileOutputStream(path);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // With no image written, the picture clock has nothing to show.
            sharedPreference_obj.setPictureClock(false);
        }
        // The path is returned even if the file could not be written.
        return path;      //the absolute path of the file
    }

    private String getFilename() {
        // The folder and file name are fixed, so each apply overwrites the previous image. This
        // method also stores the path in preferences and shows a toast as side effects.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "TestFolder");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + "temp.jpg");
        sharedPreference_obj.setImage_Path(uriSting);
        Toast.makeText(this, "Apply", Toast.LENGTH_SHORT).show();
        return uriSting;
    }

    public void set_date() {
        // The text is built as the short weekday name, a comma with no space, then the two-digit
        // day and full month name.
        SimpleDateFormat date_format = new SimpleDateFormat("dd MMMM");
        String report_date = date_format.format(Calendar.getInstance().getTime());
        SimpleDateFormat day_format = new SimpleDateFormat("EE");
        String report_day = day_format.format(new Date());
        tvDate.setText(report_day + "," + report_date);
        Typeface custpmfont = Typeface.createFromAsset(this.getAssets(), "date_font.otf");
        tvDate.setTypeface(custpmfont);
        TextView tv_Battery = findViewById(R.id.txt_battery);
        // Shows the last battery level stored in preferences, not a live reading.
        tv_Battery.setText(sharedPreference_obj.getBatteryLevel() + "%");
    }

    public void ApplyPicture(View view) {
        // Turns the picture clock on and the side clock off before the image is saved.
        sharedPreference_obj.setPictureClock(true);
        sharedPreference_obj.setSideClock(false);
        // Get the bitmap of picture
        ivCustom.setDrawingCacheEnabled(true);
        ivCustom.buildDrawingCache(true);
        // Rendering the view's drawing cache captures the current zoom and pan, scaled to the
        // view's width and height.
        Bitmap bitmap = Bitmap.createScaledBitmap(ivCustom.getDrawingCache(true)
                , ivCustom.getWidth(), ivCustom.getHeight(), true);
        ivCustom.setDrawingCacheEnabled(false); // clear drawing cache
        saveImageFile(bitmap);
        // If the last ad load failed, the screen just closes. If increment has reached counter and
        // an ad is loaded, increment resets to 1 and the ad is shown after finish. Otherwise
        // increment grows by one. Example with counter 2 and increment 1: the first apply only
        // closes, and the next one shows the ad.
        if (!Soft_SplashActivity.ads) {
            finish();
        } else if (Soft_SplashActivity.counter == Soft_SplashActivity.increment) {
            if (Soft_SplashActivity.adtype.equals("facebook")) {
                if (Soft_SplashActivity.interstitialAd.isAdLoaded()) {
                    Soft_SplashActivity.increment = 1;
                    finish();
                    Soft_SplashActivity.interstitialAd.show();
                } else {
                    finish();
                }
            } else if (Soft_SplashActivity.adtype.equals("admob")) {

                if (Soft_SplashActivity.admobInterstitialAd.isLoaded()) {
                    Soft_SplashActivity.increment = 1;
                    finish();
                    Soft_SplashActivity.admobInterstitialAd.show();
                } else {
                    if (Soft_SplashActivity.ads)
                        finish();
                }
            } else {
                finish();
            }
        } else {
            Soft_SplashActivity.increment++;
            finish();
        }

    }

    /**
     * Closes without saving a rendered image; a path stored by an earlier gallery pick stays in
     * preferences.
     */
    public void CancelPicture(View view) {
        finish();
    }

}
