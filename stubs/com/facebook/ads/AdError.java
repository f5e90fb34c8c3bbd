/*
 * Stand-in for the Facebook Audience Network SDK, which is not served: there is no ad network
 * here, so every load fails with this error.
 */
package com.facebook.ads;

public class AdError {
}
