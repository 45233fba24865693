package com.brideno.helper;

import android.os.Bundle;

import com.brideno.core.LVATabUtilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app's data in the saved state, so a re-created main screen can load again.
 */
public class SaveDataHelper {

    public static void saveFlagSavedInstance(Bundle bundle) {
        bundle.putBoolean("saved_instance", true);
    }

    public static void saveBasicApp(Bundle bundle) {
        bundle.putString("customer_id", SharedPreferences.getExternalCustomerId());
    }

    public static void savePropertyData(Bundle bundle) {
        bundle.putSerializable("app_properties", new HashMap<>(LVATabUtilities.appProperties));
    }

    /**
     * True when the bundle holds saved data; the properties are then back in place.
     */
    @SuppressWarnings("unchecked")
    public static boolean setupSavedDataRestore(Bundle bundle) {
        if (bundle == null || !bundle.getBoolean("saved_instance")) {
            return false;
        }
        LVATabUtilities.setAppProperties((Map<String, String>) bundle.getSerializable("app_properties"));
        SharedPreferences.setExternalCustomerId(bundle.getString("customer_id"));
        return true;
    }
}
