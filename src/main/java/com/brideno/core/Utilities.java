package com.brideno.core;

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
}
