/*
 * Splash screen that checks for a mobile or Wi-Fi connection, preloads one interstitial from the
 * ad network named by adtype, and then opens Soft_MainActivity whether that load succeeds or
 * fails. Its static fields are shared with other screens. ads records the load outcome,
 * interstitialAd and admobInterstitialAd hold the ad for later showing, and counter and increment
 * pace how often those screens show it. When offline, a dialog that cannot be cancelled keeps
 * re-running the check until a connection appears.
 */
package com.melbetix.amold.DisplayWatch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.melbetix.amold.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.kaopiz.kprogresshud.KProgressHUD;

public class Soft_SplashActivity extends Activity {

    /**
     * Loaded here and shown later from other screens such as ChooseActivityPhoto_Soft, which call
     * isAdLoaded and show; it is reloaded after each dismissal.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Plays the same role as interstitialAd when adtype is "admob", and is checked elsewhere with
     * isLoaded.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    /**
     * The load callbacks open the main screen only while this is 0; onResume and onRestart reset
     * it to 0.
     */
    public static int navigationBlocked = 0;
    /**
     * Set true by a successful interstitial load and false by a failed one;
     * ChooseActivityPhoto_Soft skips the interstitial entirely when it is false.
     */
    public static Boolean ads = true;
    /**
     * Chooses which ad-network branch runs here and in the screens that show banners and
     * interstitials.
     */
    public static String adtype = "facebook";
    /**
     * An interstitial is shown only when increment equals counter. A skip adds one to increment,
     * and a show resets it to 1. Example with counter 2: increment 1 skips and becomes 2, the next
     * action shows the ad and resets it to 1.
     */
    public static int counter = 2;
    public static int increment = 1;
    private final String TAG = Soft_SplashActivity.class.getSimpleName();
    /**
     * Banner, interstitial and native ids that other screens read statically; the f* values are
     * reassigned in onCreate before any ad is built.
     */
    public static String gnative="", gbanner, ginter,fnative="YOUR_PLACEMENT_ID",
            fbanner="YOUR_PLACEMENT_ID",finter="YOUR_PLACEMENT_ID";
    boolean back_press = false;
    private LinearLayout adView;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private KProgressHUD hud;
    private UnifiedNativeAd admobNativeAd;
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity_soft);

        // Assigned before Checkinternet so the interstitial built there, and banners built later,
        // use these ids.
        fbanner = "YOUR_FB_BANNER_PLACEMENT_ID";
        finter = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
        fnative = "YOUR_FB_NATIVE_PLACEMENT_ID";

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_sp);
        // Tints the spinner's indeterminate drawable with linecolor using MULTIPLY, so the
        // drawable's own shading is kept.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.linecolor), PorterDuff.Mode.MULTIPLY);
        Checkinternet();

    }


    public void Checkinternet() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only mobile and Wi-Fi are consulted; a network of any other type counts as offline here.
        // A device without one of the two radios has no info for it.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);


        if (isConnected) {

            // Both branches leave for the main screen on the first load callback, success or
            // failure, so the splash never waits for a failed ad.
            if (adtype.equals("facebook")) {
                interstitialAd = new InterstitialAd(Soft_SplashActivity.this, finter);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Reloads after dismissal so the shared instance holds a fresh ad the next
                        // time another screen checks isAdLoaded.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        ads = false;
                        if (navigationBlocked == 0) {
                            // Setting increment to 2 makes it equal the default counter, so the
                            // first eligible action elsewhere can show the preloaded ad.
                            increment = 2;
                            startActivity(new Intent(Soft_SplashActivity.this, Soft_MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        ads = true;
                        if (navigationBlocked == 0) {
                            // Same hand-off as in onError; only ads differs between the two
                            // callbacks.
                            increment = 2;
                            startActivity(new Intent(Soft_SplashActivity.this, Soft_MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                interstitialAd.setAdListener(interstitialAdListener);
                interstitialAd.loadAd();
            }
        else if (adtype.equals("admob")) {

                admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(Soft_SplashActivity.this);
                admobInterstitialAd.setAdUnitId(ginter);
                admobInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        ads = true;
                        if (navigationBlocked == 0) {
                            increment = 2;
                            startActivity(new Intent(Soft_SplashActivity.this, Soft_MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Record the failure so other screens skip the interstitial, then continue
                        // to the main screen as on success.
                        ads = false;
                        if (navigationBlocked == 0) {
                            increment = 2;
                            startActivity(new Intent(Soft_SplashActivity.this, Soft_MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        // After a close, a new request is built and loaded so the next show has a
                        // fresh ad.
                        admobInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }
                });

                admobInterstitialAd.loadAd(new AdRequest.Builder().build());

            }

        } else {
            // Cancelable false blocks back-press and outside touches, so the only way out is the
            // retry button.
            final AlertDialog alertDialog = new AlertDialog.Builder(Soft_SplashActivity.this).create();

            // Setting Dialog Title
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);

            // Setting Dialog Message
            alertDialog.setMessage("Please Check Your Internet Connection");

            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Try Again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Runs the whole check again; if still offline, a new dialog appears, which
                    // repeats until a connection is found.
                    Checkinternet();
                }
            });


            // Showing Alert Dialog
            alertDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("iamin", "OnPause");

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume so a load callback arriving after the user returns can still
        // navigate.
        navigationBlocked = 0;
        Log.i("iamin", "OnResume");
        back_press = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        navigationBlocked = 0;
        Log.i("iamin", "OnResume");
        back_press = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the screen as gone; onResume and onRestart clear it again.
        back_press = true;
    }


}
