package com.brideno.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's shared state (properties, loaded videos and tabs, main screen) and its helpers.
 */
public class LVATabUtilities {

    public static Context context;
    public static Activity mainActivity;
    public static boolean isDoneLoadData;
    public static int lastSavedOrientation;
    public static ViewPager viewPager;

    public static Map<String, String> appProperties = new HashMap<>();
    public static Map<String, Video> vidAppVideos = new LinkedHashMap<>();
    public static Map<String, Tab> vidAppTabs = new LinkedHashMap<>();
    public static Map<String, String> localizedStrings = new HashMap<>();

    /**
     * Reads a bundled raw JSON object of string values; an empty map when it is missing.
     */
    public static Map<String, String> readPropertiesFile(String name) {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        try (InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(id), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            Log.e("BRIDENO", "Properties file " + name + " not read", e);
            return new HashMap<>();
        }
    }

    public static void setAppProperties(Map<String, String> properties) {
        appProperties.putAll(properties);
    }

    /**
     * Gives "" for a missing key, so callers may compare the result directly.
     */
    public static String getAppProperty(String key) {
        String value = appProperties.get(key);
        return value == null ? "" : value;
    }

    public static String getAppId() {
        return getAppProperty("AppId");
    }

    public static String getDataSource() {
        return getAppProperty("DataSource");
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getLocalizedString(String text) {
        String localized = localizedStrings.get(text);
        return localized == null ? text : localized;
    }
}
