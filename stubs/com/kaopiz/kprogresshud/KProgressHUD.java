/*
 * Stand-in for the KProgressHUD library, which is not served: the splash only declares a field of
 * this type, so the type alone is here.
 */
package com.kaopiz.kprogresshud;

public class KProgressHUD {
}
