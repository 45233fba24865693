/*
 * Signs the user out by emptying the stored customer and passport ids, clearing the month's events
 * and then refreshing the main activity's sign-in buttons.
 */
package com.brideno.helper;

import com.brideno.core.LVATabUtilities;

public class SignOutHandler {

    /**
     * The ids are cleared before the buttons are refreshed, so the refresh sees the signed-out
     * state.
     */
    public static void signOut() {
        SharedPreferences.setExternalCustomerId("");
        SharedPreferences.setPassportId("");
        LVATabUtilities.setCurrentMonthEvents(null);
        LVATabUtilities.mainActivity.setupSignInAndSignOutButton();
    }
}
