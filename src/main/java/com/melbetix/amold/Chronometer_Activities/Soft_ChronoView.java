package com.melbetix.amold.Chronometer_Activities;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;

/**
 * TextView that updates itself with the current time while attached to a window, using mFormat
 * with DateFormat.format.
 */
public class Soft_ChronoView extends TextView {

    public Calendar mCalendar;

    /**
     * "hh" gives a padded 12-hour hour with no AM/PM marker, e.g. "02:30". Set another pattern
     * with setFormat.
     */
    public String mFormat = "hh:mm";
    public Handler mHandler;
    public boolean mTickerStopped = false;
    public Runnable mTicker;
    private static final String TAG = "DigitalClock";

    public Soft_ChronoView(Context context) {
        super(context);
        initClock(context);
    }

    public Soft_ChronoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initClock(context);
    }

    private void initClock(Context context) {
        if (this.mCalendar == null) {
            this.mCalendar = Calendar.getInstance();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Cleared before ticking starts so a view that is attached again resumes updating.
        this.mTickerStopped = false;
        super.onAttachedToWindow();
        // A fresh Handler and Runnable on each attach. Old posts still run once, see the stop flag
        // and then quit.
        this.mHandler = new Handler();
        this.mTicker = new Runnable() {
            public void run() {
                if (!Soft_ChronoView.this.mTickerStopped) {
                    Soft_ChronoView.this.mCalendar.setTimeInMillis(System.currentTimeMillis());
                    Soft_ChronoView.this.setText(DateFormat.format(Soft_ChronoView.this.mFormat, Soft_ChronoView.this.mCalendar));
                    Soft_ChronoView.this.invalidate();
                    long uptime = SystemClock.uptimeMillis();
                    // Schedule the next tick at the start of the next wall-clock second
                    long next = (uptime + 1000) - (System.currentTimeMillis() % 1000);
                    Log.d(TAG, "" + uptime);
                    Log.d(TAG, "" + next);
                    Log.d(TAG, "" + Soft_ChronoView.this.mCalendar.getTimeInMillis());
                    Soft_ChronoView.this.mHandler.postAtTime(Soft_ChronoView.this.mTicker, next);
                }
            }
        };
        // The first tick runs at once so the text is right before the first scheduled post.
        this.mTicker.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain at the next tick. The already-posted Runnable is not removed and still
        // runs once.
        this.mTickerStopped = true;
    }

    /**
     * Takes effect on the next tick, within one second.
     */
    public void setFormat(String str) {
        this.mFormat = str;
    }
}
