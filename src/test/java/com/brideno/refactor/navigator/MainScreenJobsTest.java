/*
 * Robolectric tests that drive the main activity the way a user or the system would: menu clicks,
 * OneSignal notification events, launch intents, held deep links, activity results, leaving the
 * app and background audio. Each test gets a fresh local API server and a launched MainActivity
 * from AppTestSupport in setUp, and tearDown stops that server. Most steps click a view and then
 * idle the main looper so that queued work runs. Results are read back through fragment tags in
 * FullScreenNavigator and TabLayoutNavigator and through Robolectric shadows. Some tests change
 * static state in LVATabUtilities (appProperties, iapBundles, isDoneLoadData, viewPager), which
 * later code reads.
 */
package com.brideno.refactor.navigator;

import static com.brideno.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brideno.AppTestSupport;
import com.brideno.audio.AudioPlayerImpl;
import com.brideno.browse.AboutFragment;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.purchase_screen.FullScreenLoginFragment;
import com.brideno.helper.CheckoutApp;
import com.brideno.react.MyLibraryTab;
import com.brideno.react.NotificationFragment;
import com.brideno.react.ProfileScreen;
import com.brideno.react.RNSignInFragment;
import com.brideno.refactor.handler.DeeplinkHandler;
import com.brideno.refactor.exoPlayer.CastButtonPlayerView;
import com.brideno.stub.ApiServer;
import com.onesignal.OneSignalEvents;

import io.branch.referral.Branch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Local API server for the current test; the held-tab-link test replaces it partway through
     * with one on a new port.
     */
    private ApiServer server;
    /**
     * Kept so that tests can drive lifecycle steps such as userLeaving, pause and resume on the
     * launched activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startApi();
        controller = AppTestSupport.launchMainScreen();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Only the server is stopped here; the activity is not taken through destroy.
        server.stop();
    }

    /**
     * Idling the main looper after the click runs the work the click queued, such as fragment
     * transactions, so the caller can assert on the result right away.
     */
    private void click(int menuItem) {
        activity.findViewById(menuItem).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuSignsInAndOutAgainstTheApi() throws Exception {
        click(R.id.tv_sign_in);
        // The sign-in item opens the login screen under the tag "LoginWithoutFadeIn"; its fields
        // are filled directly before the login button is pressed.
        FullScreenLoginFragment login = (FullScreenLoginFragment) FullScreenNavigator.findFragmentByTag("LoginWithoutFadeIn");
        ((EditText) login.requireView().findViewById(R.id.login_email)).setText("ana@brideno.example");
        ((EditText) login.requireView().findViewById(R.id.login_password)).setText("course123");
        login.requireView().findViewById(R.id.login_button).performClick();
        // The test waits on CheckoutApp.loggedIn, then idles the looper so the login screen can
        // close before the next asserts run.
        await(CheckoutApp::loggedIn);
        ShadowLooper.idleMainLooper();
        assertNull(FullScreenNavigator.findFragmentByTag("LoginWithoutFadeIn"));
        assertEquals("Sign out", ((TextView) activity.findViewById(R.id.sign_out)).getText());

        // The same menu item does different things by state: signed in, it signs out; signed out,
        // a second click opens the purchase screen.
        click(R.id.sign_out);
        assertFalse(CheckoutApp.loggedIn());
        click(R.id.sign_out);
        assertNotNull(FullScreenNavigator.findFragmentByTag("PurchaseScreen"));
        // No looper idle follows this click, so the status text must already be set by the time
        // performClick returns.
        activity.findViewById(R.id.purchase_button).performClick();
        assertEquals("Payment not completed", ((TextView) activity.findViewById(R.id.purchase_status)).getText());

        // Once the bundles are cleared and RNMigration is "RN", the same item opens the React
        // Native sign-in screen instead.
        LVATabUtilities.iapBundles.clear();
        LVATabUtilities.appProperties.put("RNMigration", "RN");
        click(R.id.sign_out);
        assertTrue(FullScreenNavigator.getCurrentFragment() instanceof RNSignInFragment);
    }

    @Test
    public void menuOpensScreensLinksAndMyLibraryPages() {
        click(R.id.profile);
        assertTrue(FullScreenNavigator.findFragmentByTag("Profile") instanceof ProfileScreen);
        click(R.id.about);
        assertTrue(FullScreenNavigator.getCurrentFragment() instanceof AboutFragment);
        // getNextStartedActivity removes and returns the oldest started intent, so each check
        // reads the intent from the click just before it.
        click(R.id.faqs);
        assertEquals("https://brideno.example/faqs", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.support);
        assertEquals("https://brideno.example/support", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.subscription);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("subscriptions?package=com.brideno.core"));
        // With the data source set to Kajabi, the subscription item shows an alert instead of
        // starting an activity.
        LVATabUtilities.appProperties.put("DataSource", "Kajabi");
        click(R.id.subscription);
        assertEquals("There is no subscription to manage.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(R.id.library);
        assertTrue(FullScreenNavigator.findFragmentByTag("Library") instanceof MyLibraryTab);
        click(R.id.watchlist);
        // Index 2 of TabLayoutNavigator.fragments is the tab that the watchlist item brings up,
        // and its page title is checked.
        assertEquals("Watchlist", ((TextView) TabLayoutNavigator.fragments[2].requireView().findViewById(R.id.browse_page_title)).getText());
    }

    @Test
    public void notificationsSetTheFlagAndRouteTheirLinks() throws Exception {
        // A notification with no additional data is shown while the app is in the foreground. This
        // should set the "new_notification" flag, send a refresh broadcast and complete the event
        // with a notification.
        activity.notificationWillShowInForeground(OneSignalEvents.received(OneSignalEvents.notification(null)));
        assertTrue(activity.getSharedPreferences("brideno", Context.MODE_PRIVATE).getBoolean("new_notification", false));
        // get(0) is the first broadcast the application recorded, so no other broadcast may come
        // before this one.
        assertEquals("action_refresh_status_notification", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertNotNull(OneSignalEvents.completed);

        // A deep_linking_url in the additional data routes to the details screen, while a
        // notification with no data opens the notification list.
        activity.notificationOpened(OneSignalEvents.opened(OneSignalEvents.notification(new JSONObject().put("deep_linking_url", "brideno://video/v2"))));
        ShadowLooper.idleMainLooper();
        assertNotNull(FullScreenNavigator.findFragmentByTag("DetailsScreen"));
        activity.notificationOpened(OneSignalEvents.opened(OneSignalEvents.notification(null)));
        ShadowLooper.idleMainLooper();
        assertTrue(FullScreenNavigator.getCurrentFragment() instanceof NotificationFragment);
    }

    @Test
    public void launchMessageAndHeldBranchLink() throws Exception {
        Intent message = new Intent().putExtra("title", "Welcome").putExtra("body", "New course out");
        // The activity is only created here; the title and body extras are already enough to raise
        // an alert.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, message).create();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome", shadowOf(dialog).getTitle());

        // With isDoneLoadData false, a Branch link must be held rather than opened. The listener
        // is read by reflection because it is a private field of the activity.
        LVATabUtilities.isDoneLoadData = false;
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("branchReferralInitListener");
        field.setAccessible(true);
        ((Branch.BranchReferralInitListener) field.get(second.get())).onInitFinished(new JSONObject()
                .put("~referring_link", "https://brideno.app.link/a").put("$type", "video").put("$id", "v3"), null);
        // Nothing opens while the second activity is only created; the held video link is expected
        // once it has been started, resumed and made visible.
        assertNull(FullScreenNavigator.findFragmentByTag("DetailsScreen"));
        second.start().resume().visible();
        await(() -> FullScreenNavigator.findFragmentByTag("DetailsScreen") != null);
    }

    @Test
    public void heldTabLinkOpensItsCollectionOnceTheMainScreenIsUp() throws Exception {
        LVATabUtilities.isDoneLoadData = false;
        LVATabUtilities.viewPager = null; // a new process has no pager before its first launch
        // This tab link arrives before any pager exists, so it has to be held until the main
        // screen is built.
        DeeplinkHandler.openTargetScreen("brideno://tab/t2", null);
        // As on a phone, the data comes after the window shows: an unfinished request holds the
        // stand-in, at a new address so that nothing comes from the HTTP cache.
        server.stop();
        server = AppTestSupport.startApi();
        java.net.URI api = java.net.URI.create(server.getBaseUrl());
        java.net.Socket stall = new java.net.Socket(api.getHost(), api.getPort());
        // A request line with no end of headers keeps this connection open, so the activity's data
        // request cannot be answered until the socket closes.
        stall.getOutputStream().write("GET /apps/ HTTP/1.1\r\n".getBytes());
        // This gives the server time to accept the connection and start reading it before the
        // activity is built.
        Thread.sleep(200);
        // This is the same intent a home-screen launch sends.
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        MainActivity cold = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The pager is still null because the data has not arrived, so the link is still being
        // held.
        assertNull(LVATabUtilities.viewPager);
        stall.close();
        // Closing the socket lets the server answer. The spinner being gone marks that the data
        // has loaded.
        await(() -> cold.findViewById(R.id.mainLoadingSpinner).getVisibility() == android.view.View.GONE);
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment pushed = TabLayoutNavigator.getRootFragmentCurrentIndex()
                .getChildFragmentManager().findFragmentByTag("CollectionTab");
        // The held link should have pushed a CollectionTab for "t2" into the current root tab, and
        // that tab should be resumed and not only added.
        assertEquals("t2", pushed.requireArguments().getString("tabId"));
        assertTrue(pushed.isResumed());
    }

    @Test
    public void resultsShowStartScreenAndDownload() {
        LVATabUtilities.viewPager.setCurrentItem(2);
        // Request code 18 takes the pager from item 2 back to item 0.
        activity.onActivityResult(18, 0, null);
        assertEquals(0, LVATabUtilities.viewPager.getCurrentItem());

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request code 2 with a VideoId queues exactly one download.
        activity.onActivityResult(2, 0, new Intent().putExtra("VideoId", "v2"));
        assertEquals(1, shadowOf(downloads).getRequestCount());
        android.view.ViewGroup courses = (android.view.ViewGroup) ((android.view.ViewGroup) TabLayoutNavigator.fragments[0].requireView()).getChildAt(0);
        // The view path, first the child of the tab's root, then its first row and that row's
        // second child, depends on the layout order of the courses tab.
        TextView downloadAll = (TextView) ((android.view.ViewGroup) courses.getChildAt(0)).getChildAt(1);
        assertEquals("Download all", downloadAll.getText());
        downloadAll.performClick();
        // Clicking "Download all" leaves the count at 1 here.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        activity.onActivityResult(2, 0, null);
        // Request code 2 without data adds two downloads with this data, so the count goes from 1
        // to 3.
        assertEquals(3, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void leavingWhileWatchingEntersPictureInPicture() {
        FullScreenNavigator.open(com.brideno.refactor.detail.VideoDetailsScreen.newInstance("v1", null), "DetailsScreen");
        ShadowLooper.idleMainLooper();
        // userLeaving sends the user-leave hint while the details screen is open. The player's
        // controls must then be hidden in picture-in-picture.
        controller.userLeaving();
        assertTrue(activity.isInPictureInPictureMode());
        CastButtonPlayerView player = (CastButtonPlayerView) FullScreenNavigator.findFragmentByTag("DetailsScreen")
                .getChildFragmentManager().findFragmentByTag("watch_player").requireView();
        assertFalse(player.isControllerVisible());
    }

    @Test
    public void audioPlayingWhileAwayShowsTheMiniPlayer() throws Exception {
        // openMyLibrary(3) shows tab index 2, where the audio item sits next to the page title.
        activity.openMyLibrary(3);
        ShadowLooper.idleMainLooper();
        TextView audioItem = (TextView) ((android.view.ViewGroup) TabLayoutNavigator.fragments[2].requireView()
                .findViewById(R.id.browse_page_title).getParent()).getChildAt(1);
        assertEquals("Welcome (audio)", audioItem.getText());
        audioItem.performClick();
        assertTrue(AudioPlayerImpl.getInstance().isPlaying());

        // Pausing while audio plays should post a notification titled with the item. The
        // noisy-audio broadcast then changes its text to "Paused".
        controller.pause();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Welcome (audio)", notifications.getActiveNotifications()[0].getNotification().extras.getString(android.app.Notification.EXTRA_TITLE));
        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertEquals("Paused", notifications.getActiveNotifications()[0].getNotification().extras.getString(android.app.Notification.EXTRA_TEXT));

        controller.resume();
        // Resuming the activity removes the notification.
        assertEquals(0, notifications.getActiveNotifications().length);
        // The player is a singleton, so it is released to keep it from playing into later tests.
        AudioPlayerImpl.getInstance().release();
    }
}
