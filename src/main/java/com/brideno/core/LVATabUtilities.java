/*
 * Holds the app's shared state in static fields: the context and main activity, properties from
 * the API or bundled raw JSON, the loaded videos and tabs, purchase and Vimeo id lists,
 * translations and a Volley request queue. Raw JSON resources are read through readRawFile, which
 * looks a resource up by name, parses it with Gson and returns null on any failure. Property and
 * translation lookups never return null: a missing property gives "" and a missing translation
 * gives the text itself. context must be set before any helper that reads resources or system
 * services is called.
 */
package com.brideno.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.brideno.core.api.modules.response.WatchedResponse;
import com.brideno.core.purchase_screen.FullScreenPurchaseScreen;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.brideno.helper.DataProvider;
import com.brideno.refactor.navigator.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's shared state (properties, loaded videos and tabs, main screen) and its helpers.
 */
public class LVATabUtilities {

    public static Context context;
    public static MainActivity mainActivity;
    public static boolean isDoneLoadData;
    public static int lastSavedOrientation;
    public static ViewPager viewPager;

    public static Map<String, String> appProperties = new HashMap<>();
    /**
     * Linked maps keep the order in which the API listed the videos and tabs.
     */
    public static Map<String, Video> vidAppVideos = new LinkedHashMap<>();
    public static Map<String, Tab> vidAppTabs = new LinkedHashMap<>();
    public static List<WatchedResponse> currentMonthEvents = new ArrayList<>();
    public static Map<String, String> localizedStrings = new HashMap<>();
    public static List<String> iapProducts = new ArrayList<>();
    public static List<String> vimeoVideoIds = new ArrayList<>();
    public static List<String> iapBundles = new ArrayList<>();
    public static List<String> iapUpgrades = new ArrayList<>();
    public static RequestQueue requestQueue;

    /**
     * Reads a bundled raw JSON object of string values; an empty map when it is missing.
     */
    public static Map<String, String> readPropertiesFile(String name) {
        // The anonymous TypeToken subclass keeps the generic map type for Gson at run time.
        Map<String, String> properties = readRawFile(name, new TypeToken<Map<String, String>>() {
        });
        return properties == null ? new HashMap<>() : properties;
    }

    private static <T> T readRawFile(String name, TypeToken<T> type) {
        // An unknown name gives id 0; opening that id throws, and the catch turns the exception
        // into null.
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        try (InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(id), "UTF-8")) {
            return new Gson().fromJson(reader, type.getType());
        } catch (Exception e) {
            Log.e("BRIDENO", "Raw file " + name + " not read", e);
            return null;
        }
    }

    private static List<String> readRawList(String name) {
        return readRawFile(name, new TypeToken<List<String>>() {
        });
    }

    public static void readIap() {
        // These list readers store whatever readRawList returns, which is null when the resource
        // is missing or unreadable.
        iapProducts = readRawList("iap");
    }

    public static void readVimeo() {
        vimeoVideoIds = readRawList("vimeo");
    }

    public static void readIapBundles() {
        iapBundles = readRawList("iap_bundles");
    }

    public static void readIapUpgrades() {
        iapUpgrades = readRawList("iap_upgrades");
    }

    /**
     * Translations of the app's texts, when the build packages them (raw localized_strings).
     */
    public static void readLocalizedStringsFile() {
        // Checked before reading, so a build without the file keeps the current translations
        // instead of logging an error.
        if (context.getResources().getIdentifier("localized_strings", "raw", context.getPackageName()) != 0) {
            localizedStrings = readPropertiesFile("localized_strings");
        }
    }

    public static void setupVolley() {
        // Created once; later calls keep the running queue.
        if (requestQueue == null) {
            // Responses are cached on disk in a volley folder inside the app's cache directory.
            requestQueue = new RequestQueue(new DiskBasedCache(new java.io.File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
    }

    public static void openBrowser(String url) {
        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openMySubscriptionsInGooglePlay() {
        openBrowser("https://play.google.com/store/account/subscriptions?package=" + context.getPackageName());
    }

    public static void setAppProperties(Map<String, String> properties) {
        // putAll merges the maps: a key already held, such as a bundled one, is overwritten by the
        // same key in the new map, and all other keys are kept.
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
        // Falls back to the untranslated text; for example, a text with no key in the translations
        // is returned unchanged.
        return localized == null ? text : localized;
    }

    public static String getLocalizedString(int resId) {
        // The resource's text in the current locale serves as the key into the translations.
        return getLocalizedString(context.getString(resId));
    }

    /**
     * The watched events of this month, as the API last sent them.
     */
    public static void setCurrentMonthEvents(List<WatchedResponse> events) {
        // A null list becomes an empty one, so neither currentMonthEvents nor the data provider
        // gets null from here.
        currentMonthEvents = events == null ? new ArrayList<>() : events;
        DataProvider.getProvider().setWatchedEvents(currentMonthEvents);
    }

    public static void showPurchaseOption(Video video) {
        // The purchase screen takes its item from a static setter, so the item must be set before
        // the screen is opened.
        FullScreenPurchaseScreen.setItemToPurchase(new ItemToPurchase("video", video.getVideoId()));
        Utilities.showPurchaseFullScreen(null, "PurchaseVideo");
    }
}
