package com.brideno.react;

/**
 * The list of received notifications, drawn by React Native.
 */
public class NotificationFragment extends RNFragment {

    @Override
    protected String getComponentName() {
        return "Notifications";
    }
}
