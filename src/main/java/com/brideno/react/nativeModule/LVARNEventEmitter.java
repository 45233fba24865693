/*
 * Sends named events with no payload to JavaScript through the device event emitter of the React
 * context that the shared host currently holds. It reaches that host through
 * LVATabUtilities.context, so that context must be set before any event is sent.
 */
package com.brideno.react.nativeModule;

import android.app.Application;

import com.brideno.core.LVATabUtilities;
import com.brideno.react.RNHostSingleton;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Tells the React Native screens that native data changed.
 */
public class LVARNEventEmitter {
    private static final LVARNEventEmitter instance = new LVARNEventEmitter();

    public static LVARNEventEmitter getInstance() {
        return instance;
    }

    public void sendWatchedListChanged() {
        sendEvent("WatchedListChanged");
    }

    public void sendEvent(String eventName) {
        ReactContext reactContext = RNHostSingleton.getInstance((Application) LVATabUtilities.context.getApplicationContext())
                .getReactInstanceManager().getCurrentReactContext();
        // Before the React context exists the event is dropped rather than queued, so nothing is
        // delivered later.
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, null);
        }
    }
}
