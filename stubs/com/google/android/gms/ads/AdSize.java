/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: there is no ad network here, so a banner size only names itself.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
