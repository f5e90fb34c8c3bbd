/*
 * Inflates a clock layout with a battery readout into this RelativeLayout. set_newdigital_clock
 * applies a typeface, a minute colour and a battery percentage; new_digital_refresh writes the
 * current hour and minute; new_digital_date writes a caller's date text. All of them find their
 * views through findViewById on the child the constructor adds, and the display updates only when
 * a caller refreshes it.
 */
package com.melbetix.amold.Chronometer_Activities;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetix.amold.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SoftChrononote9 extends RelativeLayout {

    private Context context;
    Time mCalendar = new Time();


    public SoftChrononote9(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is added as a child so that the findViewById lookups below can reach its
        // views; they work only after construction.
        addView(li.inflate(R.layout.not7_clock_content, null));
    }

    /**
     * The battery level is shown as passed in, with a percent sign added: 57 becomes "57%". No
     * range check is made, and only the minute view gets the colour.
     */
    public void set_newdigital_clock(Typeface typeface, int batteryLevel, int color){
        ((TextView) findViewById(R.id.digital_hour)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_digital_date)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_digital_min)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_batterys7)).setText(batteryLevel + "%");
        ((TextView) findViewById(R.id.txt_batterys7)).setTypeface(typeface);

        ((TextView) findViewById(R.id.txt_digital_min)).setTextColor(color);
    }

    /**
     * There is no AM/PM view here, so only the hour and minute are rewritten, and only when this
     * method is called.
     */
    public void new_digital_refresh(){

        String hour_small;
        String mint_small;

        // The 12-hour pattern is "h", so the hour is not zero-padded: 9 am shows as "9", while
        // 24-hour mode shows "09".
        if (DateFormat.is24HourFormat(context)){
            hour_small = new SimpleDateFormat("HH",Locale.getDefault()).format(new Date());
        }
        else{
            hour_small = new SimpleDateFormat("h",Locale.getDefault()).format(new Date());
        }

        if (DateFormat.is24HourFormat(context)){
            mint_small = new SimpleDateFormat("mm",Locale.getDefault()).format(new Date());
        }
        else{
            mint_small = new SimpleDateFormat("mm",Locale.getDefault()).format(new Date());
        }

        ((TextView) findViewById(R.id.digital_hour)).setText(hour_small);
        ((TextView) findViewById(R.id.txt_digital_min)).setText(mint_small);



    }

    public void new_digital_date(String text){
        ((TextView) findViewById(R.id.txt_digital_date)).setText(text);
    }


}
