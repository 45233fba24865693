/*
 * Creates the React Native host lazily on the first getInstance call and returns that same object
 * afterwards; the Application passed on later calls is ignored.
 */
package com.brideno.react;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

/**
 * The app's one React Native host.
 */
public class RNHostSingleton extends ReactNativeHost {
    private static RNHostSingleton instance;

    private RNHostSingleton(Application application) {
        super(application);
    }

    public static RNHostSingleton getInstance(Application application) {
        if (instance == null) {
            instance = new RNHostSingleton(application);
        }
        return instance;
    }
}
