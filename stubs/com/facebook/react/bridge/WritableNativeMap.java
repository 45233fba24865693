// Stand-in for React Native's bridge (com.facebook.react): a map that holds what is put into it.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        values.put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        values.put(key, value);
    }

    @Override
    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    @Override
    public String getString(String key) {
        return (String) values.get(key);
    }

    @Override
    public boolean getBoolean(String key) {
        // A missing key unboxes null and throws NullPointerException in this stub, whereas React
        // Native's map throws NoSuchKeyException.
        return (Boolean) values.get(key);
    }

    @Override
    public int getInt(String key) {
        return (Integer) values.get(key);
    }

    @Override
    public WritableArray getArray(String key) {
        return (WritableArray) values.get(key);
    }

    @Override
    public WritableMap getMap(String key) {
        return (WritableMap) values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
