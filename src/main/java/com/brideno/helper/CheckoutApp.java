package com.brideno.helper;

import android.text.TextUtils;

/**
 * The signed-in customer, as stored after sign-in.
 */
public class CheckoutApp {

    public static boolean loggedIn() {
        return !TextUtils.isEmpty(SharedPreferences.getExternalCustomerId());
    }
}
