package com.brideno.scheduleAndTrack;

import android.os.Handler;
import android.os.Looper;

/**
 * Tracks the progress of a video that plays on a Cast device; stops with the main screen.
 */
public class ProgressTrackingHandler {
    private static final ProgressTrackingHandler chromeCastHandler = new ProgressTrackingHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ProgressTrackingHandler getChromeCastTrackingProgressHandler() {
        return chromeCastHandler;
    }

    public void onStop() {
        handler.removeCallbacksAndMessages(null);
    }
}
