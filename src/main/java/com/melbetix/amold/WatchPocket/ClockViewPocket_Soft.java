package com.melbetix.amold.WatchPocket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * Analog clock drawn from four drawables: the dial, then the hour, minute and second hands, each
 * centred on the dial and turned to the current time. It draws itself again every second while
 * attached to a window.
 */
public class ClockViewPocket_Soft extends View {

    /**
     * Set by the clock screens once a colour is picked; the dials are tinted only while it is set.
     */
    public static boolean isAnalogClockColor = false;

    public Drawable mDial;
    Drawable mHourHand, mMinuteHand, mSecondHand;
    Handler mHandler = new Handler();
    Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            invalidate();
            mHandler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    public ClockViewPocket_Soft(Context context) {
        super(context);
    }

    public ClockViewPocket_Soft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClock_drawables(int dial, int hour, int minute, int second) {
        // A dial of its own, so a colour filter on it does not reach other clocks with that face.
        mDial = getContext().getDrawable(dial).mutate();
        mHourHand = getContext().getDrawable(hour);
        mMinuteHand = getContext().getDrawable(minute);
        mSecondHand = getContext().getDrawable(second);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = mDial == null ? 0 : Math.max(mDial.getIntrinsicWidth(), mDial.getIntrinsicHeight());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTicker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTicker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDial == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The dial fills the smaller side of the view; the hands keep their size relative to it.
        float scale = Math.min(getWidth(), getHeight()) / (float) Math.max(mDial.getIntrinsicWidth(), mDial.getIntrinsicHeight());
        draw_centred(canvas, mDial, scale, 0);
        draw_centred(canvas, mHourHand, scale, (hour + minute / 60f) * 30);
        draw_centred(canvas, mMinuteHand, scale, (minute + second / 60f) * 6);
        draw_centred(canvas, mSecondHand, scale, second * 6);
    }

    /** Draws the drawable centred on the view, turned clockwise by the angle about the centre. */
    private void draw_centred(Canvas canvas, Drawable drawable, float scale, float angle) {
        int halfWidth = (int) (drawable.getIntrinsicWidth() * scale / 2);
        int halfHeight = (int) (drawable.getIntrinsicHeight() * scale / 2);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        canvas.save();
        canvas.rotate(angle, x, y);
        drawable.setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        drawable.draw(canvas);
        canvas.restore();
    }
}
