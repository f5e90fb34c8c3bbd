/*
 * Fragment that displays the picture clock using the same layout as the chooser. It loads the
 * stored image path with Glide, bypassing memory and disk caches so a file rewritten at the same
 * path is read fresh. It also shows the date and updates the battery text from battery-change
 * broadcasts. Touches are passed to a GestureDetector backed by OnScreenDetectGesture. The battery
 * receiver is registered in onActivityCreated and unregistered in onDestroy, so those two calls
 * must stay paired.
 */
package com.melbetix.amold.PhotoWatch;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.AppSetting.SettingStylesChronometer;
import com.melbetix.amold.Chronometer_Activities.Soft_ChronoView;
import com.melbetix.amold.R;
import com.melbetix.amold.ServicesForbatteryetc.OnScreenDetectGesture;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Frag_Photo_Clock_Soft extends Fragment {
    CustomizeSharedPreference sharedPreference_obj;
    SettingStylesChronometer chronometerStyleSettings_obj;
    ImageView ivCustom;
    TextView tvDate, tvBattery;
    Soft_ChronoView digitalWatch;
    GestureDetector mGestureDetector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View mView = inflater.inflate(R.layout.image_select_activity, container, false);
        ivCustom = (ImageView) mView.findViewById(R.id.iv_custom);
        tvDate = (TextView) mView.findViewById(R.id.tv_date);
        tvBattery = (TextView) mView.findViewById(R.id.txt_battery);
        digitalWatch = (Soft_ChronoView) mView.findViewById(R.id.digitalClock_show2);

        mGestureDetector = new GestureDetector(getActivity(), new OnScreenDetectGesture(getActivity()));
        // Returning true consumes every touch, so the detector receives the down event and the
        // rest of each gesture sequence.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });

        return mView;
    }

    public static Frag_Photo_Clock_Soft newInstance() {

        return new Frag_Photo_Clock_Soft();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreference_obj=new CustomizeSharedPreference(getActivity());
        chronometerStyleSettings_obj = new SettingStylesChronometer();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires right after
        // registering, and the battery text is filled without waiting for a change.
        getActivity().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        set_date();
        // Caching is skipped because the chooser always overwrites the same file path, and a
        // cached bitmap would show the old picture.
        Glide.with(this)
                .load(sharedPreference_obj.getImage_Path())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivCustom);
        digitalWatch.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "montse_regular.ttf"));
    }

    public void set_date() {
        // The format is a two-digit day, short month name and four-digit year, joined by commas
        // without spaces.
        SimpleDateFormat date_format = new SimpleDateFormat("dd,MMM,yyyy");
        tvDate.setText(date_format.format(Calendar.getInstance().getTime()));
    }



    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the raw "level" extra, defaulting to 0 when it is missing, followed by a
            // percent sign.
            int level = intent.getIntExtra("level", 0);
            tvBattery.setText(String.valueOf(level)+'%');
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the same activity that registered in onActivityCreated, pairing the
        // two calls.
        getActivity().unregisterReceiver(mBatInfoReceiver);
    }

}
