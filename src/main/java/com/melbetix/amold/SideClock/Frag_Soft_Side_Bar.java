/*
 * Fragment version of the side clock display that reads the same preferences the settings activity
 * writes: colour, font and side position. onCreateView inflates the layout, binds the views and
 * routes each touch to a gesture detector, then onActivityCreated styles both clocks, sets the
 * date and shows only the stored side's panel. A battery receiver registered on the host activity
 * updates both panels' percentage text until onDestroy unregisters it.
 */
package com.melbetix.amold.SideClock;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.AppSetting.SettingStylesChronometer;
import com.melbetix.amold.Chronometer_Activities.Soft_ChronoView;
import com.melbetix.amold.R;
import com.melbetix.amold.ServicesForbatteryetc.OnScreenDetectGesture;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Frag_Soft_Side_Bar extends Fragment {

    Soft_ChronoView dgcLeft, dgcRight;
    LinearLayout llLeft, llRight, llPos;
    TextView tvDateleft, tvDateRight, tvBatteryLeft, tvBatteryRight;
    CustomizeSharedPreference sharedPreference_obj;
    SettingStylesChronometer chronometerStyleSettings_obj;
    /**
     * Fed each touch on the root view; gestures are handled by OnScreenDetectGesture.
     */
    GestureDetector mGestureDetector;

    public Frag_Soft_Side_Bar() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edgeclock_content_soft, container, false);
        llLeft = (LinearLayout) view.findViewById(R.id.ll_left);
        llRight = (LinearLayout) view.findViewById(R.id.ll_right);
        dgcLeft = (Soft_ChronoView) view.findViewById(R.id.DigitalClockl);
        dgcRight = (Soft_ChronoView) view.findViewById(R.id.DigitalClockr);
        tvDateleft = (TextView) view.findViewById(R.id.tv_datel);
        tvDateRight = (TextView) view.findViewById(R.id.tv_dater);
        tvBatteryLeft = (TextView) view.findViewById(R.id.txt_batteryl);
        tvBatteryRight = (TextView) view.findViewById(R.id.txt_battery);
        mGestureDetector = new GestureDetector(getActivity(), new OnScreenDetectGesture(getActivity()));
        // Returning true makes the root view consume each touch, so views beneath it never receive
        // one.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sharedPreference_obj = new CustomizeSharedPreference(getActivity());
        chronometerStyleSettings_obj = new SettingStylesChronometer();
        dgcRight.setTextColor(sharedPreference_obj.getClock_color_value());

        dgcLeft.setTextColor(sharedPreference_obj.getClock_color_value());

        dgcLeft.setTypeface(chronometerStyleSettings_obj.set_fonts_list(getActivity(), sharedPreference_obj.getClock_font_number()));
        dgcRight.setTypeface(chronometerStyleSettings_obj.set_fonts_list(getActivity(), sharedPreference_obj.getClock_font_number()));

        // Registered through the host activity and unregistered there in onDestroy; the sticky
        // battery broadcast fills in the percentage at once.
        getActivity().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        set_date();
        // 0 shows the left panel and any other value the right, matching the settings screen.
        if (sharedPreference_obj.getSideClock_Pos() == 0) {
            llRight.setVisibility(View.GONE);
            llLeft.setVisibility(View.VISIBLE);

        } else {
            llRight.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.GONE);

        }

    }


    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Raw level extra, or 0 if absent, shown with a percent sign on both panels.
            int level = intent.getIntExtra("level", 0);
            tvBatteryLeft.setText(String.valueOf(level) + "%");
            tvBatteryRight.setText(String.valueOf(level) + "%");
        }
    };

    /**
     * Same comma-separated day, month and year format as the settings screen, set once and not
     * refreshed.
     */
    public void set_date() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd,MMM,yyyy");
        Calendar c = Calendar.getInstance();
        String date = sdf.format(c.getTime());
        tvDateleft.setText(date);
        tvDateRight.setText(date);
    }

    /**
     * Takes no arguments; all configuration comes from preferences.
     */
    public static Frag_Soft_Side_Bar newInstance() {
        return new Frag_Soft_Side_Bar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBatInfoReceiver);
    }
}
