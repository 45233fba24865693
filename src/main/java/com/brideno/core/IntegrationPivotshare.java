package com.brideno.core;

/**
 * Pivotshare apps load their videos and tabs through the same API.
 */
public class IntegrationPivotshare {
    public static int numberOfResponsesReceived = 0;
    public static int numberOfResponsesRequired = 4;

    public static void setUpPivotshare() {
        LVATabUtilities.mainActivity.getIntegrationVidApp().reloadAPIs();
    }
}
