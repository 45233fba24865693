// Stand-in for React Native's instance manager (com.facebook.react): no JS runs on a desktop JVM;
// it holds the React context through which native code talks to the JS side.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;

public class ReactInstanceManager {
    private final ReactContext reactContext;

    public ReactInstanceManager(Context context) {
        reactContext = new ReactContext(context);
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }
}
