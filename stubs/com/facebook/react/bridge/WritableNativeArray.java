// Stand-in for React Native's bridge (com.facebook.react): an array that holds what is pushed.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {
    private final List<Object> values = new ArrayList<>();

    @Override
    public void pushString(String value) {
        values.add(value);
    }

    @Override
    public void pushMap(WritableMap value) {
        // This accepts any WritableMap and keeps it as is, whereas React Native's array accepts
        // only its native maps and throws on others.
        values.add(value);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public String getString(int index) {
        return (String) values.get(index);
    }

    @Override
    public WritableMap getMap(int index) {
        return (WritableMap) values.get(index);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
