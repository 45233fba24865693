// Stand-in for React Native's bridge (com.facebook.react): its native libraries don't load on a
// desktop JVM. Only the members the app calls, plus reading back what was put in.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putArray(String key, WritableArray value);

    void putMap(String key, WritableMap value);

    boolean hasKey(String key);

    String getString(String key);

    boolean getBoolean(String key);

    int getInt(String key);

    WritableArray getArray(String key);

    WritableMap getMap(String key);
}
