/*
 * Stand-in for the Facebook Audience Network SDK, which is not served: there is no ad network
 * here, so this type is only declared as a field.
 */
package com.facebook.ads;

public class NativeAdLayout {
}
