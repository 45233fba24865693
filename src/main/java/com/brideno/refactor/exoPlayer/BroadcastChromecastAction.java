package com.brideno.refactor.exoPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Holds the receiver of the Cast controls' actions while a video casts; the main screen disposes
 * it when it goes.
 */
public class BroadcastChromecastAction {
    private static final BroadcastChromecastAction instance = new BroadcastChromecastAction();
    private BroadcastReceiver receiver;

    public static BroadcastChromecastAction getInstance() {
        return instance;
    }

    public void dispose(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
