package com.brideno.notifications;

import android.content.Intent;

import com.brideno.core.LVATabUtilities;

public class ScheduleNotification {

    /**
     * New events came: the main screen refreshes its notification status.
     */
    public static void setNotificationInApp() {
        LVATabUtilities.context.sendBroadcast(new Intent("action_refresh_status_notification"));
    }
}
