/*
 * Formats the current time in the device's default time zone, and returns that zone's ID.
 */
package com.brideno.usecase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Today's date in the forms the API takes.
 */
public class DateOnBackgroundHelper {

    public static String getTodayString() {
        // Locale.US keeps ASCII digits on any device locale, and a new formatter per call shares
        // no state across threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getTodayIncludeTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }
}
