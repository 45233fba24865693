/*
 * Returns the FAQ and support page addresses straight from the app properties, without any checks.
 */
package com.brideno.helper;

import com.brideno.core.LVATabUtilities;

public class GetUrlPropertiesApp {

    public static String getUrlFags() {
        return LVATabUtilities.getAppProperty("URLFAQs");
    }

    public static String getUrlSupport() {
        return LVATabUtilities.getAppProperty("URLSupport");
    }
}
