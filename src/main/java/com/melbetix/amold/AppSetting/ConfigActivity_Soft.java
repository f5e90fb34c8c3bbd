/*
 * A settings screen that shows a set of on/off toggles, a brightness panel and a charging-option
 * panel, each backed by fields of CustomizeSharedPreference. onCreate builds an optional banner
 * ad, binds the views, then calls check_conditions so every toggle's drawable matches its stored
 * flag before any listener is attached. Each toggle click reads the stored flag, writes its
 * inverse and swaps the drawable between toggle_on and toggle_off. The notification and music
 * toggles also depend on NotiListnerService running: without it they are forced off and the user
 * is sent to listener settings, with onResume checking again on return. The two panels expand in
 * place and only write their stored value when their OK button is pressed.
 */
package com.melbetix.amold.AppSetting;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melbetix.amold.DisplayWatch.Soft_SplashActivity;
import com.melbetix.amold.R;
import com.melbetix.amold.ServicesandReceiver.NotiListnerService;
import com.google.android.gms.ads.AdRequest;

public class ConfigActivity_Soft extends Activity {

    /**
     * Each button's background is the only visible state of its setting; the handlers keep it in
     * step with the stored flag by changing both together.
     */
    Button btnNoti, btnMusicControll,
            btnSingle, btnDoubble, btnfiling, btnBattery, btnBatteryMode, btnLocked, btnBrightness, btnChargOpt;
    /**
     * isBrightVisible and isChargOpt record whether each expandable panel is open, so the same tap
     * either opens or closes it. isNotiAllow and isMusicAllow record that the user was sent to
     * listener settings and onResume still has to check the result.
     */
    boolean isBrightVisible = false, isChargOpt = false, isNotiAllow = false, isMusicAllow = false;
    RelativeLayout relBrightnessCont, relBrightness, relChargOptCont, relChargOpt;
    CustomizeSharedPreference sharedPreference_obj;
    /**
     * Raw brightness on the system's 0 to 255 scale, read when the brightness panel opens and
     * updated by the seek bar, where drags never set it below 20.
     */
    public int brightness;
    public Window window;
    SeekBar seekBar;
    TextView txtPerc;
    ContentResolver cResolver;
    /**
     * Charging option picked in the open panel but not yet saved; it is reloaded from storage each
     * time the panel opens.
     */
    int num = 1;
    /**
     * Percentage shown in the brightness panel and saved by its OK button; it is overwritten from
     * the system brightness whenever the panel opens.
     */
    int seekbar_val = 50;

    /**
     * requestWindowFeature has to run before setContentView, and every findViewById here has to
     * run after it, because the views only exist once the layout is inflated.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.settingforamoled);

        // The ad network is chosen by string: "facebook" adds a 50dp Audience Network banner using
        // fbanner, "admob" adds an AdMob BANNER using gbanner, and any other value leaves the ad
        // container empty.
        if (Soft_SplashActivity.adtype.equals("facebook")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Soft_SplashActivity.fbanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
            adContainer.addView(adView);
            adView.loadAd();
        } else if (Soft_SplashActivity.adtype.equals("admob")) {
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            mAdView.setAdUnitId(Soft_SplashActivity.gbanner);
            adContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // These lookups and the preference object below must be in place before check_conditions,
        // which reads the preferences and sets each button's background.
        btnNoti = (Button) findViewById(R.id.btn_noti);
        btnSingle = (Button) findViewById(R.id.btn_single_tap);
        btnDoubble = (Button) findViewById(R.id.btn_double_tap);
        btnfiling = (Button) findViewById(R.id.btn_filing);
        btnBattery = (Button) findViewById(R.id.btn_battery);
        btnMusicControll = (Button) findViewById(R.id.btn_music_controll);
        btnBatteryMode = (Button) findViewById(R.id.btn_batterymod);
        btnLocked = (Button) findViewById(R.id.btn_locked);
        btnBrightness = (Button) findViewById(R.id.btn_brightness);
        btnChargOpt = (Button) findViewById(R.id.btn_charg_opt);

        relChargOpt = (RelativeLayout) findViewById(R.id.rel_charg_opt);
        relChargOptCont = (RelativeLayout) findViewById(R.id.rel_charg_cont);
        relBrightnessCont = (RelativeLayout) findViewById(R.id.rel_bright_cont);
        relBrightness = (RelativeLayout) findViewById(R.id.rel_brightness);
        sharedPreference_obj = new CustomizeSharedPreference(this);

        check_conditions();

        btnNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notification and music toggles only work while NotiListnerService is running. If
                // it is not, the user is sent to grant listener access, and isNotiAllow (isMusicAllow
                // for music) marks that onResume should check again.
                if (!isNLServiceRunning()) {
                    Intent i = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    startActivity(i);
                    isNotiAllow = true;
                } else {
                    // Reached only while the listener service is running, so here the toggle
                    // simply flips the stored flag and the drawable together.
                    if (sharedPreference_obj.getNoti_service()) {
                        sharedPreference_obj.setNoti_service(false);
                        btnNoti.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        sharedPreference_obj.setNoti_service(true);
                        btnNoti.setBackgroundResource(R.drawable.toggle_on);
                    }
                }
            }
        });

        // The whole header row and the arrow button share one handler, so tapping either opens or
        // closes the brightness panel.
        relBrightnessCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdjustBrightness();
            }
        });

        btnBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdjustBrightness();
            }
        });

        // As with brightness, the row and the arrow button both toggle the charging-option panel.
        relChargOptCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelChargOpt();
            }
        });

        btnChargOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelChargOpt();
            }
        });

        // Attached last, after check_conditions has already set the initial drawables, so no
        // handler runs against an unsynced button.
        clicks_buttons();

    }

    /**
     * Looks for NotiListnerService among the running services by comparing full class names,
     * returning true on the first match and false if none match; Integer.MAX_VALUE puts no limit
     * on how many entries are returned. It reports whether the service runs, which is what the
     * toggles rely on as a sign that listener access was granted.
     */
    public boolean isNLServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotiListnerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the six plain toggles plus the music toggle. Each plain handler follows the same
     * pattern: read the stored flag, set the opposite drawable, then store the opposite value, so
     * a stored true becomes false and shows toggle_off.
     */
    public void clicks_buttons() {
        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getSingle_tap()) {
                    btnSingle.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setSingle_tap(false);
                } else {
                    btnSingle.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setSingle_tap(true);
                }
            }
        });

        btnDoubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getDoubble_tap()) {
                    btnDoubble.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setDoubble_tap(false);
                } else {
                    btnDoubble.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setDoubble_tap(true);
                }
            }
        });

        btnfiling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getFiling_tap()) {
                    btnfiling.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setFiling_tap(false);
                } else {
                    btnfiling.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setFiling_tap(true);
                }
            }
        });


        btnBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getBabttery_status()) {
                    btnBattery.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setBabttery_status(false);
                } else {
                    btnBattery.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setBabttery_status(true);
                }
            }
        });


        btnBatteryMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getBabttery_mode()) {
                    btnBatteryMode.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setBabttery_mode(false);
                } else {
                    btnBatteryMode.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setBabttery_mode(true);
                }
            }
        });

        btnLocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getIsScreenLocked()) {
                    btnLocked.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setIsScreenLocked(false);
                } else {
                    btnLocked.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setIsScreenLocked(true);
                }
            }
        });

        // Follows the same rule as the notification toggle, but sets isMusicAllow so onResume
        // turns on music control instead of notifications.
        btnMusicControll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNLServiceRunning()) {
                    Intent i = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    startActivity(i);
                    isMusicAllow = true;
                } else {
                    if (sharedPreference_obj.getMusic_control()) {
                        sharedPreference_obj.setMusic_control(false);
                        btnMusicControll.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        sharedPreference_obj.setMusic_control(true);
                        btnMusicControll.setBackgroundResource(R.drawable.toggle_on);
                    }
                }
            }
        });
    }

    /**
     * Brings every toggle drawable in line with storage when the screen is created. The two
     * listener-dependent flags are shown from storage only while NotiListnerService runs.
     */
    public void check_conditions() {
        if (isNLServiceRunning()) {
            if (sharedPreference_obj.getNoti_service()) {
                btnNoti.setBackgroundResource(R.drawable.toggle_on);
            } else {
                btnNoti.setBackgroundResource(R.drawable.toggle_off);
            }
            if (sharedPreference_obj.getMusic_control()) {
                btnMusicControll.setBackgroundResource(R.drawable.toggle_on);
            } else {
                btnMusicControll.setBackgroundResource(R.drawable.toggle_off);
            }
        } else {
            // With the service not running, both flags are written back as false, so the stored
            // settings can never claim notifications or music control are on while the service
            // they depend on is down.
            btnNoti.setBackgroundResource(R.drawable.toggle_off);
            sharedPreference_obj.setNoti_service(false);
            btnMusicControll.setBackgroundResource(R.drawable.toggle_off);
            sharedPreference_obj.setMusic_control(false);
        }
        // The remaining six toggles have no such dependency and just mirror their stored flags.
        if (sharedPreference_obj.getSingle_tap()) {
            btnSingle.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnSingle.setBackgroundResource(R.drawable.toggle_off);
        }
        if (sharedPreference_obj.getDoubble_tap()) {
            btnDoubble.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnDoubble.setBackgroundResource(R.drawable.toggle_off);
        }
        if (sharedPreference_obj.getFiling_tap()) {
            btnfiling.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnfiling.setBackgroundResource(R.drawable.toggle_off);
        }
        if (sharedPreference_obj.getBabttery_status()) {
            btnBattery.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnBattery.setBackgroundResource(R.drawable.toggle_off);
        }
        if (sharedPreference_obj.getBabttery_mode()) {
            btnBatteryMode.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnBatteryMode.setBackgroundResource(R.drawable.toggle_off);
        }
        if (sharedPreference_obj.getIsScreenLocked()) {
            btnLocked.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnLocked.setBackgroundResource(R.drawable.toggle_off);
        }
    }

    /**
     * Closes the brightness panel if it is open. Otherwise it opens the panel, which needs
     * permission to write system settings: below Android M that permission is granted at install,
     * while from M on Settings.System.canWrite must be true.
     */
    public void AdjustBrightness() {

        if (isBrightVisible) {
            relBrightness.setVisibility(View.GONE);
            btnBrightness.setBackgroundResource(R.drawable.down);
            isBrightVisible = false;
        } else {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                relBrightness.setVisibility(View.VISIBLE);
                btnBrightness.setBackgroundResource(R.drawable.up);
                isBrightVisible = true;
                brightness_dialog_new();
            } else {
                if (Settings.System.canWrite(getApplicationContext())) {
                    relBrightness.setVisibility(View.VISIBLE);
                    btnBrightness.setBackgroundResource(R.drawable.up);
                    isBrightVisible = true;
                    brightness_dialog_new();
                } else {
                    // Without write permission the system's manage-write-settings page for this
                    // package is opened instead. The panel stays closed and isBrightVisible stays
                    // false, so the next tap checks the permission again.
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            .setData(Uri.parse("package:" + getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    }

    /**
     * Called each time the panel opens. It re-reads the system brightness and registers fresh
     * listeners, which replace the ones set on the same views by an earlier call.
     */
    public void brightness_dialog_new() {
        Button btnUpdOk, btnUpdCancel;
        btnUpdOk = (Button) findViewById(R.id.btn_upd_dok);
        btnUpdCancel = (Button) findViewById(R.id.btn_upd_dcancel);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        txtPerc = (TextView) findViewById(R.id.txtPercentage);
        txtPerc.setText(seekbar_val + " %");
        cResolver = getContentResolver();
        window = getWindow();
        // 255 matches the range of Settings.System.SCREEN_BRIGHTNESS, so seek bar progress and the
        // stored raw brightness use the same scale.
        seekBar.setMax(255);
        seekBar.setKeyProgressIncrement(1);
        try {
            // If the setting cannot be read, brightness keeps its previous value, which is 0 the
            // first time, and the bar and percentage are drawn from that.
            brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }
        seekBar.setProgress(brightness);
        // Converts raw brightness to a percentage, truncating: 128 gives 128/255 = 0.5019, times
        // 100 is 50.19, shown as "50 %"; 255 gives "100 %".
        int perc = (int) (((float) brightness / (float) 255) * 100);
        txtPerc.setText(perc + " %");
        // OK stores the percent shown, so it starts from this one until a drag changes it.
        seekbar_val = perc;

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The system brightness is only written when the finger lifts, not on every progress
            // step. The same value is applied to this window as a 0 to 1 fraction so the change is
            // visible at once, e.g. 51 becomes 0.2.
            public void onStopTrackingTouch(SeekBar seekBar) {
                Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
                WindowManager.LayoutParams layoutpars = window.getAttributes();
                layoutpars.screenBrightness = brightness / (float) 255;
                window.setAttributes(layoutpars);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keep a minimum brightness so the screen never goes fully dark
                if (progress <= 20) {
                    brightness = 20;
                } else {
                    brightness = progress;
                }
                // The percentage uses the clamped value, so dragging to progress 10 stores
                // brightness 20 and shows 20/255 = 0.078, or "7 %"; progress 200 shows "78 %".
                int Percentage = (int) (((float) brightness / (float) 255) * 100);
                seekbar_val = Percentage;
                txtPerc.setText(Percentage + " %");
            }
        });

        // Cancel only collapses the panel. A brightness already written by onStopTrackingTouch
        // stays in effect, and the stored percentage is left unchanged.
        btnUpdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relBrightness.setVisibility(View.GONE);
                btnBrightness.setBackgroundResource(R.drawable.down);
                isBrightVisible = false;
            }
        });
        btnUpdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This persists seekbar_val, the percent the panel shows: the last drag's, or the
                // current brightness's if the bar was not moved since the panel opened.
                sharedPreference_obj.setAmoled_scrren_brightness(seekbar_val);
                relBrightness.setVisibility(View.GONE);
                btnBrightness.setBackgroundResource(R.drawable.down);
                isBrightVisible = false;
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Runs after the user comes back from the listener settings page. The toggle that sent the
        // user there is turned on only if access was actually granted. Otherwise its flag stays
        // set, so a later resume checks again.
        if (isNotiAllow) {
            // Each flag is checked separately, so one trip to settings can resolve a pending
            // notification request and a pending music request on the same resume.
            if (isNLServiceRunning()) {
                sharedPreference_obj.setNoti_service(true);
                btnNoti.setBackgroundResource(R.drawable.toggle_on);
                isNotiAllow = false;
            }
        }
        if (isMusicAllow) {
            if (isNLServiceRunning()) {
                sharedPreference_obj.setMusic_control(true);
                btnMusicControll.setBackgroundResource(R.drawable.toggle_on);
                isMusicAllow = false;
            }
        }
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Opens or collapses the charging-option panel. Opening it calls ChargingOption, which rebinds
     * the panel's views and listeners and shows the stored choice.
     */
    public void SelChargOpt() {
        if (isChargOpt) {
            relChargOpt.setVisibility(View.GONE);
            btnChargOpt.setBackgroundResource(R.drawable.down);
            isChargOpt = false;
        } else {
            relChargOpt.setVisibility(View.VISIBLE);
            btnChargOpt.setBackgroundResource(R.drawable.up);
            isChargOpt = true;
            ChargingOption();
        }
    }

    /**
     * Shows the stored option as selected, lets the user tap one of three rows to change the
     * pending choice in num, and saves num only on OK. If the stored value is outside 1 to 3, none
     * of the highlight branches run, and num keeps that value until a row is tapped.
     */
    public void ChargingOption() {
        Button btnCharge1, btnCharge2, btnCharge3, btnChargCancel, btnChargOk;
        btnCharge1 = (Button) findViewById(R.id.btn_charge1);
        btnCharge2 = (Button) findViewById(R.id.btn_charge2);
        btnCharge3 = (Button) findViewById(R.id.btn_charge3);
        btnChargCancel = (Button) findViewById(R.id.btn_charg_cancel);
        btnChargOk = (Button) findViewById(R.id.btn_charg_ok);
        final TextView txtCharg1, txtCharg2, txtCharg3;
        final RelativeLayout relCharge1, relCharge2, relCharge3;
        txtCharg1 = (TextView) findViewById(R.id.txt_charg1);
        txtCharg2 = (TextView) findViewById(R.id.txt_charg2);
        txtCharg3 = (TextView) findViewById(R.id.txt_charg3);
        relCharge1 = (RelativeLayout) findViewById(R.id.rel_charge1);
        relCharge2 = (RelativeLayout) findViewById(R.id.rel_charge2);
        relCharge3 = (RelativeLayout) findViewById(R.id.rel_charge3);

        // OK stores the option shown, which is the stored one until another is tapped.
        num = sharedPreference_obj.getCharg_Optios();
        // The selected option is marked by a cb_on check drawable and linecolor text, and the
        // other two by cb_off and txtblack; each branch sets all six views so no earlier highlight
        // remains.
        if (sharedPreference_obj.getCharg_Optios() == 1) {
            btnCharge1.setBackgroundResource(R.drawable.cb_on);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
            txtCharg1.setTextColor(getResources().getColor(R.color.linecolor));
            txtCharg2.setTextColor(getResources().getColor(R.color.txtblack));
            txtCharg3.setTextColor(getResources().getColor(R.color.txtblack));
        } else if (sharedPreference_obj.getCharg_Optios() == 2) {
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            txtCharg1.setTextColor(getResources().getColor(R.color.txtblack));
            txtCharg2.setTextColor(getResources().getColor(R.color.linecolor));
            txtCharg3.setTextColor(getResources().getColor(R.color.txtblack));
            btnCharge2.setBackgroundResource(R.drawable.cb_on);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
        } else if (sharedPreference_obj.getCharg_Optios() == 3) {
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_on);
            txtCharg1.setTextColor(getResources().getColor(R.color.txtblack));
            txtCharg2.setTextColor(getResources().getColor(R.color.txtblack));
            txtCharg3.setTextColor(getResources().getColor(R.color.linecolor));
        }

        // Listeners sit on the whole rows rather than on the check buttons, so tapping the row's
        // text or box selects it; each tap repaints all three rows.
        relCharge1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // num holds the option last tapped and is saved only on OK. It starts at the
                // stored value each time the panel opens.
                num = 1;
                btnCharge1.setBackgroundResource(R.drawable.cb_on);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);
                txtCharg1.setTextColor(getResources().getColor(R.color.linecolor));
                txtCharg2.setTextColor(getResources().getColor(R.color.txtblack));
                txtCharg3.setTextColor(getResources().getColor(R.color.txtblack));
            }
        });

        relCharge2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = 2;
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_on);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);
                txtCharg1.setTextColor(getResources().getColor(R.color.txtblack));
                txtCharg2.setTextColor(getResources().getColor(R.color.linecolor));
                txtCharg3.setTextColor(getResources().getColor(R.color.txtblack));
            }
        });

        relCharge3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = 3;
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_on);
                txtCharg1.setTextColor(getResources().getColor(R.color.txtblack));
                txtCharg2.setTextColor(getResources().getColor(R.color.txtblack));
                txtCharg3.setTextColor(getResources().getColor(R.color.linecolor));
            }
        });

        // Writes the pending option and collapses the panel, e.g. stored 1, tap row 3, OK stores
        // 3.
        btnChargOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference_obj.setCharg_Optios(num);
                relChargOpt.setVisibility(View.GONE);
                btnChargOpt.setBackgroundResource(R.drawable.down);
                isChargOpt = false;
            }
        });

        // Collapses without saving. The tapped value left in num is discarded, because the next
        // opening reloads num from storage.
        btnChargCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relChargOpt.setVisibility(View.GONE);
                btnChargOpt.setBackgroundResource(R.drawable.down);
                isChargOpt = false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
