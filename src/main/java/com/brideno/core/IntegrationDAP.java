package com.brideno.core;

import android.util.Log;

/**
 * Apps on a DAP membership site sign in through it; the others need nothing here.
 */
public class IntegrationDAP {

    public static void init() {
        if (LVATabUtilities.getDataSource().equals("DAP")) {
            Log.d("BRIDENO", "DAP membership at " + LVATabUtilities.getAppProperty("ApiURL"));
        }
    }
}
