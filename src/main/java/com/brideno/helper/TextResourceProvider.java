/*
 * Supplies the message shown when a video is marked complete.
 */
package com.brideno.helper;

import android.text.TextUtils;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;

public class TextResourceProvider {

    /**
     * The app's own wording (property CustomWatchedVideoAlertText), else the default.
     */
    public static String getCustomWatchedVideoAlertText() {
        String text = LVATabUtilities.getAppProperty("CustomWatchedVideoAlertText");
        // A null or empty property falls back to the localized default; any other text, even
        // spaces only, is used as is.
        return TextUtils.isEmpty(text) ? LVATabUtilities.getLocalizedString(R.string.video_marked_complete) : text;
    }
}
