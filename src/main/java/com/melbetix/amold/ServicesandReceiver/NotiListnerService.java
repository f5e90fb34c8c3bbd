/*
 * Listens for notifications, announces each posted or removed one with a list broadcast on a
 * shared action, and accepts clear commands on that same action. It records in the GLANCE_PLUS
 * preferences whether it is alive, with ENABLE_NOTI true from onCreate and false in onDestroy.
 * ReadAllNotificatio reads the active notifications through the static instance set in onCreate,
 * turns each one into the static models list with NotifyLogic_Soft, and hands the result to the
 * clock fragment. isNotiGet stays false while such a read runs.
 */
package com.melbetix.amold.ServicesandReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.melbetix.amold.PhotoWatch.NotifyMode_Soft;
import com.melbetix.amold.ServicesForbatteryetc.NotifyLogic_Soft;

import java.util.ArrayList;

public class NotiListnerService extends NotificationListenerService {
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private Intent intent;
    public static boolean isNotiGet = true;
    /**
     * A new list is assigned at the start of each read, so a list already handed to the fragment
     * keeps its contents.
     */
    public static ArrayList<NotifyMode_Soft> models;
    private NLServiceReceiver nlservicereciver;
    public static NotiListnerService notiListnerService_obj;

    @Override
    public void onCreate() {
        mContext = getApplicationContext();
        nlservicereciver = new NLServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.noti.NOTIFICATION_LISTENER_SERVICE");
        Log.i("iaminq", "New Notification Service ");
        // Must be set before any ReadAllNotificatio runs, since doInBackground reads notifications
        // through this instance.
        notiListnerService_obj = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(nlservicereciver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only senders that hold this app's signature permission reach the clear commands.
            registerReceiver(nlservicereciver, filter, getPackageName() + ".permission.NOTIFICATION_COMMAND", null);
        }
        saveStatusNoti(true);
        super.onCreate();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {

        // The broadcast carries only the command list, not the notification itself, so receivers
        // reload the whole active set. This service's own receiver only logs it, while the clock
        // fragment's receiver starts a read.
        intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        intent.putExtra("command", "list");

        sendBroadcast(intent);
        super.onNotificationPosted(statusBarNotification);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {

        intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        intent.putExtra("command", "list");

        sendBroadcast(intent);
        super.onNotificationRemoved(statusBarNotification);
    }

    class NLServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Commands are matched ignoring case. Before LOLLIPOP, clearnoti cancels by
                // package, null tag and an integer id parsed from the idNotyRemove string, and a
                // non-numeric id throws NumberFormatException, which the catch below logs. From
                // LOLLIPOP on, the same extra is used as the notification key.
                if (intent.getStringExtra("command") != null) {
                    if (intent.getStringExtra("command").equalsIgnoreCase("clearnoti")) {
                        String packNoty = intent.getStringExtra("packagerNoti");
                        String tagNoty = intent.getStringExtra("tagNoti");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            int idNoty = Integer.parseInt(intent.getStringExtra("idNotyRemove"));
                            NotiListnerService.this.cancelNotification(packNoty, null, idNoty);
                        } else {
                            String idNoty = intent.getStringExtra("idNotyRemove");
                            NotiListnerService.this.cancelNotification(idNoty);
                            Log.i("iaminq", "New Notification Service packNoty =  " + packNoty);
                        }
                    } else if (intent.getStringExtra("command").equalsIgnoreCase("list")) {
                        Log.i("iaminn", "New Notification Service packNoty = " + "GetObjectNotiAsyn()");
                    } else if (intent.getStringExtra("command").equalsIgnoreCase("clearallnoti")) {
                        // Cancels every notification this listener is able to clear.
                        NotiListnerService.this.cancelAllNotifications();
                    }
                } else {
                    Log.i("iaminq", "New Notification Service command = null ");
                }
            } catch (Exception e) {
                Log.i("iaminq", "New Notification Service packNoty = " + "ERRORRRR");
            }
        }
    }

    private void saveStatusNoti(boolean isSave) {
        // commit writes synchronously, so the flag is stored before onCreate or onDestroy
        // continues.
        sharedPreferences = getSharedPreferences("GLANCE_PLUS", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ENABLE_NOTI", isSave);
        editor.commit();
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
        Log.i("iaminq", "onNotification Ranked Update" + rankingMap);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(nlservicereciver);
        saveStatusNoti(false);
        super.onDestroy();
    }


    public static class ReadAllNotificatio extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            // onPreExecute runs on the main thread before the background work, so the flag is
            // already false when the fragment's delayed check next looks at it.
            isNotiGet = false;
            super.onPreExecute();
            Log.i("iaminnp", "notiiiiiii onPreExecute()");
        }

        @Override
        public Void doInBackground(Void... voids) {
            NotifyLogic_Soft model_soft = new NotifyLogic_Soft();
            Log.i("iaminnp", "notiiiiiii doInBackGround");
            models = new ArrayList<>();
            // Requires notiListnerService_obj to be set, i.e. the service created in this process;
            // each active notification is passed to handleNotification together with models.
            for (StatusBarNotification statusBarNotification : notiListnerService_obj.getActiveNotifications()) {
                model_soft.handleNotification(notiListnerService_obj, statusBarNotification, models);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.i("iaminnp", "notiiiiiii ONPOSTEXEcute");
            // The flag is reset before delivery, and any exception from detect_notification is
            // swallowed, so a failing fragment update does not block later reads.
            isNotiGet = true;
            if (Frag_To_Launch_Clock.getLaunchClockesFragment_obj() != null) {
                try {
                    Frag_To_Launch_Clock.getLaunchClockesFragment_obj().detect_notification(models);
                } catch (Exception r) {

                }
            }
        }
    }
}
