package com.brideno.utilities;

import android.content.Context;
import android.text.TextUtils;

import com.brideno.core.LVATabUtilities;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;

/**
 * Crash reports go to the app's own Sentry project when its properties name one (SentryDSN).
 */
public class SentryHelper {

    public static void setupDSNSentry(Context context) {
        String dsn = LVATabUtilities.getAppProperty("SentryDSN");
        if (!TextUtils.isEmpty(dsn)) {
            String release = Sentry.getCurrentHub().getOptions().getRelease();
            SentryAndroid.init(context, options -> {
                options.setDsn(dsn);
                options.setRelease(release);
            });
        }
    }
}
