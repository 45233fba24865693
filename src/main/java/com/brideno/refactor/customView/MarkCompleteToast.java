/*
 * Shows the given text as a short toast in the given context.
 */
package com.brideno.refactor.customView;

import android.content.Context;
import android.widget.Toast;

public class MarkCompleteToast {

    public static void showComplete(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
