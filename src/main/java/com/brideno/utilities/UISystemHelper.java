package com.brideno.utilities;

import com.brideno.core.Utilities;
import com.brideno.refactor.exoPlayer.VideoResourceActivity;

/**
 * System bar helpers for the video screens.
 */
public class UISystemHelper {

    public static void hideSystemUI(VideoResourceActivity activity) {
        Utilities.hideSystemUI(activity);
    }
}
