/*
 * Drives a video's mark-as-complete button and request. It looks the item up in
 * LVATabUtilities.vidAppVideos, picks a Callback button state from login, feature flags and
 * watched history, and posts a MarkVideoAsCompleteRequest. The callback field is shared state:
 * setupPresenter sets it, dispose clears it, and every callback call is null-checked first, so
 * replies that arrive after dispose skip the UI but keep their other side effects. After a
 * successful mark, the month's events are stored, fetched again and passed to onResponse, and the
 * calendar is refreshed 700 ms later. checkAndPutMarkAsComplete chooses between that calendar path
 * and a real-time request whose only follow-up is a watched-list event.
 */
package com.brideno.V2Refactor.utilities;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.brideno.core.IItem;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.Utilities;
import com.brideno.core.Video;
import com.brideno.core.api.modules.body.MarkVideoAsCompleteBody;
import com.brideno.core.api.modules.response.EventsResponse;
import com.brideno.core.api.modules.response.MarkVideoAsCompleteResponse;
import com.brideno.core.api.request.GettingEventsRequest;
import com.brideno.core.api.request.MarkVideoAsCompleteRequest;
import com.brideno.helper.CheckoutApp;
import com.brideno.helper.ConditionUsingFeature;
import com.brideno.helper.DataProvider;
import com.brideno.helper.GetPropertiesApp;
import com.brideno.helper.ShowDialogMessage;
import com.brideno.helper.TextResourceProvider;
import com.brideno.react.nativeModule.LVARNEventEmitter;
import com.brideno.refactor.customView.MarkCompleteToast;
import com.brideno.usecase.DateOnBackgroundHelper;
import com.brideno.utilities.IssueLoggingReport;
import com.brideno.utilities.NonFatalException;

import java.util.Date;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class MarkedCompletePresenter {
    /**
     * Set by setupPresenter and nulled by dispose. While it is null, didMarkedComplete and
     * addMarkedComplete return at once, but requests still go out.
     */
    protected Callback callback;

    /**
     * Sets the initial button state for the item. Signed-out users get unchecked. An item missing
     * from vidAppVideos leaves the button untouched.
     */
    public void didMarkedComplete(IItem item) {
        if (callback == null) {
            return;
        }
        if (!CheckoutApp.loggedIn()) {
            callback.onUnCheckMarkAsCompleteButton();
            return;
        }

        Video selectVideo = LVATabUtilities.vidAppVideos.get(item.getItemId());
        if (selectVideo != null) {
            // In once-only mode the callback first gets unchecked and then checked only if
            // DataProvider already holds a record for this video and tab. A recorded video
            // therefore sees both calls, in that order.
            if (ConditionUsingFeature.isVideosCanOnlyBeCompletedOnce()) {
                callback.onUnCheckMarkAsCompleteButton();

                if (DataProvider.getProvider().isVideoExisted(item.getItemId(), selectVideo.getTabId())) {
                    callback.onCheckMarkAsCompleteButton();
                }
            } else {
                // In repeatable mode, watched today or an existing record gives the Kajabi-style
                // check. Anything else stays unchecked.
                if (selectVideo.isWatchedToday()) {
                    callback.checkMarkAsCompleteButtonKajabi();
                } else if (DataProvider.getProvider().isVideoExisted(item.getItemId(), selectVideo.getTabId())) {
                    callback.checkMarkAsCompleteButtonKajabi();
                } else {
                    callback.onUnCheckMarkAsCompleteButton();
                }
            }
        }
    }

    /**
     * Show Mark as complete Dialog
     */
    public void addMarkedComplete(IItem item) {
        // Offline users get the no-connection error dialog. Signed-out users get the premium or
        // purchase prompt and never reach a completion dialog.
        if (item == null || callback == null) {
            return;
        }

        if (LVATabUtilities.isConnected()) {
            if (!Utilities.userIsSignedIn()) {
                // The lock flag decides between the premium confirmation and the purchase options
                // for the cached video.
                if (Video.isLockVideoDetailScreenProperty()) // Check flag lock/unlock video
                    callback.showConfirmPremium();  // Show confirm premium if user is not sign in
                else {
                    Video selectVideo = LVATabUtilities.vidAppVideos.get(item.getItemId());
                    callback.showPurchaseOption(selectVideo); // Show purchase option if user is not sign in
                }
                return;
            }

            // When earlier completion is hidden or scheduling is unsupported, a plain yes/cancel
            // message asks for confirmation. Otherwise the dedicated mark-completed dialog is
            // shown.
            if (GetPropertiesApp.isCalendarHideMarkCompletePreviously()
                    || !GetPropertiesApp.supportsSchedulingAndTracking()) {
                callback.showDialogMessage(LVATabUtilities.getLocalizedString(LVATabUtilities.context.getString(R.string.do_you_want_to_mark_this_video_as_complete)), null,
                        LVATabUtilities.getLocalizedString(LVATabUtilities.context.getString(R.string.yes)),
                        LVATabUtilities.getLocalizedString(LVATabUtilities.context.getString(R.string.cancel))
                );
            } else {
                callback.showMarkCompletedDialog();
            }
        } else {
            callback.showErrorDialog(LVATabUtilities.getLocalizedString(LVATabUtilities.mainActivity.getString(R.string.no_internet_connection)),
                    LVATabUtilities.getLocalizedString(LVATabUtilities.mainActivity.getString(R.string.check_connection_and_try_again))
            );
        }
    }

    /**
     * Returns null when the id is not cached. Otherwise it fills the body from the cached video,
     * with the fixed item type "video", event type "watched", the tab id as parent and the
     * device's timezone.
     */
    @Nullable
    public MarkVideoAsCompleteBody getMarkVideoAsCompleteBody(String itemId, String eventDate, String courseId) {
        Video video = LVATabUtilities.vidAppVideos.get(itemId);
        if (video == null) {
            return null;
        }

        MarkVideoAsCompleteBody body = new MarkVideoAsCompleteBody();
        body.itemId = itemId;
        body.itemType = "video";
        body.dataSource = video.getDataSource();
        body.sourceId = video.getSourceId();
        body.eventType = "watched";
        body.eventDate = eventDate;
        body.itemParentId = video.getTabId();
        body.userTimeZone = DateOnBackgroundHelper.getTimezone();
        body.courseId = courseId;
        return body;
    }

    /**
     * Silently does nothing on a null date, a null item or an uncached item. The body is built
     * from video.getVideoId(), which must also be a key in vidAppVideos, or no request is sent.
     */
    public void markVideoAsCompleteRequest(String eventDate, IItem item, @Nullable final String courseId) {
        if (eventDate == null || item == null) {
            return;
        }

        Video video = LVATabUtilities.vidAppVideos.get(item.getItemId());
        if (video == null) {
            return;
        }

        MarkVideoAsCompleteBody markVideoAsCompleteBody = getMarkVideoAsCompleteBody(video.getVideoId(), eventDate, courseId);
        if (markVideoAsCompleteBody == null) {
            return;
        }

        MarkVideoAsCompleteRequest request = new MarkVideoAsCompleteRequest(markVideoAsCompleteBody);
        request.execute(new retrofit2.Callback<MarkVideoAsCompleteResponse>() {
            @Override
            public void onResponse(Call<MarkVideoAsCompleteResponse> call, Response<MarkVideoAsCompleteResponse> response) {
                // Only a 200 with a body counts as success; any other status, such as the 504 of
                // an offline request, is logged and reported to the callback as a failure.
                if (response.body() != null && response.code() == 200) {
                    // Stores the events returned by the mark call right away, then fetches the
                    // full event set so onResponse gets fresh data.
                    LVATabUtilities.setCurrentMonthEvents(response.body().events);
                    getWatchedAndScheduledEvents();
                    // The calendar update runs on the Handler's looper 700 ms after the success
                    // reply.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utilities.updateEventForCalendar();
                        }
                    }, 700);
                } else {
                    IssueLoggingReport.addLoggingError(call);
                    IssueLoggingReport.logReportIssue(new NonFatalException(response.toString()));
                    if (callback != null)
                        callback.onFail(response.code());
                }
            }

            @Override
            public void onFailure(Call<MarkVideoAsCompleteResponse> call, Throwable t) {
                IssueLoggingReport.addLoggingError(call);
                IssueLoggingReport.logReportIssue(t);
                // A transport failure reaches onFail with status 0.
                if (call != null && callback != null)
                    callback.onFail(0);
            }
        });
    }

    /**
     * Load all WATCHED VIDEOS for Calendar tab
     */
    private void getWatchedAndScheduledEvents() {
        // Without a customer id nothing is fetched, and the callback never receives onResponse for
        // this mark.
        String customerId = Utilities.getExternalCustomerID();
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        Date startDate = new Date();
        startDate.setDate(1);

        GettingEventsRequest request = new GettingEventsRequest();
        request.execute(new retrofit2.Callback<EventsResponse>() {
            @Override
            public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    EventsResponse eventsResponse = response.body();
                    LVATabUtilities.setCurrentMonthEvents(eventsResponse.events);

                    if (callback != null) {
                        // Always passes status 0 on this path.
                        callback.onResponse(eventsResponse, 0);
                    }
                } else {
                    IssueLoggingReport.addLoggingError(call);
                    IssueLoggingReport.logReportIssue(new NonFatalException(response.toString()));
                }
            }

            @Override
            public void onFailure(Call<EventsResponse> call, Throwable t) {
                IssueLoggingReport.addLoggingError(call);
                IssueLoggingReport.logReportIssue(t);
            }
        });
    }

    /**
     * Attaches the callback and immediately syncs the button state for the item. It must run
     * before the UI-facing methods can report anything.
     */
    public void setupPresenter(MarkedCompletePresenter.Callback callback, IItem item) {
        this.callback = callback;
        didMarkedComplete(item);
    }

    /**
     * Handles a completion chosen for a given date. The button is updated first, then a toast is
     * shown and the request is sent with that date.
     */
    public void onCompletePreviously(String videoId, String date, @Nullable String courseId) {
        Video video = LVATabUtilities.vidAppVideos.get(videoId);
        if (video == null) {
            return;
        }


        if (ConditionUsingFeature.isVideosCanOnlyBeCompletedOnce()) {
            // In once-only mode the state is recomputed from the existing record, before this
            // request's reply arrives.
            didMarkedComplete(video);
        } else {
            String todayString = DateOnBackgroundHelper.getTodayString();
            // Substring match, so a date that carries a time after today's date string still
            // counts as today and checks the button.
            if (date != null && date.contains(todayString)) {
                if (callback != null) {
                    callback.onCheckMarkAsCompleteButton();
                }
            }
        }

        if (videoId != null) {
            MarkCompleteToast.showComplete(LVATabUtilities.context, TextResourceProvider.getCustomWatchedVideoAlertText());
        }
        // Sends the date as given. A null date makes markVideoAsCompleteRequest return without a
        // request.
        markVideoAsCompleteRequest(date, video, courseId);
    }

    /**
     * Automatic completion path. It does nothing when the user is not logged in.
     */
    public void checkAndPutMarkAsComplete(String videoId, @Nullable String courseId) {
        if (!CheckoutApp.loggedIn()) {
            return;
        }

        if (GetPropertiesApp.supportsSchedulingAndTracking()) {
            checkAndPutMarkAsCompleteForAppHasCalendarTab(videoId, courseId);

        } else {
            // === Try to send completed video request at real time === //
            if (ConditionUsingFeature.allowSendCompletedVideoRequest() && LVATabUtilities.isConnected()) {
                MarkVideoAsCompleteBody markVideoAsCompleteBody = getMarkVideoAsCompleteBody(
                        videoId,
                        DateOnBackgroundHelper.getTodayIncludeTimeString(),
                        courseId
                );
                if (markVideoAsCompleteBody == null) {
                    return;
                }

                MarkVideoAsCompleteRequest request = new MarkVideoAsCompleteRequest(markVideoAsCompleteBody);
                request.execute(new retrofit2.Callback<MarkVideoAsCompleteResponse>() {
                    @Override
                    @EverythingIsNonNull
                    public void onResponse(Call<MarkVideoAsCompleteResponse> call, Response<MarkVideoAsCompleteResponse> response) {
                        // Any reply, whatever its status, signals the React Native side that the
                        // watched list changed. The callback is not told.
                        LVARNEventEmitter.getInstance().sendWatchedListChanged();
                    }

                    @Override
                    @EverythingIsNonNull
                    public void onFailure(Call<MarkVideoAsCompleteResponse> call, Throwable t) {
                        // A transport failure unchecks the button before being logged and
                        // reported.
                        Log.e("BRIDENO", "Failed to mark as complete - " + t.getMessage());
                        if (callback != null) {
                            callback.onUnCheckMarkAsCompleteButton();
                        }
                        IssueLoggingReport.addLoggingError(call);
                        IssueLoggingReport.logReportIssue(t);
                    }
                });
            }
        }
    }

    /**
     * Returns before any toast or request if the video is uncached, or if it is repeatable and
     * already watched today. So a repeatable video is sent at most once per day through this path.
     */
    private void checkAndPutMarkAsCompleteForAppHasCalendarTab(String videoId, @Nullable String courseId) {
        Video video = LVATabUtilities.vidAppVideos.get(videoId);
        if (video == null) {
            return;
        }

        // A video that may be completed repeatedly is only marked once per day
        if (!ConditionUsingFeature.isVideosCanOnlyBeCompletedOnce()) {
            if (video.isWatchedToday()) {
                return;
            } else {
                if (callback != null) {
                    callback.checkMarkAsCompleteButtonKajabi();
                }
            }
        } else if (callback != null) {
            callback.onCheckMarkAsCompleteButton();
        }

        // The toast and request follow the button update, using today's date with time.
        MarkCompleteToast.showComplete(LVATabUtilities.context, TextResourceProvider.getCustomWatchedVideoAlertText());
        markVideoAsCompleteRequest(DateOnBackgroundHelper.getTodayIncludeTimeString(), video, courseId);
    }

    /**
     * Drops the callback so late network replies no longer reach the UI. Calling setupPresenter
     * again makes the presenter usable.
     */
    public void dispose() {
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * Only the eight abstract methods need implementing. The premium and purchase prompts default
     * to the app-wide helpers.
     */
    public interface Callback {
        void onUnCheckMarkAsCompleteButton();

        void checkMarkAsCompleteButtonKajabi();

        void onCheckMarkAsCompleteButton();

        /**
         * status is always 0 from getWatchedAndScheduledEvents.
         */
        void onResponse(EventsResponse response, int status);

        /**
         * status is the HTTP code of a non-success reply, or 0 when the call failed without one.
         */
        void onFail(int status);

        void showDialogMessage(String content, String titleText, String btnLeftText, String btnRightText);

        void showErrorDialog(String titleText, String contentText);

        void showMarkCompletedDialog();

        default void showConfirmPremium() {
            ShowDialogMessage.showConfirmPremium();
        }

        default void showPurchaseOption(Video video) {
            LVATabUtilities.showPurchaseOption(video);
        }
    }
}
