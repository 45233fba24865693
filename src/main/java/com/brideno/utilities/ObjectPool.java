package com.brideno.utilities;

/**
 * Shares equal strings of the loaded data; never hands out null.
 */
public class ObjectPool {

    public static String valueString(String value) {
        return value == null ? "" : value.intern();
    }
}
