/*
 * Builds alert dialogs through one full overload. The shorter overloads fill in the main activity
 * from LVATabUtilities and a localized OK button, and leave out the negative button. The two named
 * messages pair a fixed localized title with a fixed localized text.
 */
package com.brideno.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;

/**
 * The app's message dialogs, shown on the main screen.
 */
public class ShowDialogMessage {

    /**
     * A null listener makes its button just close the dialog, and a null text leaves that button
     * out, as the short overloads do with the negative one.
     */
    public static void showDialog(Activity activity, String title, String message, DialogInterface.OnClickListener yesListener,
                                  String yesText, DialogInterface.OnClickListener noListener, String noText) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yesText, yesListener)
                .setNegativeButton(noText, noListener)
                .show();
    }

    public static void showDialog(String title, String message, DialogInterface.OnClickListener okListener) {
        // This needs LVATabUtilities.mainActivity to be set and still showing for the dialog to
        // appear.
        showDialog(LVATabUtilities.mainActivity, title, message, okListener, LVATabUtilities.getLocalizedString(R.string.ok), null, null);
    }

    public static void showDialog(String title, String message) {
        // With no listener, OK only closes the dialog.
        showDialog(title, message, null);
    }

    public static void showConfirmPremium() {
        showDialog(LVATabUtilities.getLocalizedString(R.string.premium_content), LVATabUtilities.getLocalizedString(R.string.sign_in_to_watch));
    }

    public static void showAlertSubscription() {
        showDialog(LVATabUtilities.getLocalizedString(R.string.subscription), LVATabUtilities.getLocalizedString(R.string.manage_subscription_where_bought));
    }
}
