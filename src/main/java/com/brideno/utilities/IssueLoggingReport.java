/*
 * Writes failures to logcat under the tag BRIDENO; only logReportIssue also sends them to Sentry.
 */
package com.brideno.utilities;

import android.util.Log;

import io.sentry.Sentry;
import retrofit2.Call;

/**
 * Logs failed API calls and reports them to Sentry.
 */
public class IssueLoggingReport {

    public static void addLoggingError(Call<?> call) {
        // A null call is ignored; otherwise only the request URL is logged.
        if (call != null) {
            Log.e("BRIDENO", "API call failed: " + call.request().url());
        }
    }

    public static void logReportIssue(Throwable throwable) {
        Log.e("BRIDENO", "Issue reported", throwable);
        Sentry.captureException(throwable);
    }
}
