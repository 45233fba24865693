// Stand-in for React Native's feature flags (com.facebook.react.config).
package com.facebook.react.config;

public class ReactFeatureFlags {
    public static boolean useTurboModules = true;
}
