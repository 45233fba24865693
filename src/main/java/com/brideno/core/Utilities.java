package com.brideno.core;

import android.app.Activity;
import android.view.View;

import com.brideno.helper.CheckoutApp;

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
}
