/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: there is no ad network here, so this type is only declared as a field.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
