package com.brideno.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.branch.referral.Branch;

/**
 * Branch deep links: a session starts with the activity and again with each new intent.
 */
public class BranchIOHandler {

    public static void initializeBranchIO(Context context) {
        Branch.getAutoInstance(context);
    }

    public static void OnStart(Activity activity, Intent intent, Branch.BranchReferralInitListener listener) {
        Branch.sessionBuilder(activity).withCallback(listener).withData(intent.getData()).init();
    }

    public static void OnNewIntent(Activity activity, Intent intent, Branch.BranchReferralInitListener listener) {
        Branch.sessionBuilder(activity).withCallback(listener).reInit();
    }
}
