/*
 * Robolectric tests for MainActivity start-up and navigation, run against a local API server that
 * each test starts and stops. Most tests launch the main screen through AppTestSupport and then
 * check the tabs built from the server's data, the static state in LVATabUtilities, back-button
 * order and page switching. restartApi() replaces the server with one serving an edited copy of
 * the data file and points the app's ApiURL at it, so it must run before the launch. Tests share
 * and change static state such as appProperties, vidAppVideos, viewPager and
 * TabLayoutNavigator.fragments.
 */
package com.brideno.refactor.navigator;

import static com.brideno.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brideno.AppTestSupport;
import com.brideno.browse.CollectionTab;
import com.brideno.core.LVAApplication;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.refactor.detail.VideoDetailsScreen;
import com.brideno.refactor.onBoarding.OnBoardingActivity;
import com.brideno.stub.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import io.sentry.Sentry;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Expects the tab strip to be the container's first child, with one TextView per tab, and
     * returns their labels in order.
     */
    private static List<String> tabNames(MainActivity activity) {
        RelativeLayout container = activity.findViewById(R.id.slidingTabLayoutContainer);
        SlidingTabLayout tabs = (SlidingTabLayout) container.getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void appStartReadsBundledSettingsAndTagsCrashReports() {
        // These values are set at application start, so no activity needs launching.
        assertEquals("brideno-demo", LVATabUtilities.getAppId());
        assertEquals("com.brideno.core", LVAApplication.packageName);
        assertEquals("AND-5.1 RN-2.0", Sentry.getCurrentHub().getOptions().getRelease());
        Sentry.configureScope(scope -> assertEquals("VidApp", scope.getTags().get("DataSource")));
        // Exactly one in-app purchase bundle id is configured, and no products.
        assertEquals(List.of("brideno.bundle.all_courses"), LVATabUtilities.iapBundles);
        assertTrue(LVATabUtilities.iapProducts.isEmpty());
    }

    @Test
    public void mainScreenShowsTheApisTabsAndTheStartScreen() throws Exception {
        MainActivity activity = AppTestSupport.launchMainScreen().get();
        // Five tabs come from the server data, and the first one is selected when loading ends.
        assertEquals(List.of("Courses", "Live", "My Videos", "Yoga", "More"), tabNames(activity));
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(Color.parseColor("#FAFAFA"), ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        assertEquals(0, LVATabUtilities.viewPager.getCurrentItem());
        assertTrue(LVATabUtilities.isDoneLoadData);
        // Without OnboardingScreens no activity is started for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void onboardingPropertiesOpenTheLoginScreenWhenSignedOut() throws Exception {
        // A JSON array with one onboarding screen; with no customer id set the login flow starts.
        LVATabUtilities.appProperties.put("OnboardingScreens", "[\"Learn at your pace\"]");
        MainActivity activity = AppTestSupport.launchMainScreen().get();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OnBoardingActivity.class.getName(), started.intent.getComponent().getClassName());
        // The onboarding activity is started with request code 18; a result of 0 returns the pager
        // from tab 1 to tab 0.
        assertEquals(18, started.requestCode);
        LVATabUtilities.viewPager.setCurrentItem(1);
        shadowOf(activity).receiveResult(started.intent, 0, null);
        assertEquals(0, LVATabUtilities.viewPager.getCurrentItem());
    }

    @Test
    public void recreatedActivityRestoresAndReloads() throws Exception {
        ActivityController<MainActivity> first = AppTestSupport.launchMainScreen();
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);
        // Clearing the static maps makes the recreated activity load everything again rather than
        // reuse the first launch's data.
        LVATabUtilities.appProperties.clear();
        LVATabUtilities.vidAppVideos.clear();
        LVATabUtilities.vidAppTabs.clear();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        // The spinner turns GONE only when the reload finishes, after which the server's three
        // videos and the tabs are back.
        await(() -> restored.findViewById(R.id.mainLoadingSpinner).getVisibility() == View.GONE);
        assertEquals(3, LVATabUtilities.vidAppVideos.size());
        assertEquals("Courses", tabNames(restored).get(0));
    }

    @Test
    public void backClosesFullScreenThenTabStackThenAsksToQuit() throws Exception {
        MainActivity activity = AppTestSupport.launchMainScreen().get();
        FullScreenNavigator.open(VideoDetailsScreen.newInstance("v1", null), "DetailsScreen");
        ShadowLooper.idleMainLooper();
        // The first back closes the full-screen details.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(FullScreenNavigator.findFragmentByTag("DetailsScreen"));

        TabLayoutNavigator.add(CollectionTab.newInstance("t2"), "CollectionTab");
        ShadowLooper.idleMainLooper();
        assertEquals(1, TabLayoutNavigator.getRootFragmentCurrentIndex().getChildFragmentManager().getBackStackEntryCount());
        // The next back pops the current tab's child back stack, which held the added
        // CollectionTab.
        activity.onBackPressed();
        assertEquals(0, TabLayoutNavigator.getRootFragmentCurrentIndex().getChildFragmentManager().getBackStackEntryCount());

        // At the root the first back only shows a toast; a second back finishes the activity.
        activity.onBackPressed();
        assertEquals("Press back again to quit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchPageReachesTabsPastTheBarThroughOverflow() throws Exception {
        MainActivity activity = AppTestSupport.launchMainScreen().get();
        assertTrue(activity.switchPage(1));
        assertEquals(1, LVATabUtilities.viewPager.getCurrentItem());
        // Page 5 is past the five-tab bar, so the pager moves to index 4, the overflow tab, which
        // then holds an "OverflowTab" child; -1 is refused.
        assertTrue(activity.switchPage(5));
        ShadowLooper.idleMainLooper();
        assertEquals(4, LVATabUtilities.viewPager.getCurrentItem());
        assertTrue(TabLayoutNavigator.fragments[4] instanceof LVATabBarOverflowTab);
        assertNotNull(TabLayoutNavigator.fragments[4].getChildFragmentManager().findFragmentByTag("OverflowTab"));
        assertFalse(activity.switchPage(-1));

        // openMyLibrary(2) selects page 2, whose title reads "Downloads".
        activity.openMyLibrary(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, LVATabUtilities.viewPager.getCurrentItem());
        assertEquals("Downloads", ((TextView) TabLayoutNavigator.fragments[2].requireView().findViewById(R.id.browse_page_title)).getText());
    }

    /** Restarts the stand-in with its data changed. */
    private void restartApi(Consumer<JsonObject> change) throws Exception {
        // Reads stubs/api-data.json relative to the working directory and lets change edit the
        // parsed copy before it is written to a temporary file.
        JsonObject data = new Gson().fromJson(Files.readString(Path.of("stubs/api-data.json")), JsonObject.class);
        change.accept(data);
        File file = File.createTempFile("api-data", ".json");
        Files.writeString(file.toPath(), data.toString());
        server.stop();
        // The field is reassigned so tearDown stops the new server; ApiURL then points the app at
        // its base URL.
        server = new ApiServer(0, file);
        LVATabUtilities.appProperties.put("ApiURL", server.getBaseUrl());
    }

    @Test
    public void malformedHighlightColourLeavesTheSpinnerColour() throws Exception {
        restartApi(data -> data.getAsJsonObject("properties").addProperty("HighlightHEX", "E91E6"));
        MainActivity activity = AppTestSupport.launchMainScreen().get();
        assertEquals(List.of("Courses", "Live", "My Videos", "Yoga", "More"), tabNames(activity));
        // The five-digit value is not a valid colour, so tabs still load and the spinner's
        // drawable keeps no colour filter.
        assertNull(((ProgressBar) activity.findViewById(R.id.mainLoadingSpinner)).getIndeterminateDrawable().getColorFilter());
    }

    @Test
    public void myLibraryPageOpensOnAnAppWithThreeTabs() throws Exception {
        restartApi(data -> {
            JsonArray tabs = data.getAsJsonArray("tabs");
            // Removing index 3 until three remain keeps only the first three tabs.
            while (tabs.size() > 3) {
                tabs.remove(3);
            }
        });
        MainActivity activity = AppTestSupport.launchMainScreen().get();
        assertEquals(3, TabLayoutNavigator.fragments.length);
        // With only three tabs, openMyLibrary(3) lands on the last index, 2, whose title reads
        // "Audio".
        activity.openMyLibrary(3);
        ShadowLooper.idleMainLooper();
        assertEquals(2, LVATabUtilities.viewPager.getCurrentItem());
        assertEquals("Audio", ((TextView) TabLayoutNavigator.fragments[2].requireView().findViewById(R.id.browse_page_title)).getText());
    }
}
