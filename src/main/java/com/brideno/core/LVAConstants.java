package com.brideno.core;

import com.brideno.helper.ConditionUsingFeature;

public class LVAConstants {

    /**
     * 5 tabs along the bottom; 8 on a tablet when the app allows it.
     */
    public static int getMaxNumberOfTabIconsDisplaydAlongBottom() {
        boolean isTablet = LVATabUtilities.context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        return isTablet && ConditionUsingFeature.isCreaseNumberMainTabUp8WithTablet() ? 8 : 5;
    }
}
