/*
 * Robolectric tests for the mark-complete button on the video details screen, run against a local
 * API server that each test starts and stops. setUp sets the customer id "cust-1" before launching
 * the main screen, so the app and storedEvents() use the same customer path. Tests read the
 * button's state from the drawable resource it was inflated from, answer dialogs through
 * ShadowAlertDialog, and check stored events by reading the server directly. They change static
 * state in LVATabUtilities (appProperties, vidAppVideos, currentMonthEvents) and wait for
 * asynchronous requests with await.
 */
package com.brideno.refactor.detail;

import static com.brideno.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.DatePicker;

import com.brideno.AppTestSupport;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.api.modules.response.EventsResponse;
import com.brideno.core.api.modules.response.WatchedResponse;
import com.brideno.helper.SharedPreferences;
import com.brideno.react.RNHostSingleton;
import com.brideno.refactor.customView.v2.V2FullActionCompleteImageView;
import com.brideno.refactor.navigator.FullScreenNavigator;
import com.brideno.refactor.navigator.MainActivity;
import com.brideno.stub.ApiServer;
import com.brideno.usecase.DateOnBackgroundHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarkCompleteTest {
    private ApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startApi();
        SharedPreferences.setExternalCustomerId("cust-1");
        activity = AppTestSupport.launchMainScreen().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the details screen for video "v1" in "course-1", then idles the main looper so the
     * fragment transaction runs and the button exists before the lookup.
     */
    private V2FullActionCompleteImageView openDetails() {
        FullScreenNavigator.open(VideoDetailsScreen.newInstance("v1", "course-1"), "DetailsScreen");
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.mark_complete_button);
    }

    /**
     * Compares by resource id, so tests assert on ic_mark_complete_off, _repeat or _on rather than
     * on pixels.
     */
    private static int state(V2FullActionCompleteImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /**
     * What the stand-in keeps, asked past the app's HTTP cache.
     */
    private List<WatchedResponse> storedEvents() throws Exception {
        // The month parameter is the first seven characters of today's string, the year and month,
        // so this asks for the current month's events for cust-1.
        String url = server.getBaseUrl() + "apps/brideno-demo/customers/cust-1/events?month=" + DateOnBackgroundHelper.getTodayString().substring(0, 7);
        // try-with-resources closes the stream once the events list has been parsed.
        try (Reader reader = new InputStreamReader(new URL(url).openStream())) {
            return new Gson().fromJson(reader, EventsResponse.class).events;
        }
    }

    /** The month's events are fetched after each stored event, and each answer sends this. */
    private static long eventListsFetched() {
        // Counts every matching broadcast since the test began, so callers wait for a running
        // total such as 2 rather than for one new broadcast.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "action_refresh_status_notification".equals(intent.getAction())).count();
    }

    /**
     * Expects the click to show a dialog at once; otherwise this returns whatever dialog was shown
     * last.
     */
    private static AlertDialog clickAndGetDialog(V2FullActionCompleteImageView button) {
        button.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the button click posted, so callers can assert on the new state
        // straight away.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void completeNowIsStoredAndTheMonthsEventsComeBack() throws Exception {
        V2FullActionCompleteImageView button = openDetails();
        assertEquals(R.drawable.ic_mark_complete_off, state(button));
        // The positive button completes the video now; the drawable becomes "repeat", not "on",
        // because VideosCanOnlyBeCompletedOnce is not set.
        press(clickAndGetDialog(button), AlertDialog.BUTTON_POSITIVE);
        assertEquals(R.drawable.ic_mark_complete_repeat, state(button));
        assertTrue(ShadowToast.showedToast("Video marked as complete"));
        // The request finishes asynchronously, so the test waits for the video to be marked as
        // watched before reading the server.
        await(() -> LVATabUtilities.vidAppVideos.get("v1").isWatchedToday());
        WatchedResponse stored = storedEvents().get(0);
        assertEquals("v1", stored.getItemId());
        assertEquals("t1", stored.getItemParentId());
        assertEquals("course-1", stored.getItemCourseId());
        // Advances the clock 700 ms so delayed work runs before the React event is checked.
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(RNHostSingleton.getInstance(RuntimeEnvironment.getApplication()).getReactInstanceManager()
                .getCurrentReactContext().emittedEvents.contains("UpdateCalendarEvents"));
    }

    @Test
    public void offlineSignedOutAndServerDownPaths() throws Exception {
        V2FullActionCompleteImageView button = openDetails();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline; the saved network is
        // put back at the end of this block.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("No internet connection", shadowOf(clickAndGetDialog(button)).getTitle());
        ((VideoDetailsScreen) FullScreenNavigator.findFragmentByTag("DetailsScreen")).onCompletedPlayer();
        assertEquals(R.drawable.ic_mark_complete_repeat, state(button));
        await(() -> state(button) == R.drawable.ic_mark_complete_off); // the request was not sent
        shadowOf(manager).setActiveNetworkInfo(network);

        // An empty customer id means signed out; LockVideoDetailScreen "1" gives the "Members
        // only" dialog, and "0" lets the click open the purchase screen.
        SharedPreferences.setExternalCustomerId("");
        LVATabUtilities.appProperties.put("LockVideoDetailScreen", "1");
        assertEquals("Members only", shadowOf(clickAndGetDialog(button)).getTitle());
        LVATabUtilities.appProperties.put("LockVideoDetailScreen", "0");
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(FullScreenNavigator.findFragmentByTag("PurchaseScreen"));

        SharedPreferences.setExternalCustomerId("cust-1");
        server.stop();
        // With the server stopped, confirming the dialog fails and the button returns to "off".
        press(clickAndGetDialog(button), AlertDialog.BUTTON_POSITIVE);
        await(() -> state(button) == R.drawable.ic_mark_complete_off);
    }

    @Test
    public void completePreviouslySendsThePickedDate() throws Exception {
        V2FullActionCompleteImageView button = openDetails();
        // The neutral button opens the date picker used to complete the video on an earlier day.
        press(clickAndGetDialog(button), AlertDialog.BUTTON_NEUTRAL);
        DatePicker picker = activity.findViewById(R.id.calendar_date);
        String today = DateOnBackgroundHelper.getTodayString();
        // DatePicker months are zero-based, so the month parsed from the date string is lowered by
        // one; the day is the 1st.
        picker.updateDate(Integer.parseInt(today.substring(0, 4)), Integer.parseInt(today.substring(5, 7)) - 1, 1);
        activity.findViewById(R.id.calendar_done).performClick();
        await(() -> !LVATabUtilities.currentMonthEvents.isEmpty());
        WatchedResponse stored = storedEvents().get(0);
        // The picked day is stored at noon: the first eight characters of today, year, month and
        // dash, followed by "01 12:00:00".
        assertEquals(today.substring(0, 8) + "01 12:00:00", stored.getDateTime());
        assertEquals("course-1", stored.getItemCourseId());
    }

    @Test
    public void endOfPlaybackSendsByMode() throws Exception {
        V2FullActionCompleteImageView button = openDetails();
        VideoDetailsScreen details = (VideoDetailsScreen) FullScreenNavigator.findFragmentByTag("DetailsScreen");
        details.onCompletedPlayer();
        await(() -> LVATabUtilities.vidAppVideos.get("v1").isWatchedToday());
        // A second end of playback on the same day stores nothing new, so the server still holds
        // one event.
        details.onCompletedPlayer();
        assertEquals(1, storedEvents().size());

        // In once-only mode the button shows "on" and the month's events are fetched a second
        // time.
        LVATabUtilities.appProperties.put("VideosCanOnlyBeCompletedOnce", "1");
        details.onCompletedPlayer();
        assertEquals(R.drawable.ic_mark_complete_on, state(button));
        await(() -> eventListsFetched() == 2);
        assertEquals(2, LVATabUtilities.currentMonthEvents.size()); // fetched within 5 s of the first

        // With SupportsSchedulingAndTracking removed, and then with ShowMyLibraryCustomPlaylists
        // set, end of playback still stores events: three in all, along with a WatchedListChanged
        // event.
        LVATabUtilities.appProperties.remove("SupportsSchedulingAndTracking");
        details.onCompletedPlayer();
        LVATabUtilities.appProperties.put("ShowMyLibraryCustomPlaylists", "1");
        details.onCompletedPlayer();
        List<String> emitted = RNHostSingleton.getInstance(RuntimeEnvironment.getApplication()).getReactInstanceManager()
                .getCurrentReactContext().emittedEvents;
        await(() -> emitted.contains("WatchedListChanged"));
        assertEquals(3, storedEvents().size());
    }

    @Test
    public void buttonStartsFromStoredRecords() throws Exception {
        SharedPreferences.setExternalCustomerId("");
        assertEquals(R.drawable.ic_mark_complete_off, state(openDetails()));
        // Closing the screen each time lets the next openDetails find the newly built button.
        FullScreenNavigator.back();
        SharedPreferences.setExternalCustomerId("cust-1");
        assertEquals(R.drawable.ic_mark_complete_off, state(openDetails()));
        FullScreenNavigator.back();
        LVATabUtilities.setCurrentMonthEvents(List.of(new WatchedResponse("v1", "t1", "2020-01-01 10:00:00", "2020-01-01", null)));
        assertEquals(R.drawable.ic_mark_complete_repeat, state(openDetails()));
        FullScreenNavigator.back();
        LVATabUtilities.appProperties.put("VideosCanOnlyBeCompletedOnce", "1");
        assertEquals(R.drawable.ic_mark_complete_on, state(openDetails()));
    }
}
