/*
 * Builds OneSignal SDK notification objects for tests. notification() puts id "n1", title "News"
 * and any additional data under "a" inside a "custom" JSON string. received() wraps the
 * notification in an event whose complete() records its argument in completed, and opened() wraps
 * it as an opened result.
 */
package com.onesignal;

import org.json.JSONObject;

/**
 * OneSignal's notification events as its SDK hands them to the app (their constructors are the
 * SDK's own).
 */
public class OneSignalEvents {
    /**
     * Static, so it keeps the last completed notification across tests; nothing here resets it.
     */
    public static OSNotification completed;

    public static OSNotification notification(JSONObject additionalData) throws Exception {
        JSONObject custom = new JSONObject().put("i", "n1");
        if (additionalData != null) {
            custom.put("a", additionalData);
        }
        return new OSNotification(new JSONObject().put("custom", custom.toString()).put("title", "News"));
    }

    public static OSNotificationReceivedEvent received(OSNotification notification) {
        return new OSNotificationReceivedEvent(null, notification) {
            @Override
            public synchronized void complete(OSNotification shown) {
                completed = shown;
            }
        };
    }

    public static OSNotificationOpenedResult opened(OSNotification notification) {
        return new OSNotificationOpenedResult(notification, null);
    }
}
