/*
 * Shows a clock screen with the chosen clock face, date, memo, battery level, current
 * notifications and music controls. onCreateView wires the views, starts a ten-second refresh
 * thread for clock faces 0 and 1, registers a notification-change receiver and a battery receiver,
 * and may start an asynchronous read of active notifications. That read returns through the static
 * instance to detect_notification, which fills the list and the music title. onDestroy unregisters
 * both receivers and stops the refresh thread, and the battery receiver can close the host
 * activity through finish_layout.
 */
package com.melbetix.amold.ServicesandReceiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.AppSetting.SettingStylesChronometer;
import com.melbetix.amold.AppSetting.Setting_Clock_Class_Soft;
import com.melbetix.amold.PhotoWatch.NotiGridAdapter;
import com.melbetix.amold.PhotoWatch.NotifyMode_Soft;
import com.melbetix.amold.R;
import com.melbetix.amold.ServicesForbatteryetc.OnScreenDetectGesture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Frag_To_Launch_Clock extends Fragment {
    /**
     * Show the icon, title and name of the notification last clicked in the list.
     */
    ImageView imgSelecticon;
    TextView tvTitleSel, tvDataSel;
    /**
     * Assigned only in onCreateView, to the latest instance, and not cleared in this class; the
     * notification reader in the listener service reaches the fragment through it.
     */
    public static Frag_To_Launch_Clock launchClockesFragment_obj;
    LinearLayout linearLayout_clock, llMusic;
    Setting_Clock_Class_Soft watchSetting_Class_obj;
    CustomizeSharedPreference sharedPreference_obj;
    RelativeLayout relBattery, rel_notifications;
    /**
     * Last list passed to detect_notification; the item-click handler reads this field at click
     * time, so a newer delivery changes which notification a position refers to.
     */
    ArrayList<NotifyMode_Soft> notifi_list;
    NotiGridAdapter notiGridAdapter;
    ListView grv_noti;
    TextView tvDate, tvMemo, tvBatteryStatus, tvMusic;
    Button btnPause, btnFarward, btnPrevious, btnPlay;
    SettingStylesChronometer chronometerStyleSettings_obj;
    GestureDetector mGestureDetector;

    /**
     * Command action and extras for the music service broadcast used below KITKAT_WATCH; from
     * KITKAT_WATCH on, media-button key events are sent instead.
     */
    public static final String SERVICECMD = "com.android.music.musicservicecommand";
    public static final String CMDNAME = "command";
    public static final String CMDPAUSE = "pause";
    public static final String CMDNEXT = "next";
    public static final String CMDPREVIOUS = "previous";


    public static Frag_To_Launch_Clock newInstance() {
        return new Frag_To_Launch_Clock();
    }

    /**
     * Fires when the listener service announces a posted or removed notification. It waits one
     * second, then starts a new read only if isNotiGet is true. The read clears that flag in
     * onPreExecute and sets it back in onPostExecute, so a change whose delayed check lands during
     * a running read does not start a second, overlapping read.
     */
    private BroadcastReceiver getNotificationreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("iaminq", "Frag_To_Launch_Clock onBroadcast getParceableLIst");

            // The Handler is created inside onReceive, which for a receiver registered without a
            // scheduler runs on the main thread, so the delayed task and the AsyncTask launch also
            // start there.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("iaminnp", "Overlay BroadCast Handler");
                        if (NotiListnerService.isNotiGet) {
                            new NotiListnerService.ReadAllNotificatio()
                                    .execute();
                        }
                    } catch (Exception e) {
                        Log.i("iamine",
                                "Frag_To_Launch_Clock onBroadcast getNotificationreceiver error = "
                                        + e);
                    }
                }
            }, 1000);
        }
    };


    boolean isPlay = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_display_watch, container, false);
        // Published before the initial read further down is started, so that read's onPostExecute
        // can find this fragment.
        launchClockesFragment_obj = this;
        watchSetting_Class_obj = new Setting_Clock_Class_Soft();
        Log.i("iamind", " Oveerlay fragment");
        chronometerStyleSettings_obj = new SettingStylesChronometer();

        // The touch listener set below routes every touch on the whole view through this detector
        // to OnScreenDetectGesture.
        mGestureDetector = new GestureDetector(getActivity(), new OnScreenDetectGesture(getActivity()));

        linearLayout_clock = (LinearLayout) view.findViewById(R.id.linear_clock);
        relBattery = (RelativeLayout) view.findViewById(R.id.rel_batteryo);
        imgSelecticon = (ImageView) view.findViewById(R.id.img_select_icon);
        tvTitleSel = (TextView) view.findViewById(R.id.txt_select_title);
        tvDataSel = (TextView) view.findViewById(R.id.txt_select_data);
        tvDate = (TextView) view.findViewById(R.id.tv_date);

        rel_notifications = (RelativeLayout) view.findViewById(R.id.relative_notidata);
        grv_noti = (ListView) view.findViewById(R.id.grv_noti);

        tvBatteryStatus = (TextView) view.findViewById(R.id.txt_battery);

        sharedPreference_obj = new CustomizeSharedPreference(getActivity());
        // Fills linear_clock with the face for the stored clock number; the same number later
        // decides in run_thread whether getNewStyleClock or getS8Clock is refreshed.
        watchSetting_Class_obj.set_clocks_list(sharedPreference_obj.getClok_selected_number(), linearLayout_clock, getActivity());
        tvMemo = (TextView) view.findViewById(R.id.txt_memo);
        btnFarward = (Button) view.findViewById(R.id.btn_farward);
        btnPrevious = (Button) view.findViewById(R.id.btn_previous);
        btnPlay = (Button) view.findViewById(R.id.btn_play);
        tvMusic = (TextView) view.findViewById(R.id.tv_music);
        llMusic = (LinearLayout) view.findViewById(R.id.ll_music);

        btnFarward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_music();
            }
        });
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous_music();
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause_music();
            }
        });

        // Memo and battery text take the font number and colour stored for the clock.
        tvMemo.setTypeface(chronometerStyleSettings_obj.set_fonts_list(getActivity(), sharedPreference_obj.getClock_font_number()));
        tvBatteryStatus.setTypeface(chronometerStyleSettings_obj.set_fonts_list(getActivity(), sharedPreference_obj.getClock_font_number()));
        tvMemo.setTextColor(sharedPreference_obj.getClock_color_value());
        tvBatteryStatus.setTextColor(sharedPreference_obj.getClock_color_value());


        // Order matters: checks_conditions registers the receivers that onDestroy unregisters.
        // set_date runs after it, so check_s7 can hide the battery panel for clock 0 even when the
        // battery setting made it visible.
        check_newstyle_clock();
        checks_conditions();
        try {
            // set_date and play_music share one try, so a failure in set_date also skips setting
            // the play button icon.
            set_date();
            play_music();
        } catch (Exception r) {
            Log.i("iamind", " play_music exception = r = " + r);
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                // Returning true consumes every touch, so the view keeps receiving the rest of
                // each gesture after the down event and the detector sees complete gestures.
                return true;
            }
        });
        try {
            // doInBackground reads notifications through the service's static instance, so the
            // initial read is started only when the service is found running.
            if (!isNLServiceRunning()) {
                Log.i("iaminu", "Frag_To_Launch_Clock Notification Not Activated");
            } else {
                // The read is skipped when both notifications and music control are off, because
                // detect_notification would then only log.
                if (sharedPreference_obj.getNoti_service() || sharedPreference_obj.getMusic_control()) {
                    Log.i("iaminnp", "Frag_To_Launch_Clock notification list size = ");
                    new NotiListnerService.ReadAllNotificatio()
                            .execute();
                }

            }
        } catch (Exception e) {
            Log.i("iaminq", "Frag_To_Launch_Clock onBroadcast error = " + e);
        }

        return view;
    }

    /**
     * Writes the abbreviated weekday, a comma, the two-digit day and the full month name in the
     * default locale, with no space after the comma, then applies check_s7's visibility rules.
     */
    public void set_date() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMMM");
        String dayMonth = sdf1.format(Calendar.getInstance().getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("EE");
        Date date = new Date();
        String dayOfTheWeek = dateFormat.format(date);
        tvDate.setText(dayOfTheWeek + "," + dayMonth);

        check_s7();
    }

    /**
     * Clock number 0 hides both the battery panel and the date; any other number only makes the
     * date visible and leaves the battery panel as checks_conditions set it.
     */
    public void check_s7() {
        if (sharedPreference_obj.getClok_selected_number() == 0) {
            relBattery.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Clears keepRefreshing only for faces 0 and 1, the only ones for which check_newstyle_clock
     * starts the thread. unregisterReceiver throws IllegalArgumentException for a receiver that
     * was never registered, so this relies on checks_conditions having run in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sharedPreference_obj.getClok_selected_number() == 1 || sharedPreference_obj
                .getClok_selected_number() == 0) {
            keepRefreshing = false;
        }
        getActivity().unregisterReceiver(getNotificationreceiver);
        getActivity().unregisterReceiver(mBatInfoReceiver);
    }

    /**
     * Clears the stored screen status before finishing the host activity; the battery receiver
     * below calls this when the level drops too low.
     */
    public void finish_layout() {
        sharedPreference_obj.setScreen_status(false);
        getActivity().finish();
    }

    public static Frag_To_Launch_Clock getLaunchClockesFragment_obj() {
        return launchClockesFragment_obj;
    }

    /**
     * Applies the memo and battery-panel settings from preferences and registers the two receivers
     * that onDestroy unregisters, one each.
     */
    public void checks_conditions() {

        if (!sharedPreference_obj.getMemoenable()) {
            tvMemo.setText("");
        } else {
            tvMemo.setText(sharedPreference_obj.getClock_memo_tetx());
            // Memo size is capped at 70: a stored 90 gives 70, a stored 40 stays 40; the
            // single-argument setTextSize uses sp.
            if (sharedPreference_obj.getClock_memo_size() >= 70) {
                tvMemo.setTextSize(70);
            } else {
                tvMemo.setTextSize(sharedPreference_obj.getClock_memo_size());
            }
        }

        if (sharedPreference_obj.getBabttery_status()) {
            relBattery.setVisibility(View.VISIBLE);
        } else {
            relBattery.setVisibility(View.GONE);
        }

        IntentFilter filter_n = new IntentFilter();
        filter_n.addAction("com.noti.NOTIFICATION_LISTENER_SERVICE");
        // From TIRAMISU the receiver is not exported, so only this app and the system can reach
        // it; below that, senders must hold the app's NOTIFICATION_COMMAND permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(getNotificationreceiver, filter_n, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(getNotificationreceiver, filter_n,
                    getActivity().getPackageName() + ".permission.NOTIFICATION_COMMAND", null);
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once and the battery text is filled without waiting for a change.
        IntentFilter batIntentFilter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        getActivity().registerReceiver(mBatInfoReceiver, batIntentFilter);
    }

    /**
     * Only clock numbers 0 and 1 get the periodic refresh; other faces are not refreshed by this
     * class.
     */
    public void check_newstyle_clock() {
        if (sharedPreference_obj.getClok_selected_number() == 1 || sharedPreference_obj
                .getClok_selected_number() == 0) {
            run_thread();
        }
    }

    /**
     * Volatile so the refresh thread sees the write from onDestroy on the main thread without
     * locking.
     */
    volatile boolean keepRefreshing = true;

    /**
     * Loops until keepRefreshing is cleared or the fragment has no activity, posting one refresh
     * to the UI thread and then sleeping 10000 ms, i.e. one refresh every ten seconds. An
     * interrupt is only logged, so the next pass starts at once without the pause.
     */
    public void run_thread() {
        new Thread(new Runnable() {
            public void run() {
                while (keepRefreshing) {
                    if (getActivity() != null) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The stored number is re-read on each pass; while it stays as
                                    // at start, the else branch covers clock 1.
                                    if (sharedPreference_obj.getClok_selected_number() == 0) {
                                        watchSetting_Class_obj.getNewStyleClock().new_digital_refresh();
                                    } else {
                                        watchSetting_Class_obj.getS8Clock().new_digital_refresh();
                                    }
                                    Log.i("iamino", " Timer call");
                                }
                            });

                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Does not start playback; it only sets the play button icon from AudioManager.isMusicActive:
     * the pause icon while any audio is active, the play icon otherwise.
     */
    public void play_music() {
        AudioManager manager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (manager.isMusicActive()) {
            btnPlay.setBackgroundResource(R.drawable.ic_pause);


        } else {
            btnPlay.setBackgroundResource(R.drawable.ic_play);
        }
    }

    /**
     * Toggles playback from the isMusicActive state at click time and flips the icon at once,
     * without waiting for the player to respond. Below KITKAT_WATCH it broadcasts the music
     * service command; from KITKAT_WATCH on it sends media-button key events through
     * sendMediaButton.
     */
    public void pause_music() {
        AudioManager manager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (manager.isMusicActive()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent(SERVICECMD);
                i.putExtra(CMDNAME, CMDPAUSE);
                isPlay = false;
                getActivity().sendBroadcast(i);
            } else {
                sendMediaButton(getActivity(), KeyEvent.KEYCODE_MEDIA_PAUSE);
            }
            btnPlay.setBackgroundResource(R.drawable.ic_play);

        } else {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent(SERVICECMD);
                i.putExtra(CMDNAME, "play");
                isPlay = true;
                getActivity().sendBroadcast(i);
            } else {
                sendMediaButton(getActivity(), KeyEvent.KEYCODE_MEDIA_PLAY);
            }

            btnPlay.setBackgroundResource(R.drawable.ic_pause);
        }
    }

    /**
     * Previous and next are sent only while some audio is active; otherwise the click has no
     * effect.
     */
    public void previous_music() {
        AudioManager manager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (manager.isMusicActive()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent(SERVICECMD);
                i.putExtra(CMDNAME, CMDPREVIOUS);
                getActivity().sendBroadcast(i);
            } else {
                sendMediaButton(getActivity(), KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            }
        }
    }

    public void next_music() {
        AudioManager manager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (manager.isMusicActive()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent(SERVICECMD);
                i.putExtra(CMDNAME, CMDNEXT);
                getActivity().sendBroadcast(i);
            } else {
                sendMediaButton(getActivity(), KeyEvent.KEYCODE_MEDIA_NEXT);
            }
        }
    }

    public Boolean get_musicplayers(String pakage_Name) {
        Log.i("iamind", " get music");
        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        mediaIntent.setDataAndType(Uri.fromFile(new File("content://media/internal/audio/media")), "audio/*");
        PackageManager manager = getActivity().getPackageManager();
        List<ResolveInfo> list = manager.queryIntentActivities(mediaIntent, 0);

        for (ResolveInfo r : list) {
            String packageName = r.activityInfo.applicationInfo.packageName;
            Log.i("iamind", " installed app list =  " + packageName);
            if (pakage_Name.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Receives the list built by ReadAllNotificatio. With music control on, each notification from
     * a package that can open audio sets the music title and shows the music row, so the last
     * match in list order wins; this class never hides the row again. With notification display
     * on, the list and its panel are shown and a fresh adapter is set.
     */
    public void detect_notification(ArrayList<NotifyMode_Soft> notifi_list) {

        if (sharedPreference_obj.getMusic_control()) {

            // The field is assigned in both branches, so it holds the latest list whichever option
            // is enabled.
            this.notifi_list = notifi_list;
            if (this.notifi_list != null) {
                for (int i = 0; i < this.notifi_list.size(); i++) {
                    if (get_musicplayers(this.notifi_list.get(i).getPakage())) {
                        tvMusic.setText(this.notifi_list.get(i).getTitle());
                        llMusic.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (sharedPreference_obj.getNoti_service()) {
            // The list and its panel become visible even when the delivered list is null.
            grv_noti.setVisibility(View.VISIBLE);
            rel_notifications.setVisibility(View.VISIBLE);
            this.notifi_list = notifi_list;
            if (this.notifi_list != null) {
                notiGridAdapter = new NotiGridAdapter(this.notifi_list, getActivity());
                grv_noti.setAdapter(notiGridAdapter);
                grv_noti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            String packageName = Frag_To_Launch_Clock.this.notifi_list.get(position).getPakage();
                            // Items posted by this app itself are ignored on click.
                            if (!packageName.equals(getActivity().getPackageName())) {
                                Log.i("iamind", " installed app list =  " + packageName);
                                byte[] imgbyte = Frag_To_Launch_Clock.this.notifi_list.get(position)
                                        .getImaBitmap();
                                // The icon arrives as encoded bytes and is decoded on each click;
                                // a null array throws here and is only logged by the catch.
                                imgSelecticon.setImageBitmap(BitmapFactory.decodeByteArray(imgbyte, 0, imgbyte.length));
                                tvTitleSel.setText(Frag_To_Launch_Clock.this.notifi_list.get(position).getTitle());
                                tvDataSel.setText(Frag_To_Launch_Clock.this.notifi_list.get(position).getName());
                            }
                        } catch (Exception e) {
                            Log.i("iamino", "main broadReceiver model list = null error = " + e);
                        }
                    }
                });
            } else {
                Log.i("iaminu", "main broadReceiver model list = null");
            }
        } else {
            Log.i("iaminu", "main broadReceiver Notification Off");
        }
    }


    /**
     * Looks for NotiListnerService by class name among running services, with Integer.MAX_VALUE
     * asking for the whole list. From Android 8.0 on, getRunningServices returns only the caller's
     * own services, which still includes this app's listener.
     */
    private boolean isNLServiceRunning() {
        Log.i("iaminu", "isNLServiceRunning Off");
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotiListnerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Sends a key-down and a key-up media button event for the given key code
    private static void sendMediaButton(Activity activity, int keyCode) {
        // Ordered broadcasts reach receivers one at a time in priority order, so a higher-priority
        // media receiver can consume the event. The up event follows the down event so receivers
        // see a complete key press.
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
        activity.sendOrderedBroadcast(downIntent, null);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
        activity.sendOrderedBroadcast(upIntent, null);
    }

    /**
     * Shows the level, stores it in preferences and, with battery mode on, closes the screen when
     * the level is below 30: 29 closes it, 30 keeps it. A broadcast without the level extra reads
     * as 0, which also counts as below 30.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            tvBatteryStatus.setText(String.valueOf(level) + "%");
            sharedPreference_obj.setBatteryLevel(level);


            if (sharedPreference_obj.getBabttery_mode() == true) {
                if (level < 30) {
                    finish_layout();
                }
            }


        }
    };


}
