/*
 * A TextView that shows the current time and updates itself while it is attached to a window.
 * onAttachedToWindow creates a Handler and a Runnable that formats mCalendar with mFormat and then
 * reposts itself for the next second. onDetachedFromWindow sets mTickerStopped, so the next
 * pending run does nothing and stops reposting. The constructors create mCalendar once, and every
 * tick reuses it.
 */
package com.melbetix.amold.Chronometer_Activities;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;

public class Soft_ChronoView extends TextView {

    public Calendar mCalendar;

    /**
     * Pattern for android.text.format.DateFormat. The default "hh:mm" gives a zero-padded 12-hour
     * time such as 09:05, and a value set through setFormat appears from the next tick.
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
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Cleared first because an earlier detach left it true; without this a reattached view
        // would never tick.
        mTickerStopped = false;
        super.onAttachedToWindow();
        mHandler = new Handler();
        mTicker = new Runnable() {
            public void run() {
                if (!mTickerStopped) {
                    mCalendar.setTimeInMillis(System.currentTimeMillis());
                    setText(DateFormat.format(mFormat, mCalendar));
                    invalidate();
                    long uptime = SystemClock.uptimeMillis();
                    // Schedule the next tick at the start of the next wall-clock second
                    long next = (uptime + 1000) - (System.currentTimeMillis() % 1000);
                    Log.d(TAG, "" + uptime);
                    Log.d(TAG, "" + next);
                    Log.d(TAG, "" + mCalendar.getTimeInMillis());
                    mHandler.postAtTime(mTicker, next);
                }
            }
        };
        // Running once right away fills the text as soon as the view is attached, instead of
        // waiting up to a second.
        mTicker.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTickerStopped = true;
    }

    public void setFormat(String str) {
        mFormat = str;
    }
}
