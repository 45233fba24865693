package com.brideno.react.newarchitecture.modules;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

/**
 * The React Native host of the new architecture (off in this build: IS_NEW_ARCHITECTURE_ENABLED).
 */
public class MainApplicationReactNativeHost extends ReactNativeHost {

    public MainApplicationReactNativeHost(Application application) {
        super(application);
    }
}
