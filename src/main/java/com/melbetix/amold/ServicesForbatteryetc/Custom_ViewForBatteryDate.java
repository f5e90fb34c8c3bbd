/*
 * TextView that shows its text in the AGENCYR.TTF font from the app's assets; the one- and
 * two-argument constructors chain into the three-argument one, so views made by layout inflation
 * and views made in code both get the font.
 */
package com.melbetix.amold.ServicesForbatteryetc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Controller class having the sole function of offering custom typeface to the battery and date views
 */
public class Custom_ViewForBatteryDate extends TextView {
    public Custom_ViewForBatteryDate(Context context) {
        this(context, null);
    }

    public Custom_ViewForBatteryDate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Custom_ViewForBatteryDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Loaded from assets only on the first construction and reused by every later instance of
        // this class.
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF");
        }
        setTypeface(mTypeface);
    }

    private static Typeface mTypeface;
}
