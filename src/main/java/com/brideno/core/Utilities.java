package com.brideno.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brideno.core.purchase_screen.FullScreenPurchaseScreen;
import com.brideno.helper.CheckoutApp;
import com.brideno.helper.ConditionUsingFeature;
import com.brideno.helper.SharedPreferences;
import com.brideno.react.nativeModule.LVARNEventEmitter;
import com.brideno.refactor.navigator.FullScreenNavigator;
import com.brideno.refactor.onBoarding.OnBoardingActivity;

/**
 * App-wide helpers.
 */
public class Utilities {

    public static String appInstallId;
    public static String appInstanceId;

    public static boolean userIsSignedIn() {
        return CheckoutApp.loggedIn();
    }

    /**
     * The id of the loaded video with this source id, or null.
     */
    public static String getVideoIdFromSourceId(String sourceId) {
        for (Video video : LVATabUtilities.vidAppVideos.values()) {
            if (sourceId != null && sourceId.equals(video.getSourceId())) {
                return video.getVideoId();
            }
        }
        return null;
    }

    /**
     * Hides the status and navigation bars (immersive: they come back for a while on a swipe).
     */
    public static void hideSystemUI(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static String getExternalCustomerID() {
        return SharedPreferences.getExternalCustomerId();
    }

    /**
     * Tells the calendar screen that this month's events changed.
     */
    public static void updateEventForCalendar() {
        LVARNEventEmitter.getInstance().sendEvent("UpdateCalendarEvents");
    }

    public static void showPurchaseFullScreen(Fragment from, String source) {
        FullScreenNavigator.open(FullScreenPurchaseScreen.newInstance(source), "PurchaseScreen");
    }

    /**
     * Remembers the page the app shows, for its next start.
     */
    public static void savePageInCount(String page) {
        SharedPreferences.setPageInCount(page);
    }

    /**
     * The start screen is the first main tab.
     */
    public static void showStartScreen() {
        LVATabUtilities.mainActivity.switchPage(0);
    }

    /**
     * Opens onboarding with its sign-in for a result, the first time only; false when not opened.
     */
    public static boolean showLoginScreenLaunchApp(int requestCode) {
        if (!ConditionUsingFeature.allowOnBoardScreen()) {
            return false;
        }
        LVATabUtilities.mainActivity.startActivityForResult(new Intent(LVATabUtilities.mainActivity, OnBoardingActivity.class), requestCode);
        return true;
    }

    public static boolean subscriptionBundlesOnOffer() {
        return !LVATabUtilities.iapBundles.isEmpty();
    }

    public static boolean appOffersSubscriptionPurchases() {
        return !LVATabUtilities.iapProducts.isEmpty();
    }
}
