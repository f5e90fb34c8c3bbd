/*
 * Inflates one clock layout into this RelativeLayout and offers three calls that fill its text
 * views: set_newdigital_clock styles them, new_digital_refresh writes the current hour, minute and
 * AM/PM marker, and new_digital_date writes a date string chosen by the caller. Every call looks
 * its views up with findViewById on the inflated child, so the constructor must have run first.
 * Nothing here ticks: the time shown changes only when a caller invokes new_digital_refresh again.
 */
package com.melbetix.amold.Chronometer_Activities;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetix.amold.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SoftChronoNote8 extends RelativeLayout {

    private Context context;
    Time mCalendar = new Time();


    public SoftChronoNote8(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root and then adding the result makes the layout's views children
        // of this view, which is what lets the findViewById lookups in the methods below reach
        // them.
        addView(li.inflate(R.layout.note8_content_soft, null));
    }

    /**
     * Sets the typeface on all four text views but the colour only on the hour and minute views,
     * so the date and AM/PM views keep the colour set in the layout.
     */
    public void set_newdigital_clock(Typeface typeface, float size, int color){
        ((TextView) findViewById(R.id.digital_hour)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_digital_date)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_digital_min)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_digital_day)).setTypeface(typeface);
        Log.i("iamins"," text colotr = "+color);
        ((TextView) findViewById(R.id.txt_digital_min)).setTextColor(color);
        ((TextView) findViewById(R.id.digital_hour)).setTextColor(color);
    }

    /**
     * Each field is formatted from its own new Date(). The AM/PM marker from "aa" is written
     * whatever the 24-hour setting, so a 24-hour display still shows it.
     */
    public void new_digital_refresh(){

        String hour_small;
        String mint_small;

        // In 24-hour mode "HH" gives 00–23, for example 21 at 9 pm. Otherwise "hh" gives a
        // zero-padded 01–12, for example 09.
        if (DateFormat.is24HourFormat(context)){
            hour_small = new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
        }
        else{
            hour_small = new SimpleDateFormat("hh", Locale.getDefault()).format(new Date());
        }

        if (DateFormat.is24HourFormat(context)){
            mint_small = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());
        }
        else{
            mint_small = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());
        }

        ((TextView) findViewById(R.id.digital_hour)).setText(hour_small);
        ((TextView) findViewById(R.id.txt_digital_min)).setText(mint_small);
        ((TextView) findViewById(R.id.txt_digital_day)).setText(new SimpleDateFormat("aa", Locale.getDefault()).format(new Date()));

    }

    public void new_digital_date(String text){
        ((TextView) findViewById(R.id.txt_digital_date)).setText(text);
    }


}
