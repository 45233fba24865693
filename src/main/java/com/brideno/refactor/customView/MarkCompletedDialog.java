/*
 * A three-button alert with localised title and labels: the positive button reports completing
 * now, the neutral one completing on an earlier day, and the negative one only closes the dialog.
 */
package com.brideno.refactor.customView;

import android.app.AlertDialog;
import android.content.Context;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;

/**
 * Asks whether the video was completed now or on an earlier day.
 */
public class MarkCompletedDialog extends AlertDialog {

    public MarkCompletedDialog(Context context, Callback callback) {
        super(context);
        setTitle(LVATabUtilities.getLocalizedString(R.string.do_you_want_to_mark_this_video_as_complete));
        setButton(BUTTON_POSITIVE, LVATabUtilities.getLocalizedString(R.string.complete_now), (dialog, which) -> callback.onClickOnCompleteNow());
        setButton(BUTTON_NEUTRAL, LVATabUtilities.getLocalizedString(R.string.complete_previously), (dialog, which) -> callback.onClickOnCompletePreviously());
        setButton(BUTTON_NEGATIVE, LVATabUtilities.getLocalizedString(R.string.cancel), (dialog, which) -> dismiss());
    }

    /**
     * Implemented by the opener to act on the two completion choices; cancelling never reaches it.
     */
    public interface Callback {
        void onClickOnCompleteNow();

        void onClickOnCompletePreviously();
    }
}
