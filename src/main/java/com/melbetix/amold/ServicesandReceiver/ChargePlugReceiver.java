/*
 * Reacts to the device being plugged into or unplugged from power. It records the charging state
 * in the app's shared preferences and, depending on the stored charge option, closes the clock
 * screen. Option 3 closes it when power is connected and option 2 when power is disconnected.
 * Either way, the screen is closed only while the stored screen status is true and the clock
 * activity instance exists.
 */
package com.melbetix.amold.ServicesandReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.DisplayWatch.Soft_Act_To_LounchClock;

public class ChargePlugReceiver extends BroadcastReceiver {

    CustomizeSharedPreference sharedPreference_obj;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A new preference wrapper is built on every broadcast, so the field only ever holds the
        // one from the latest broadcast.
        sharedPreference_obj = new CustomizeSharedPreference(context);

        // A null action makes the first equals call throw; the empty catch swallows that and any
        // other failure, so the broadcast then ends with no change.
        try {
            if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                sharedPreference_obj.setCharge_noti_status(true);
                Log.i("iamnc", "cahrger connectes");
                if (sharedPreference_obj.getCharg_Optios() == 3) {
                    if (sharedPreference_obj.getScreen_status() == true) {
                        if (Soft_Act_To_LounchClock.getShowWatchesActivity_obj() != null) {
                            Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {

                sharedPreference_obj.setCharge_noti_status(false);
                if (sharedPreference_obj.getCharg_Optios() == 2) {
                    if (sharedPreference_obj.getScreen_status() == true) {
                        if (Soft_Act_To_LounchClock.getShowWatchesActivity_obj() != null) {
                            Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();
                        }
                    }
                }
                Log.i("iamnc", "cahrger Diss connectes");

            }
        } catch (Exception ie) {

        }
    }
}
