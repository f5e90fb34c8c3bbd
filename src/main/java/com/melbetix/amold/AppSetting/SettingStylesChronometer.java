package com.melbetix.amold.AppSetting;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Gives the clock font for a stored font number.
 */
public class SettingStylesChronometer {

    /**
     * 1 is the font of the blue digital style; 0, which the other styles store, and any other
     * number give the plain digital font.
     */
    public Typeface set_fonts_list(Context context, int fontNumber) {
        if (fontNumber == 1) {
            return Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF");
        }
        return Typeface.createFromAsset(context.getAssets(), "DS-DIGIB.TTF");
    }
}
