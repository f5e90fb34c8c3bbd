/*
 * Stand-in for the Facebook Audience Network SDK, which is not served: there is no ad network
 * here, so a banner size only names itself.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
