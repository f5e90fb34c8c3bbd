/*
 * Each call rereads the stored colour, font number and battery level, empties the target layout
 * and adds one clock view chosen by number. The digital styles get their typeface from
 * SettingStylesChronometer. The analog faces get four drawable ids for ClockViewPocket_Soft, and
 * the dial is tinted only while that class's static colour flag is set. The S7 and S8 views are
 * built, given the date and refreshed before they are added.
 */
package com.melbetix.amold.AppSetting;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import com.melbetix.amold.Chronometer_Activities.SoftChronoNote8;
import com.melbetix.amold.Chronometer_Activities.SoftChrononote9;
import com.melbetix.amold.Chronometer_Activities.Soft_ChronoView;
import com.melbetix.amold.R;
import com.melbetix.amold.WatchPocket.ClockViewPocket_Soft;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds the clock of a number into a layout, in the stored colour and font. The S7 and S8 views
 * keep no timer, so the last ones built are kept for their callers to refresh.
 */
public class Setting_Clock_Class_Soft {

    /**
     * Replaced whenever number 0 is built. Building another number leaves it as it was, so it may
     * refer to a view that a later removeAllViews took out of the layout.
     */
    SoftChrononote9 newStyleClock;
    SoftChronoNote8 s8Clock;

    /**
     * 0 is the S7 view, 1 the S8 view, 2 the plain and 3 the blue digital clock, 4 to 7 the analog
     * faces; any other number gives the last analog face.
     */
    public void set_clocks_list(int clockNumber, LinearLayout linearLayout, Context context) {
        // A new preference object on each call, so a colour or font stored since the last build is
        // picked up.
        CustomizeSharedPreference sharedPreference_obj = new CustomizeSharedPreference(context);
        int color = sharedPreference_obj.getClock_color_value();
        Typeface typeface = new SettingStylesChronometer().set_fonts_list(context, sharedPreference_obj.getClock_font_number());
        // Short weekday, a comma, the two-digit day, a space and the full month name, in the
        // default locale. The S7 test formats the same pattern to compare.
        String date = new SimpleDateFormat("EE,dd MMMM").format(new Date());
        // Emptying first keeps exactly one clock in the layout, which both clock tests assert.
        linearLayout.removeAllViews();
        switch (clockNumber) {
            case 0:
                newStyleClock = new SoftChrononote9(context, null);
                newStyleClock.set_newdigital_clock(typeface, sharedPreference_obj.getBatteryLevel(), color);
                newStyleClock.new_digital_date(date);
                newStyleClock.new_digital_refresh();
                linearLayout.addView(newStyleClock);
                break;
            case 1:
                s8Clock = new SoftChronoNote8(context, null);
                s8Clock.set_newdigital_clock(typeface, 60, color);
                s8Clock.new_digital_date(date);
                s8Clock.new_digital_refresh();
                linearLayout.addView(s8Clock);
                break;
            case 2:
            case 3:
                // Numbers 2 and 3 build the same view and differ only by the stored font number.
                // Font 1 gives AGENCYR and any other number gives DS-DIGIB.
                Soft_ChronoView digitalClock = new Soft_ChronoView(context);
                digitalClock.setTypeface(typeface);
                digitalClock.setTextColor(color);
                // setTextSize(float) takes scaled pixels, so the digits follow the user's font
                // scale.
                digitalClock.setTextSize(60);
                linearLayout.addView(digitalClock);
                break;
            case 4:
                add_analog_clock(linearLayout, context, color, R.drawable.flat_analog_simple_clock, R.drawable.flat_analog_simple_hour, R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);
                break;
            case 5:
                add_analog_clock(linearLayout, context, color, R.drawable.flat_face_red, R.drawable.flat_red_hour_hand, R.drawable.flat_red_minute_hand, R.drawable.flat_red_scnd);
                break;
            case 6:
                add_analog_clock(linearLayout, context, color, R.drawable.custom_clock, R.drawable.custom_hour, R.drawable.custom_minute, R.drawable.flat_analog_simple_sec);
                break;
            default:
                add_analog_clock(linearLayout, context, color, R.drawable.flat_face, R.drawable.flat_hour_hand, R.drawable.flat_minute_hand, R.drawable.sec_needle);
        }
    }

    /**
     * setClock_drawables mutates the dial, so the filter set here stays on this clock's dial and
     * does not reach other clocks using the same face.
     */
    private void add_analog_clock(LinearLayout linearLayout, Context context, int color, int dial, int hour, int minute, int second) {
        ClockViewPocket_Soft analogClock = new ClockViewPocket_Soft(context, null);
        analogClock.setClock_drawables(dial, hour, minute, second);
        // The same MULTIPLY tint as the analog clock screen puts on its dials.
        if (ClockViewPocket_Soft.isAnalogClockColor) {
            // MULTIPLY scales each dial pixel by the colour: white parts take the stored colour
            // and black parts stay black.
            analogClock.mDial.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }
        linearLayout.addView(analogClock);
    }

    public SoftChrononote9 getNewStyleClock() {
        return newStyleClock;
    }

    public SoftChronoNote8 getS8Clock() {
        return s8Clock;
    }
}
