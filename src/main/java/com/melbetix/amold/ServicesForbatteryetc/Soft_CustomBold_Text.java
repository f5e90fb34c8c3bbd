/*
 * TextView that shows its text in the Montserrat-Bold.ttf font from the app's assets; every
 * constructor chains into the three-argument one, so inflated and code-built views both get the
 * font.
 */
package com.melbetix.amold.ServicesForbatteryetc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Controller class for offering a custom text style to a clock view.
 */
public class Soft_CustomBold_Text extends TextView {
    public Soft_CustomBold_Text(Context context) {
        this(context, null);
    }

    public Soft_CustomBold_Text(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Soft_CustomBold_Text(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read from assets once, on the first construction, then reused by each later instance.
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.ttf");
        }
        setTypeface(mTypeface);
    }

    /**
     * Static cache belonging to this class alone.
     */
    private static Typeface mTypeface;
}
