/*
 * Wraps the app's private preferences file, looked up through LVATabUtilities.context on every
 * call, so that context must be set before any method here runs. When nothing is stored, strings
 * default to empty, the int to 0 and the flags to false. Writes use apply, which updates memory at
 * once and writes to disk in the background. An empty external customer id is what CheckoutApp
 * reads as signed out.
 */
package com.brideno.helper;

import android.content.Context;

import com.brideno.core.LVATabUtilities;

/**
 * The app's stored flags and sign-in data, in Android's shared preferences.
 */
public class SharedPreferences {

    private static android.content.SharedPreferences preferences() {
        return LVATabUtilities.context.getSharedPreferences("brideno", Context.MODE_PRIVATE);
    }

    public static String getExternalCustomerId() {
        // Gives an empty string, not null, when no id is stored; SignOutHandler stores an empty
        // string to sign out.
        return preferences().getString("external_customer_id", "");
    }

    public static void setExternalCustomerId(String customerId) {
        // Putting a null value removes the key, so the getter then falls back to an empty string.
        preferences().edit().putString("external_customer_id", customerId).apply();
    }

    public static String getPassportId() {
        return preferences().getString("passport_id", "");
    }

    public static int getPassportStatus() {
        // 0 is what callers get when no status was ever stored.
        return preferences().getInt("passport_status", 0);
    }

    public static boolean isCustomTermsAccepted() {
        return preferences().getBoolean("custom_terms_accepted", false);
    }

    public static boolean isShowedOnBoardScreenFirstTime() {
        return preferences().getBoolean("showed_onboard_screen", false);
    }

    public static void setShowedOnBoardScreenFirstTime(boolean showed) {
        preferences().edit().putBoolean("showed_onboard_screen", showed).apply();
    }

    public static boolean isShowedNotifcationAlertFirstTime() {
        return preferences().getBoolean("showed_notification_alert", false);
    }

    public static void setShowedNotificationFirstTime(boolean showed) {
        preferences().edit().putBoolean("showed_notification_alert", showed).apply();
    }

    public static void setPassportId(String passportId) {
        preferences().edit().putString("passport_id", passportId).apply();
    }

    public static void setPageInCount(String page) {
        preferences().edit().putString("page_in_count", page).apply();
    }

    /**
     * A push notification came while the app was open: the notification list has news.
     */
    public static void receivedNewNotification(Context context) {
        // This only sets the flag to true; no method in this class clears it.
        preferences().edit().putBoolean("new_notification", true).apply();
    }
}
