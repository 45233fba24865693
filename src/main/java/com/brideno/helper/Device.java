package com.brideno.helper;

import android.content.Context;

/**
 * Facts about the device's display.
 */
public class Device {

    public static int getWidthDevice(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
