/*
 * TextView that shows its text in the montse_regular.ttf font from the app's assets; every
 * constructor chains into the three-argument one, so inflated and code-built views both get the
 * font.
 */
package com.melbetix.amold.ServicesForbatteryetc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Controller class responsible to set different font style to adapte layout
 */
public class RegTextViewStyle extends TextView {

    public RegTextViewStyle(Context context) {
        this(context, null);
    }

    public RegTextViewStyle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegTextViewStyle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Loaded only on the first construction; later instances reuse the cached typeface.
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), "montse_regular.ttf");
        }

        setTypeface(mTypeface);
    }

    /**
     * Static, so it is shared across instances of this class only, separate from the other font
     * views.
     */
    private static Typeface mTypeface;
}
