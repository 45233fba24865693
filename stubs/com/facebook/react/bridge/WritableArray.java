// Stand-in for React Native's bridge (com.facebook.react): its native libraries don't load on a
// desktop JVM. Only the members the app calls, plus reading back what was put in.
package com.facebook.react.bridge;

public interface WritableArray {
    void pushString(String value);

    void pushMap(WritableMap value);

    int size();

    String getString(int index);

    WritableMap getMap(int index);
}
