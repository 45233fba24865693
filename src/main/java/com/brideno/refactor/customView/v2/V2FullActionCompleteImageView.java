/*
 * A check-mark image view that lets the user mark a video item complete through a
 * MarkedCompletePresenter and reflects the outcome as a checked or unchecked state. autoCheck must
 * run first: it stores the item and course id, registers the click listener, resets to unchecked
 * and creates the presenter, so presenter-backed calls made before it do nothing. A click asks the
 * presenter to add the mark, and the presenter answers through the Callback methods here, which
 * show dialogs or switch the check state. Completing now checks the view before the request is
 * sent, and onFail unchecks it again.
 */
package com.brideno.refactor.customView.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brideno.V2Refactor.utilities.MarkedCompletePresenter;
import com.brideno.core.IItem;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.Video;
import com.brideno.core.api.modules.response.EventsResponse;
import com.brideno.helper.ConditionUsingFeature;
import com.brideno.helper.ShowDialogMessage;
import com.brideno.helper.TextResourceProvider;
import com.brideno.notifications.ScheduleNotification;
import com.brideno.react.CalendarPicker;
import com.brideno.refactor.customView.MarkCompleteToast;
import com.brideno.refactor.customView.MarkCompletedDialog;
import com.brideno.refactor.navigator.FullScreenNavigator;
import com.brideno.usecase.DateOnBackgroundHelper;

public class V2FullActionCompleteImageView extends V2CompleteImageView implements View.OnClickListener, MarkedCompletePresenter.Callback, MarkCompletedDialog.Callback {
    private MarkedCompletePresenter markedCompletePresenter;
    private IItem item;
    private String courseId;

    public V2FullActionCompleteImageView(Context context) {
        super(context);
    }

    public V2FullActionCompleteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public V2FullActionCompleteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupMarkCompleteButton() {
        markedCompletePresenter = new MarkedCompletePresenter();
        markedCompletePresenter.setupPresenter(this, item);
    }

    /**
     * Only the item id and date-time are passed on, together with the courseId stored by
     * autoCheck.
     */
    public void onCompletePreviously(String itemId, String itemName, String dateTime) {
        if (markedCompletePresenter != null) {
            markedCompletePresenter.onCompletePreviously(itemId, dateTime, courseId);
        }
    }

    /**
     * Each call replaces the stored item, course id and presenter and starts the view unchecked,
     * so the presenter can then set the real state through its callbacks.
     */
    public void autoCheck(final Video item, final String courseId) {
        this.item = item;
        this.courseId = courseId;
        setOnClickListener(this);
        goUncheckState();
        setupMarkCompleteButton();
    }

    @Override
    public void onClick(View v) {
        if (markedCompletePresenter != null) {
            markedCompletePresenter.addMarkedComplete(item);
        }
    }

    @Override
    public void onResponse(EventsResponse response, int taskId) {
        // The check state is not changed here because onClickOnCompleteNow already checked the
        // view before sending the request.
        ScheduleNotification.setNotificationInApp();
    }

    @Override
    public void onFail(int errorCode) {
        // Undoes the check that onClickOnCompleteNow set before the request failed.
        goUncheckState();
    }

    @Override
    public void showDialogMessage(String title, String message, String buttonYesText, String buttonNoText) {
        // The yes button completes the item now; the no button has no listener of its own.
        ShowDialogMessage.showDialog(LVATabUtilities.mainActivity, title, message, (dialog, which) -> onClickOnCompleteNow(), buttonYesText, null, buttonNoText);
    }

    @Override
    public void showMarkCompletedDialog() {
        MarkCompletedDialog markCompletedDialog = new MarkCompletedDialog(LVATabUtilities.mainActivity, this);
        markCompletedDialog.show();
    }

    @Override
    public void showErrorDialog(String title, String messageError) {
        ShowDialogMessage.showDialog(title, messageError, (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void onClickOnCompleteNow() {
        if (markedCompletePresenter == null) {
            return;
        }
        // The feature flag picks between the two check variants that the parent view offers.
        if (ConditionUsingFeature.isVideosCanOnlyBeCompletedOnce()) {
            goCheckState();
        } else {
            goCheckState(true);
        }
        MarkCompleteToast.showComplete(LVATabUtilities.context, TextResourceProvider.getCustomWatchedVideoAlertText());
        // The request is stamped with today's date and time from DateOnBackgroundHelper.
        markedCompletePresenter.markVideoAsCompleteRequest(
                DateOnBackgroundHelper.getTodayIncludeTimeString(), item, courseId);
    }

    public void checkAndPutMarkAsComplete(String videoId, String courseId) {
        if (markedCompletePresenter != null) {
            markedCompletePresenter.checkAndPutMarkAsComplete(videoId, courseId);
        }
    }

    @Override
    public void onClickOnCompletePreviously() {
        // Needs the item stored by autoCheck, since getItemId is called on it directly.
        FullScreenNavigator.open(CalendarPicker.newInstance(item.getItemId()));
    }

    @Override
    public void onUnCheckMarkAsCompleteButton() {
        goUncheckState();
    }

    @Override
    public void checkMarkAsCompleteButtonKajabi() {
        goCheckState(true);
    }

    @Override
    public void onCheckMarkAsCompleteButton() {
        goCheckState();
    }

    /**
     * Does nothing if autoCheck never created a presenter.
     */
    public void dispose() {
        if (markedCompletePresenter != null) {
            markedCompletePresenter.dispose();
        }
    }
}
