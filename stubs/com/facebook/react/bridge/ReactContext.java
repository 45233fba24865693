// Stand-in for React Native's context (com.facebook.react.bridge): events sent to the JS side are
// kept in order, by name, so they can be read back.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    public final List<String> emittedEvents = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * Only the device event emitter is a JS module here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> module) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (eventName, data) -> emittedEvents.add(eventName);
        return (T) emitter;
    }
}
