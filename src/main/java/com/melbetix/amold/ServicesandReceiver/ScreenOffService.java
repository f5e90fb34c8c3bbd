package com.melbetix.amold.ServicesandReceiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.DisplayWatch.Soft_Act_To_LounchClock;

/**
 * Started by the main screen. It opens the display when the screen goes off, as the stored
 * charging option allows, and keeps ChargePlugReceiver registered so the charger state is known.
 * Both broadcasts reach only receivers registered at run time.
 */
public class ScreenOffService extends Service {

    ChargePlugReceiver chargePlugReceiver = new ChargePlugReceiver();

    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CustomizeSharedPreference sharedPreference_obj = new CustomizeSharedPreference(context);
            boolean charging = sharedPreference_obj.getCharge_noti_status();
            // 1 always, 2 only while charging, 3 only while not charging.
            int option = sharedPreference_obj.getCharg_Optios();
            if (option == 1 || (option == 2 && charging) || (option == 3 && !charging)) {
                startActivity(new Intent(context, Soft_Act_To_LounchClock.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        IntentFilter chargeFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        chargeFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(chargePlugReceiver, chargeFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        unregisterReceiver(chargePlugReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
