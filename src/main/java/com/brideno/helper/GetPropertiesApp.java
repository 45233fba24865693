/*
 * Gives build constants and values read from the app properties in LVATabUtilities. Every flag
 * method treats only the exact value "1" as on.
 */
package com.brideno.helper;

import android.graphics.Color;
import android.os.Build;

import com.brideno.core.BuildConfig;
import com.brideno.core.LVATabUtilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Values worked out from the app properties and the build.
 */
public class GetPropertiesApp {

    public static int getCurrentVersionApp() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getCodeVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getDeviceType() {
        return "android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getColorScheme() {
        // The property holds hex without the leading '#', so "FF8800" becomes "#FF8800".
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // anything else.
        return Color.parseColor("#" + LVATabUtilities.getAppProperty("ColorScheme"));
    }

    public static boolean supportsSchedulingAndTracking() {
        return LVATabUtilities.getAppProperty("SupportsSchedulingAndTracking").equals("1");
    }

    public static boolean isShowMyLibraryCustomPlaylists() {
        return LVATabUtilities.getAppProperty("ShowMyLibraryCustomPlaylists").equals("1");
    }

    public static boolean isCalendarHideMarkCompletePreviously() {
        return LVATabUtilities.getAppProperty("CalendarHideMarkCompletePreviously").equals("1");
    }

    /**
     * The properties named CustomURL..., by name; null when there are none.
     */
    public static Map<String, String> getAllCustomUrlForBody() {
        Map<String, String> urls = new HashMap<>();
        for (Map.Entry<String, String> property : LVATabUtilities.appProperties.entrySet()) {
            // The prefix match is case-sensitive, so a key such as "customURL1" is skipped.
            if (property.getKey().startsWith("CustomURL")) {
                urls.put(property.getKey(), property.getValue());
            }
        }
        // Callers get null rather than an empty map and have to check for it.
        return urls.isEmpty() ? null : urls;
    }
}
