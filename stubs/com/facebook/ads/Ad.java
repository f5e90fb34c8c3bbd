/*
 * Stand-in for the Facebook Audience Network SDK, which is not served: there is no ad network
 * here, so nothing is ever loaded.
 */
package com.facebook.ads;

public interface Ad {
}
