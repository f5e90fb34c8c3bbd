/*
 * Gesture listener for the clock screen: a confirmed single tap, a double tap or a fling each
 * closes the clock layout by calling finish_layout on the activity returned by
 * Soft_Act_To_LounchClock.getShowWatchesActivity_obj. This happens only when that activity exists
 * and the matching preference flag is on. The other callbacks just log and return true.
 */
package com.melbetix.amold.ServicesForbatteryetc;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melbetix.amold.AppSetting.CustomizeSharedPreference;
import com.melbetix.amold.DisplayWatch.Soft_Act_To_LounchClock;

// Class for detecting fling, single and double tap effects on the screen
public class OnScreenDetectGesture implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    CustomizeSharedPreference sharedPreference_obj;
    Context context;

    public OnScreenDetectGesture(Context context) {
        this.sharedPreference_obj = new CustomizeSharedPreference(context);
    }

    /**
     * Called only after the detector rules out a second tap, so a double tap never runs this
     * single-tap action as well.
     */
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {

        if (Soft_Act_To_LounchClock.getShowWatchesActivity_obj() == null) {
            Log.i("iaming", "  onSingleTapConfirmed nullllllll");
        } else if (this.sharedPreference_obj.getSingle_tap()) {
            Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();
        }
        return true;
    }

    public boolean onDoubleTap(MotionEvent motionEvent) {
        Log.i("iaming", "  onDoubleTap");
        if (Soft_Act_To_LounchClock.getShowWatchesActivity_obj() != null && this.sharedPreference_obj.getDoubble_tap()) {
            Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();
        }
        return true;
    }

    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        Log.i("iaming", "  onDoubleTapEvent");
        return true;
    }

    /**
     * Returning true here lets GestureDetector keep tracking the gesture, which the tap and fling
     * callbacks depend on.
     */
    public boolean onDown(MotionEvent motionEvent) {
        Log.i("iaming", "  onDown");
        return true;
    }

    public void onShowPress(MotionEvent motionEvent) {
        Log.i("iaming", "  onShowPress");
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        Log.i("iaming", "  onSingleTapUp");
        return true;
    }

    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        Log.i("iaming", "  onScroll");
        return true;
    }

    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Any fling counts, whatever its direction or speed; the velocities are not read.
     */
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        if (Soft_Act_To_LounchClock.getShowWatchesActivity_obj() != null && this.sharedPreference_obj.getFiling_tap()) {
            Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();
        }
        Log.i("iaming", "  onFilling");
        return true;
    }
}
