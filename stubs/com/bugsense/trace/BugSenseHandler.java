// Stand-in for BugSense's crash reporter (com.bugsense.trace), which no registry serves: it keeps
// the session's extra data and logs it; nothing is sent.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class BugSenseHandler {
    public static final Map<String, String> extraData = new HashMap<>();

    public static void initAndStartSession(Context context, String apiKey) {
        Log.d("BugSense", "session started for " + context.getPackageName());
    }

    public static void addCrashExtraData(String key, String value) {
        extraData.put(key, value);
    }
}
