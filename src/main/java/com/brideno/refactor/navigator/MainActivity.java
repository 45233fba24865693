/*
 * Hosts the app's single main screen, its tab pager and its side drawer. onCreate sets the layout,
 * registers this class for OneSignal notification callbacks, starts billing and the splash image,
 * and then either rebuilds app data from a saved bundle or requests the app properties.
 * setupDataApp later builds the swipe-disabled ViewPager, the bottom SlidingTabLayout and the
 * drawer, and shows onboarding or the start screen. State is shared through static fields on
 * LVATabUtilities, such as mainActivity, viewPager, appProperties and vidAppVideos. Back presses
 * try the full-screen navigator first, then the current tab's child stack, then the activity
 * stack, with a press-again-to-quit guard.
 */
package com.brideno.refactor.navigator;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bugsense.trace.BugSenseHandler;
import com.bumptech.glide.Glide;
import com.facebook.react.ReactInstanceManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.brideno.audio.Audio;
import com.brideno.audio.AudioPlayerImpl;
import com.brideno.browse.AboutFragment;
import com.brideno.browse.BrowseTab;
import com.brideno.core.IntegrationDAP;
import com.brideno.core.IntegrationPivotshare;
import com.brideno.core.IntegrationVidApp;
import com.brideno.core.ItemToPurchase;
import com.brideno.core.LVAConstants;
import com.brideno.core.LVADetailsWebViewFragment;
import com.brideno.core.LVAFragment;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.Tab;
import com.brideno.core.Utilities;
import com.brideno.core.Video;
import com.brideno.core.base.BaseReactActivity;
import com.brideno.core.purchase_screen.FullScreenLoginFragment;
import com.brideno.core.purchase_screen.FullScreenPurchaseScreen;
import com.brideno.helper.CheckoutApp;
import com.brideno.helper.ConditionUsingFeature;
import com.brideno.helper.GetPropertiesApp;
import com.brideno.helper.GetUrlPropertiesApp;
import com.brideno.helper.SaveDataHelper;
import com.brideno.helper.SharedPreferences;
import com.brideno.helper.ShowDialogMessage;
import com.brideno.helper.SignOutHandler;
import com.brideno.react.MyLibraryTab;
import com.brideno.react.NotificationFragment;
import com.brideno.react.ProfileScreen;
import com.brideno.react.RNMyVideosTab;
import com.brideno.react.RNSignInFragment;
import com.brideno.refactor.billing.BillingHandler;
import com.brideno.refactor.core.data.TabHelper;
import com.brideno.refactor.download.collection.CollectionDownloader;
import com.brideno.refactor.download.video.VideoHelper;
import com.brideno.refactor.exoPlayer.BroadcastChromecastAction;
import com.brideno.refactor.exoPlayer.LVAWatchVideoUsingExoPlayer;
import com.brideno.refactor.exoPlayer.miniPlayerInNotificationBar.MiniAudioPlayerNotification;
import com.brideno.refactor.handler.DeeplinkHandler;
import com.brideno.refactor.leftmenu.BaseLeftMenuHandler;
import com.brideno.refactor.onBoarding.OnBoardingActivity;
import com.brideno.refactor.toolbar.ToolBarPresenter;
import com.brideno.scheduleAndTrack.ProgressTrackingHandler;
import com.brideno.utilities.BranchIOHandler;
import com.brideno.utilities.SentryHelper;
import com.brideno.watchlistAndFavorites.BrowseRepository;
import com.brideno.watchlistAndFavorites.CacheBrowseRepository;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Calendar;

import org.json.JSONObject;

public class MainActivity extends BaseReactActivity implements View.OnClickListener, OneSignal.OSNotificationOpenedHandler, OneSignal.OSNotificationWillShowInForegroundHandler {

    /**
     * Built in setUpViewPager and set as the adapter of LVATabUtilities.viewPager. It stays null
     * until setupDataApp runs.
     */
    LVAPagerAdapter lvaPagerAdapter;
    /**
     * Stays null until setupDataApp creates it. Every drawer call below checks for null, so calls
     * made before that are silent no-ops.
     */
    private BaseLeftMenuHandler leftMenuHandler;

    SlidingTabLayout slidingTabLayout;
    LinearLayout containTabLayoutAndMiniControler;
    View horizontalBorder;
    /**
     * Created lazily the first time the activity pauses while audio plays. After that the same
     * instance is reused, and removeNotification hides it on resume.
     */
    MiniAudioPlayerNotification miniAudioPlayerNotification;

    /**
     * Tracks whether the activity is in the foreground. onResume sets PLAY and onPause sets PAUSE,
     * and pauseNotification and playNotification act only while it is PAUSE.
     */
    public enum Status {
        PAUSE,
        PLAY
    }

    /**
     * Starts as PLAY, so the notification controls do nothing until the first onPause.
     */
    public Status status = Status.PLAY;

    //Creating a STATE for menu in Action Bar
    private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";
    //Re-purpose STATE to WAIT for Data if necessary on App restart
    private boolean didRestore;

    public Toolbar toolbar;
    public ProgressBar mainLoadingIcon;
    public ImageView splashScreen;

    /**
     * Cleared at the start of onCreate. It is set true when the splash timer fires, at once when
     * there is no splash image, and again in setupDataApp.
     */
    public Boolean isDoneSetup = false;

    public RelativeLayout mainLayout;

    /**
     * Time in milliseconds of the last quit warning. At 0 the first back press always shows the
     * warning, because the current time minus 0 is far above 2000.
     */
    public long latestBackPressedQuitApp = 0;
    /**
     * Shared by onStart and onNewIntent, which both pass it to BranchIOHandler. optString returns
     * "" for absent keys, so routing happens only when a non-empty "~referring_link" arrived, and
     * type and id may still be empty.
     */
    private Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            if (referringParams != null) {
                // Retrieve deeplink keys from 'referringParams' and evaluate the values to determine where to route the user
                String referringLink = referringParams.optString("~referring_link");
                if (!TextUtils.isEmpty(referringLink)) {
                    String deeplinkType = referringParams.optString("$type");
                    String mediaId = referringParams.optString("$id");
                    handleDeepLinkData(deeplinkType, mediaId, referringLink);
                }
            }
        }
    };
    /**
     * Assigned only when the data source is Pivotshare, so getToolbarHandler returns null for
     * other sources.
     */
    private ToolBarPresenter toolBarPresenter;
    private IntegrationVidApp integrationVidApp;
    private RelativeLayout slidingTabLayoutContainer;

    @Deprecated
    @Override
    public FragmentManager getSupportFragmentManager() {
        return super.getSupportFragmentManager();
    }

    public IntegrationVidApp getIntegrationVidApp() {
        return integrationVidApp;
    }

    /**
     * Does nothing if called before onCreate has created integrationVidApp.
     */
    public void reloadAPIs() {
        if (integrationVidApp != null) {
            integrationVidApp.reloadAPIs();
        }
    }

    public ToolBarPresenter getToolbarHandler() {
        return toolBarPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Utilities.savePageInCount("0");
        // Reset here because onCreate also runs when the OS re-creates the activity, and the
        // splash and setup steps then set it again.
        isDoneSetup = false;
        Log.d("BRIDENO", "MainActivity onCreate()");
        super.onCreate(savedInstanceState);
        integrationVidApp = new IntegrationVidApp();
        // Set before setContentView so static helpers can reach this activity. The toolbar lookup
        // just below goes through this field, which is why it must come after setContentView.
        LVATabUtilities.mainActivity = this;
        LVATabUtilities.isDoneLoadData = false;
        setContentView(R.layout.activity_main);

        // Matches the source name case-insensitively. displayApp later builds a second presenter
        // for the same toolbar and calls setupToolbarView on it.
        if (LVATabUtilities.getDataSource().equalsIgnoreCase("Pivotshare")) {
            toolbar = LVATabUtilities.mainActivity.findViewById(R.id.toolbar);
            Tab tab = new Tab();
            tab.setIsMainTab("1");
            toolBarPresenter = new ToolBarPresenter(toolbar, tab);
        }
        // This class receives opened notifications in notificationOpened and foreground ones in
        // notificationWillShowInForeground.
        OneSignal.setNotificationOpenedHandler(this);
        OneSignal.setNotificationWillShowInForegroundHandler(this);
        // mainLayout must be found before displaySplashScreen, whose no-image branch makes it
        // visible at once.
        mainLayout = findViewById(R.id.mainContainer);
        containTabLayoutAndMiniControler = findViewById(R.id.contain_tablayout_and_minicontroler);
        mainLoadingIcon = findViewById(R.id.mainLoadingSpinner);
        // Volley is prepared before any of the data requests below are issued.
        LVATabUtilities.setupVolley();

        // Initialize BugSense bug reporter.

        BugSenseHandler.initAndStartSession(MainActivity.this, "YOUR_BUGSENSE_API_KEY");
        //Add a tag to identify the apps
        BugSenseHandler.addCrashExtraData("AppID", getPackageName());
        // If the package lookup throws, the crash tag still gets a value, "Error getting version",
        // so the key is always present.
        try {
            //Add a tag to identify the versions
            BugSenseHandler.addCrashExtraData("Version", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (Exception e1) {
            BugSenseHandler.addCrashExtraData("Version", "Error getting version");
        }
        //Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs before any data loads. The splash then covers the screen for up to 5 seconds, or
        // until hideSplashScreen runs.
        displaySplashScreen();

        // Initialised with this activity. onDestroy disconnects it and clears its products.
        BillingHandler.getInstance().init(this);

        // The assignment records whether SaveDataHelper found saved app data in the bundle.
        // setupDataApp later reads didRestore to skip onboarding on a restore.
        if ((didRestore = SaveDataHelper.setupSavedDataRestore(savedInstanceState))) {

            //Setup app data saved
            if (integrationVidApp.setupApp()) {

                //Success, signifies Activity is being re-created after being destroyed by OS.
                //Load up app from App Pref
                if (LVATabUtilities.getDataSource().equals("Pivotshare"))
                    IntegrationPivotshare.setUpPivotshare();
                else {
                    // The localized strings are read first, then DAP is set up, then video and tab
                    // data are fetched.
                    LVATabUtilities.readLocalizedStringsFile();//Build Local Strings TXT
                    IntegrationDAP.init();
                    integrationVidApp.getVideoData();
                    integrationVidApp.getTabData();
                }
            }
        } else {
            // First time load up of the app.

            // Call Web Service to load up Properties file
            integrationVidApp.getAppProperties();

        }

        //show message notification(message was sent by admin side)
        showMessageNotification(getIntent());

        // Asynchronous: Utilities.appInstallId changes only when the task succeeds. Until the
        // callback runs, or if the task fails, it keeps whatever value it had.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    Log.d("Installations", "Installation ID: " + task.getResult());
                    Utilities.appInstallId = task.getResult();
                } else {
                    Log.e("Installations", "Unable to get Installation ID");
                }
            }
        });

        // The instance id is stored upper-cased, and only on success. A failure leaves
        // Utilities.appInstanceId unchanged.
        FirebaseAnalytics.getInstance(LVATabUtilities.context).getAppInstanceId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            Log.d("AppInstanceId", "App Instance ID: " + task.getResult());
                            Utilities.appInstanceId = task.getResult().toUpperCase();
                        } else {
                            Log.e("AppInstanceId", "Unable to get App Instance ID");
                        }
                    }
                });
    }

    public ReactInstanceManager getCurrentReactInstanceManager() {
        return getReactInstanceManager();
    }

    /**
     * In React Native mode the library opens full screen on pageIndex. Otherwise the code looks
     * for the main tab with template id "21". If it sits among the bottom icons (for example index
     * 2 with 5 icons), the pager switches to it and its BrowseTab switches to pageIndex. At index
     * 7 it opens full screen instead, and if no such tab exists (-1) it is pushed on the current
     * tab's stack.
     */
    public void openMyLibrary(int pageIndex) {
        if (ConditionUsingFeature.isRNMigrationContentScreens()) {
            FullScreenNavigator.open(RNMyVideosTab.newInstance("", pageIndex));
        } else {
            int index = TabHelper.getPositionTemplateIdFromMainTab(
                    "21");
            if (index > -1) {
                if (index < LVAConstants.getMaxNumberOfTabIconsDisplaydAlongBottom()) {
                    LVATabUtilities.mainActivity.switchPage(index);
                    // Guards the array read, because switchPage can succeed even when fragments
                    // holds fewer entries than the index.
                    if (index < TabLayoutNavigator.fragments.length) {
                        Fragment fragment = TabLayoutNavigator.fragments[index];
                        if (fragment instanceof BrowseTab) {
                            ((BrowseTab) fragment).switchTab(pageIndex);
                        }
                    }
                } else {
                    FullScreenNavigator.open(
                            BrowseTab.newInstance("", pageIndex),
                            "BrowseTab");
                }
            } else {
                TabLayoutNavigator.add(BrowseTab.newInstance("", pageIndex),
                        "BrowseTab");
            }
        }
    }

    /**
     * Safe to call before any notification was created, since the null check makes it a no-op.
     */
    public void removeNotification() {
        if (miniAudioPlayerNotification != null) {
            miniAudioPlayerNotification.remove();
        }
    }

    /**
     * Acts only while the activity is in the background, i.e. status is PAUSE.
     */
    public void pauseNotification() {
        if (miniAudioPlayerNotification != null && status == Status.PAUSE) {
            miniAudioPlayerNotification.pause();
        }
    }

    /**
     * Same guard as pauseNotification: it has an effect only between onPause and onResume.
     */
    public void playNotification() {
        if (miniAudioPlayerNotification != null && status == Status.PAUSE) {
            miniAudioPlayerNotification.play();
        }
    }

    /**
     * Checks again that audio is loaded and playing. On first use it sets up the singleton with
     * the title and bitmap and shows it. Later it reshows it, switches it to play, and refreshes
     * the image and title for the current track.
     */
    private void showAudioNotification() {
        Audio itemPlaying = AudioPlayerImpl.getInstance().getAudio();
        if (itemPlaying != null && AudioPlayerImpl.getInstance().isPlaying()) {
            if (miniAudioPlayerNotification == null) {
                miniAudioPlayerNotification = MiniAudioPlayerNotification.getInstance();
                miniAudioPlayerNotification.setup(MainActivity.this, itemPlaying.getTitle(), AudioPlayerImpl.getInstance().getBitmapToShowInNotifition());
                miniAudioPlayerNotification.show();
            } else {
                miniAudioPlayerNotification.show();
                miniAudioPlayerNotification.play();
                miniAudioPlayerNotification.image(AudioPlayerImpl.getInstance().getBitmapToShowInNotifition(), itemPlaying.getTitle());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground removes the mini player, which exists only while the app
        // is in the background.
        status = Status.PLAY;
        removeNotification();
    }

    @Override
    protected void onPause() {
        super.onPause();
        status = Status.PAUSE;
        // Stores the orientation at the moment the app goes to the background.
        LVATabUtilities.lastSavedOrientation = getResources().getConfiguration().orientation;
        // The mini player notification appears only while audio is actually playing.
        if (AudioPlayerImpl.getInstance().isPlaying()) {
            showAudioNotification();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Any failure is caught and printed, so saving state never crashes the activity, though a
        // partial bundle may result.
        try {
            // Save the Instance of the App and everything in it.
            super.onSaveInstanceState(savedInstanceState);

            // Save the current TAB index.
            if (LVATabUtilities.viewPager != null) {
                Log.d("BRIDENO", "Saving navigation index - " + LVATabUtilities.viewPager.getCurrentItem());
                // Saved only once the pager exists, i.e. after setupDataApp.
                savedInstanceState.putInt(STATE_SELECTED_NAVIGATION_ITEM, LVATabUtilities.viewPager.getCurrentItem());
            }

            // onCreate hands the same bundle to SaveDataHelper.setupSavedDataRestore, whose result
            // decides didRestore.
            SaveDataHelper.saveFlagSavedInstance(savedInstanceState);
            SaveDataHelper.saveBasicApp(savedInstanceState);
            SaveDataHelper.savePropertyData(savedInstanceState);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Restore Instance State here
        try {
            // Looks up R.id.mainLayout, not the R.id.mainContainer view held in the mainLayout
            // field. If the view is absent the exception is printed and restoring continues.
            findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {

        // Clears the static video and tab maps and disconnects billing before the superclass
        // teardown runs.
        LVATabUtilities.vidAppVideos.clear();
        LVATabUtilities.vidAppTabs.clear();
        BillingHandler.getInstance().disconnect();

        super.onDestroy();

        try {
            // Only a hint to the runtime. Any exception from clearing products is printed and does
            // not stop the rest of the teardown.
            Runtime.getRuntime().gc();
            BillingHandler.getInstance().clearProducts();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Reset Const - used for when Pivotshare starts getting info from APIs.
        IntegrationPivotshare.numberOfResponsesReceived = 0;
        // The Pivotshare counters return to their starting values, 0 received out of 4 required,
        // for the next load.
        IntegrationPivotshare.numberOfResponsesRequired = 4;

        BrowseRepository repository = BrowseRepository.getInstance();
        // Only the caching implementation has a cache to reset. Other repository types are left as
        // they are.
        if (repository instanceof CacheBrowseRepository)
            ((CacheBrowseRepository) repository).resetCache();

        // Releases the Chromecast broadcast wiring and stops cast progress tracking for this
        // activity.
        BroadcastChromecastAction.getInstance().dispose(this);
        ProgressTrackingHandler.getChromeCastTrackingProgressHandler().onStop();

        // The player is released only if it is still playing when the activity is destroyed.
        if (AudioPlayerImpl.getInstance().isPlaying()) {
            AudioPlayerImpl.getInstance().release();
        }

        try {
            // Ends the whole process, so static state such as LVATabUtilities starts fresh on the
            // next launch.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        // System.gc is only a request; the runtime may ignore it.
        super.onLowMemory();
        //We should free memory to the OS
        System.gc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no menu items of its own and returns the superclass result.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles no menu items itself; every selection goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request 1 only logs the overlay permission state. Request 18, the code
     * displayOnBoardingAndStartScreen passes when it shows the login screen, shows the start
     * screen and returns early. Request 2 downloads a known video. Any other code goes straight to
     * the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Check what activity is trying to call back
        if (requestCode == 1) {
            // Log for debugging
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Settings.canDrawOverlays exists only from API 23, which is why the version check
                // comes first.
                if (!Settings.canDrawOverlays(this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted.

                    Log.e("VIDAPP", "SYSTEM_ALERT_WINDOW permission not granted");

                } else {
                    // SYSTEM_ALERT_WINDOW permission granted!

                    Log.e("VIDAPP", "SYSTEM_ALERT_WINDOW permission granted!");
                }
            } else {
                Log.e("VIDAPP", "SDK_INT LOWER THAN M");
            }

        } else if (requestCode == 18) {
            // Callback from the Login Page, what should the app do when returning
            // from the login page?
            Utilities.showStartScreen();
            hideSplashScreen();
            // From Android 13 (API 33) notification permission is a runtime prompt, so it is
            // requested only there and only if the feature flag allows it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ConditionUsingFeature.showNotificationAlertFirstTime()) {
                OneSignal.promptForPushNotifications();
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        } else if (requestCode == 2) {
            // If the "VideoId" extra names a video in vidAppVideos, it is downloaded without the
            // Wi-Fi check. The method then returns, skipping both the collection download and the
            // superclass call.
            if (data != null) {
                String videoId = data.getStringExtra("VideoId");
                if (!TextUtils.isEmpty(videoId)) {
                    Video video = LVATabUtilities.vidAppVideos.get(videoId);
                    if (video != null) {
                        VideoHelper.downloadIgnoreCheckWifi(video);
                        return;
                    }
                }
            }

            // Reached when there is no intent, no id, or an unknown id. Pending collection
            // downloads then resume instead.
            CollectionDownloader.getInstance().autoDownloadPendingCollection();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        onBackPressed(false);
    }

    /**
     * Passing true skips the full-screen navigator and the root fragment's own back handling, but
     * child stacks are still popped. A ClassCastException from the first stage is swallowed, and
     * handling falls through to the tab stage.
     */
    public void onBackPressed(boolean isSkipFragments) {
        try {
            if (!isSkipFragments && !FullScreenNavigator.isRootFragmentVisible()) {
                LVAFragment fragment = FullScreenNavigator.getCurrentFragment();
                if (fragment != null) {
                    // The fragment gets the first chance to consume back. If it declines, the
                    // navigator pops. Either way the press is finished.
                    if (!fragment.onBackPressed()) {
                        Log.e("BRIDENO", "NAVIGATOR BACK!");
                        FullScreenNavigator.back();
                    }
                    return;
                }
            }
        } catch (ClassCastException e) {
        }

        // handle TabLayoutNavigator
        try {
            // With no tab fragments, or a root fragment not yet attached, back goes to the quit
            // guard.
            if (TabLayoutNavigator.fragments == null || !TabLayoutNavigator.getRootFragmentCurrentIndex().isAdded()) {
                // displayWarningQuitApp returns true when it has just shown the toast. So
                // super.onBackPressed, which leaves, runs only on a second press within 2 seconds.
                if (!displayWarningQuitApp()) {
                    super.onBackPressed();
                }
                return;
            }
            FragmentManager fm = TabLayoutNavigator.getRootFragmentCurrentIndex().getChildFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                // While a fragment tagged "LoginFragment" is anywhere on this stack, back does not
                // pop past it and is treated as a quit attempt.
                Fragment loginFragment = fm.findFragmentByTag("LoginFragment");
                if (loginFragment != null) {
                    if (!displayWarningQuitApp()) {
                        super.onBackPressed();
                    }
                    return;
                } else {
                    // Pops synchronously, so the previous child fragment is visible before the
                    // method returns.
                    fm.popBackStackImmediate();
                    return;
                }
            } else {
                if (!isSkipFragments) {
                    // Check if current fragment is an instance of LVAFragment
                    Fragment fragment = TabLayoutNavigator.getRootFragmentCurrentIndex();
                    if (fragment instanceof LVAFragment) {
                        // call its method for onBackPressed
                        LVAFragment lvaFragment = (LVAFragment) fragment;
                        // A root fragment returning true has consumed the press. Otherwise
                        // handling falls through to the activity back stack below.
                        if (lvaFragment.onBackPressed()) return;
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            // With an empty activity back stack, leaving needs the double press. Otherwise the
            // superclass pops its entry.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (!displayWarningQuitApp()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Entering picture-in-picture when the user leaves lets a playing video continue in a
        // small window.
        startPictureInPicture();
    }

    private void startPictureInPicture() {
        // Picture-in-picture needs API 24. The check also avoids re-entering when the activity is
        // already in that mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !isInPictureInPictureMode()) {
            Fragment detailsScreen = FullScreenNavigator.findFragmentByTag("DetailsScreen");
            if (detailsScreen != null) {
                // Only the "watch_player" child of the "DetailsScreen" fragment triggers the mode.
                // Its overlay and controls are hidden first, so the small window shows only the
                // video.
                Fragment fragment = detailsScreen.getChildFragmentManager().findFragmentByTag("watch_player");
                if (fragment instanceof LVAWatchVideoUsingExoPlayer) {
                    LVAWatchVideoUsingExoPlayer watchVideoFragment = (LVAWatchVideoUsingExoPlayer) fragment;
                    watchVideoFragment.hideOverLayAndController();
                    enterPictureInPictureMode();
                }
            }
        }
    }

    // Display Warning to users should they want to quit the app
    public boolean displayWarningQuitApp() {
        // Example: with the last warning at 10,000 ms and now 11,500, the gap of 1,500 is not
        // above 2,000, so this returns false and the caller exits. At 13,000 the gap is 3,000, so
        // the toast shows, the time is stored, and true is returned.
        long actualTime = Calendar.getInstance().getTime().getTime();
        Log.d("test", "displayWarningQuitApp: " + (actualTime - latestBackPressedQuitApp));
        if (actualTime - latestBackPressedQuitApp > 2000) {
            Toast.makeText(this, LVATabUtilities.getLocalizedString(getString(R.string.press_again_to_quit_app)), Toast.LENGTH_SHORT).show();
            latestBackPressedQuitApp = actualTime;
            return true;
        }
        return false;
    }

    /**
     * **********************************************************
     * Display SPLASH screen from loading in java
     * **********************************************************
     */
    public void displaySplashScreen() {
        // getIdentifier returns 0 when no drawable named "image_launch" exists. The splash is
        // shown only when that resource is present.
        int imageId = getResources().getIdentifier("image_launch", "drawable",
                getPackageName());

        if (imageId != 0) {
            splashScreen = findViewById(R.id.slashImage);
            Glide.with(getApplicationContext()).load(imageId)
                    .centerCrop().into(splashScreen);
            // The handler binds to the looper of the thread running onCreate, the main thread. The
            // runnable reveals the main layout 5,000 ms later whether or not data has loaded, and
            // repeats the same steps if hideSplashScreen already ran.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    isDoneSetup = true;
                    showStatusBar(true);
                    splashScreen.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                }
            };

            handler.postDelayed(r, 5000);
        } else {
            // Without a splash image the main layout is shown at once and setup counts as done.
            isDoneSetup = true;
            mainLayout.setVisibility(View.VISIBLE);
            Log.e("BRIDENO", "Set content view to act...");
        }
    }

    /**
     * Takes the "Color Scheme" from the JSON and sets the main background accordingly.
     */
    private void changeColorBackgroundAndProgressBar() {

        // change color progress bar
        if (!TextUtils.isEmpty(LVATabUtilities.appProperties.get("HighlightHEX"))) {
            ProgressBar spinner;

            // MULTIPLY blends the highlight colour with the spinner drawable's own pixels. White
            // parts become exactly the highlight colour, and darker parts become darker shades of
            // it.
            spinner = findViewById(R.id.mainLoadingSpinner);
            // HighlightHEX is stored without the leading "#", so "FF0000" becomes "#FF0000".
            // A malformed value leaves the spinner in its own colour.
            try {
                spinner.getIndeterminateDrawable().setColorFilter(Color.parseColor("#" + LVATabUtilities.appProperties.get("HighlightHEX")), PorterDuff.Mode.MULTIPLY);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // change background color
        if (!TextUtils.isEmpty(LVATabUtilities.appProperties.get("ColorScheme")))
            mainLayout.setBackgroundColor(GetPropertiesApp.getColorScheme());
    }

    /**
     * This is the Main magic of the App.
     * Using SlidingTabLayout to build the tab bar.
     * Within each tab is a new fragment stack (e.g. TabLayoutNavigator)
     */
    private void setUpViewPager() {

        // Both touch methods return false, so swipes never change pages. Only setCurrentItem, from
        // switchPage or the tab strip, moves between tabs.
        LVATabUtilities.viewPager = new ViewPager(this) {

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // Disables the swiping of the tabs (use the menu bar instead)
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Disabled the swiping of the tabs.
                return false;
            }
        };

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        LVATabUtilities.viewPager.setLayoutParams(params);
        LVATabUtilities.viewPager.setId(R.id.id_viewpager);

        lvaPagerAdapter = new LVAPagerAdapter(getSupportFragmentManager());

        // The limit equals the number of bottom tabs, so every bottom-tab page stays alive and
        // keeps its fragment stack when the user switches tabs.
        LVATabUtilities.viewPager.setOffscreenPageLimit(LVAConstants.getMaxNumberOfTabIconsDisplaydAlongBottom());

        // call the fragment to the page
        LVATabUtilities.viewPager.setAdapter(lvaPagerAdapter);

    }

    /**
     * A negative index fails. An index below the bottom-icon count is selected directly. A higher
     * index, e.g. 7 with 5 icons, selects slot 4 and pushes fragments[7] onto it, but only if that
     * slot holds the overflow tab. Any throwable, such as a null pager before setupDataApp,
     * returns false.
     */
    public boolean switchPage(int tabIndex) {
        try {
            if (tabIndex >= 0){
                if (tabIndex < LVAConstants.getMaxNumberOfTabIconsDisplaydAlongBottom()){
                    LVATabUtilities.viewPager.setCurrentItem(tabIndex);
                    return true;
                } else if (TabLayoutNavigator.fragments[LVAConstants.getMaxNumberOfTabIconsDisplaydAlongBottom() - 1] instanceof LVATabBarOverflowTab) {
                    LVATabUtilities.viewPager.setCurrentItem(LVAConstants.getMaxNumberOfTabIconsDisplaydAlongBottom() - 1);
                    TabLayoutNavigator.add(TabLayoutNavigator.fragments[tabIndex], "OverflowTab");
                    return true;
                }
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes a later getIntent, as in onStart, return this newest intent.
        setIntent(intent);
        showMessageNotification(intent);
        // Branch re-evaluates the new intent and reports any link through
        // branchReferralInitListener.
        BranchIOHandler.OnNewIntent(this, intent, branchReferralInitListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start re-initialises the Branch session with the current intent, so deep links also
        // arrive on cold starts.
        BranchIOHandler.OnStart(this, getIntent(), branchReferralInitListener);
    }

    /**
     * Passes the deeplink data received from Branch to the DeeplinkHandler.
     */
    private void handleDeepLinkData(String deepLinkType, String mediaId, String referringLink) {
        DeeplinkHandler.handleDeeplink(new DeeplinkHandler.DeeplinkData(deepLinkType, mediaId, referringLink));
    }

    private void showMessageNotification(Intent intent) {
        // Shows a dialog only when the extras hold a non-empty "title". The body may be absent,
        // and the single button only closes the dialog.
        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return;
        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            String body = bundle.getString("body");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(LVATabUtilities.mainActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            alertDialog.setTitle(title);
            alertDialog.setMessage(body);
            alertDialog.setPositiveButton(LVATabUtilities.getLocalizedString(LVATabUtilities.mainActivity.getString(R.string.ok)), null);
            alertDialog.show();
        }
    }

    /**
     * Display initial APP, e.g. removeLoading logo and load tabs
     */
    private void displayApp() {
        // Make sure we don't setup the tabbing multiple times
        // when the screen might be rotating on the fly.
        if (slidingTabLayoutContainer == null) {
            // Runs only while slidingTabLayoutContainer is null, so a second call does not rebuild
            // the toolbar. Pivotshare uses its own container and a newly set up toolbar.
            if (LVATabUtilities.getDataSource().equals("Pivotshare")) {
                toolbar = LVATabUtilities.mainActivity.findViewById(R.id.toolbar);
                Tab tab = new Tab();
                tab.setIsMainTab("1");
                toolBarPresenter = new ToolBarPresenter(toolbar, tab);
                toolBarPresenter.setupToolbarView();
                slidingTabLayoutContainer = findViewById(R.id.slidingTabLayoutContainerForPivotshare);
            } else {
                slidingTabLayoutContainer = findViewById(R.id.slidingTabLayoutContainer);
            }
            // Hidden until now. setupDataApp adds the tab strip and border to this container.
            slidingTabLayoutContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order matters: displayApp must set slidingTabLayoutContainer before the tab strip and
     * border are added to it, and setUpViewPager must create the pager before the tab strip binds
     * to it. Onboarding comes last, once the tabs exist.
     */
    public void setupDataApp() {
        //config Sentry
        SentryHelper.setupDSNSentry(LVATabUtilities.context);
        isDoneSetup = true;

        // Any deep link waiting for the app to finish loading is acted on now that isDoneSetup is
        // true.
        DeeplinkHandler.checkAndActionDeeplink();

        /**
         * Called with all the main info on displaying the tabs (Tab Menu)
         */
        displayApp();

        // apply the colour scheme
        changeColorBackgroundAndProgressBar();

        Log.e("BRIDENO", "displayApp!");
        //Removing the Loading Icon
        mainLoadingIcon = findViewById(R.id.mainLoadingSpinner);
        mainLoadingIcon.setVisibility(View.GONE);

        // Setup view pager and pass in the fragment
        setUpViewPager();
        //Setup tabs at the bottom!

        slidingTabLayout = new SlidingTabLayout(this);

        final SlidingTabLayout.TabColorizer colorizer;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        slidingTabLayout.setLayoutParams(params);
        slidingTabLayout.setDistributeEvenly(true);

        // Tell SlidingTabLayout which ViewPager it is working with, and connect it up
        slidingTabLayout.setViewPager(LVATabUtilities.viewPager);


        // Pivotshare tabs use TabBarTintHEX prefixed with "#". Other sources return 0, which as
        // ARGB is fully transparent, so no indicator is drawn.
        colorizer = new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                if (LVATabUtilities.getDataSource().equals("Pivotshare")) {
                    return Color.parseColor("#" + LVATabUtilities.getAppProperty("TabBarTintHEX"));
                }
                return 0;
            }
        };

        slidingTabLayout.setCustomTabColorizer(colorizer);

        horizontalBorder = new View(this);

        // A full-width line one pixel tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);

        horizontalBorder.setLayoutParams(layoutParams);

        if (LVATabUtilities.getDataSource().equals("Pivotshare")) {
            // Pivotshare draws the line in its tab tint colour. Other sources use the light grey
            // #DDDDDD.
            horizontalBorder.setBackgroundColor(Color.parseColor("#" + LVATabUtilities.appProperties.get("TabBarTintHEX")));
        } else {
            horizontalBorder.setBackgroundColor(Color.parseColor("#DDDDDD"));

        }

        layoutParams = (RelativeLayout.LayoutParams) horizontalBorder.getLayoutParams();
        // Pins the line to the container's top edge, where the tab strip also starts.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        Log.d("BRIDENO", "LVATabUtilities.viewPager - " + LVATabUtilities.viewPager);
        Log.d("BRIDENO", "mainLayout - " + mainLayout.getId());

        // The pager fills mainLayout, while the tab strip and border go into the separate tab
        // container.
        mainLayout.addView(LVATabUtilities.viewPager);
        slidingTabLayoutContainer.addView(slidingTabLayout);
        slidingTabLayoutContainer.addView(horizontalBorder);

        /**
         * Initialise all left menu handler
         */
        leftMenuHandler = BaseLeftMenuHandler
                .getInstance(this.findViewById(R.id.drawer_layout), this);

        // On a restore the user already passed onboarding or the start screen, so neither is shown
        // again.
        if (!didRestore)
            displayOnBoardingAndStartScreen();
    }

    private void displayOnBoardingAndStartScreen() {
        // The start screen shows right away unless onboarding applies and
        // showLoginScreenLaunchApp(18) returns true. Onboarding applies only with an
        // OnboardingScreens value longer than 2 characters, no signed-in user, a non-Pivotshare
        // source, no checkout login, and for VidApp only on first load. If the login screen does
        // open, the start screen follows in onActivityResult code 18.
        if (
                !(LVATabUtilities.appProperties.get("OnboardingScreens") != null && LVATabUtilities.appProperties.get("OnboardingScreens").length() > 2
                        && !Utilities.userIsSignedIn()
                        && !LVATabUtilities.getDataSource().equals("Pivotshare") && !CheckoutApp.loggedIn() && (!LVATabUtilities.getDataSource().equals("VidApp") || OnBoardingActivity.isFirstLoad)
                ) || !Utilities.showLoginScreenLaunchApp(18)
        ) {
            Utilities.showStartScreen();
            hideSplashScreen();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ConditionUsingFeature.showNotificationAlertFirstTime()) {
                OneSignal.promptForPushNotifications();
            }
        }
    }

    public void hideSplashScreen() {
        // manually removing the splashscreen
        if (splashScreen != null && splashScreen.getVisibility() == View.VISIBLE) {
            showStatusBar(true);
            splashScreen.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showStatusBar(boolean isShow) {
        // toolbar is set only on the Pivotshare paths, so for other sources this does nothing.
        if (toolbar == null)
            return;
        if (!isShow)
            toolbar.setVisibility(View.GONE);
        else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        // Handles taps on the side-drawer items. Most of them close the drawer afterwards.
        switch (view.getId()) {
            case R.id.tv_sign_in:
                // React Native mode opens the RN sign-in screen. Otherwise the native login
                // fragment opens, with no screen to return to.
                if (ConditionUsingFeature.isRNMigrationContentScreens()) {
                    FullScreenNavigator.open(RNSignInFragment.newInstance(),
                            "LoginWithoutFadeIn");
                } else {
                    FullScreenNavigator.open(FullScreenLoginFragment.newInstanceBackToScreenWhenSuccessAPI(null),
                            "LoginWithoutFadeIn");
                }
                break;
            case R.id.sign_out:
                // A logged-in user is signed out and the drawer closed. The return skips the login
                // and purchase handling below.
                if (CheckoutApp.loggedIn()) {
                    SignOutHandler.signOut();
                    if (leftMenuHandler != null)
                        leftMenuHandler.closeDrawerLayout();
                    return;
                }
                //User is not logged in, invoke Login Screen
                if (!Utilities.subscriptionBundlesOnOffer()) {
                    if (ConditionUsingFeature.isRNMigrationContentScreens()) {
                        FullScreenNavigator.open(RNSignInFragment.newInstance(),
                                "LoginWithoutFadeIn");
                    } else {
                        FullScreenNavigator.open(FullScreenLoginFragment.newInstanceBackToScreenWhenSuccessAPI(null),
                                "LoginWithoutFadeIn");
                    }
                } else {

                    // When subscription bundles are on offer, a Video with id "-1111" is put into
                    // vidAppVideos and set as the item to purchase. The purchase screen is then
                    // opened on "StartFreeTrial".
                    Video temp = new Video();
                    temp.setVideoId("-1111");
                    temp.setTitle("This video is part of a subscription");
                    LVATabUtilities.vidAppVideos.put("-1111", temp);
                    FullScreenPurchaseScreen.setItemToPurchase(new ItemToPurchase("video", "-1111"));

                    Utilities.showPurchaseFullScreen(null, "StartFreeTrial");
                }
                break;
            case R.id.profile:
                FullScreenNavigator.open(ProfileScreen.newInstance(""), "Profile");
                if (leftMenuHandler != null)
                    leftMenuHandler.closeDrawerLayout();
                break;
            case R.id.about:
                FullScreenNavigator.open(AboutFragment.newInstance());
                break;
            case R.id.faqs:
                String urlFags = GetUrlPropertiesApp.getUrlFags();
                // The feature flag decides between the external browser and an in-app web view for
                // the same URL.
                if (ConditionUsingFeature.isOpenSupportOrFAQViaBrowser()) {
                    LVATabUtilities.openBrowser(urlFags);
                } else {
                    FullScreenNavigator.open(LVADetailsWebViewFragment.newInstance(urlFags));
                }
                break;

            case R.id.support:
                String urlSupport = GetUrlPropertiesApp.getUrlSupport();
                if (ConditionUsingFeature.isOpenSupportOrFAQViaBrowser()) {
                    LVATabUtilities.openBrowser(urlSupport);
                } else {
                    FullScreenNavigator.open(LVADetailsWebViewFragment.newInstance(urlSupport));
                }
                break;
            case R.id.favourites:
                // Indexes 0 to 3 (favourites, watchlist, downloads, audio) choose the page that
                // openMyLibrary opens.
                openMyLibrary(0);
                if (leftMenuHandler != null)
                    leftMenuHandler.closeDrawerLayout();
                break;
            case R.id.watchlist:
                openMyLibrary(1);
                if (leftMenuHandler != null)
                    leftMenuHandler.closeDrawerLayout();
                break;
            case R.id.downloads:
                openMyLibrary(2);
                if (leftMenuHandler != null)
                    leftMenuHandler.closeDrawerLayout();
                break;
            case R.id.audio:
                openMyLibrary(3);
                if (leftMenuHandler != null)
                    leftMenuHandler.closeDrawerLayout();
                break;
            case R.id.subscription:
                // VidApp opens the Play Store subscription page. Other sources show a subscription
                // alert if they sell subscriptions, and otherwise a localized "no subscription
                // management" message.
                if (LVATabUtilities.getDataSource().equals("VidApp")) {
                    LVATabUtilities.openMySubscriptionsInGooglePlay();
                } else if (Utilities.appOffersSubscriptionPurchases()) {
                    ShowDialogMessage.showAlertSubscription();
                } else {
                    ShowDialogMessage.showDialog(null, LVATabUtilities.getLocalizedString(R.string.confirm_no_subscription_management));
                }
                break;
            case R.id.library:
                // Follows the same pattern as openMyLibrary for template id "33": switch to a
                // bottom tab, open full screen past the visible icons, or push onto the current
                // tab when the tab is absent (-1).
                int index = TabHelper.getPositionTemplateIdFromMainTab(
                        "33");
                if (index > -1) {
                    if (index < LVAConstants.getMaxNumberOfTabIconsDisplaydAlongBottom()) {
                        LVATabUtilities.mainActivity.switchPage(index);
                    } else {
                        FullScreenNavigator.open(MyLibraryTab.newInstance(null), "Library");
                    }
                } else {
                    TabLayoutNavigator.add(MyLibraryTab.newInstance(null), "Library");
                }
                if (leftMenuHandler != null)
                    leftMenuHandler.closeDrawerLayout();
                break;
        }
    }

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent osNotificationReceivedEvent) {
        // Records the arrival and broadcasts "action_refresh_status_notification", so listeners
        // can update their notification indicators.
        SharedPreferences.receivedNewNotification(this);
        if (LVATabUtilities.context != null) {
            Intent intent = new Intent("action_refresh_status_notification");
            LVATabUtilities.context.sendBroadcast(intent);
        }

        // Completing with the received notification lets OneSignal display it even though the app
        // is in the foreground.
        osNotificationReceivedEvent.complete(osNotificationReceivedEvent.getNotification());
    }

    public void openDrawerLayout() {
        if (leftMenuHandler != null)
            leftMenuHandler.openDrawerLayout();
    }

    public void showSubscriptionBtn(){
        if (leftMenuHandler != null)
            leftMenuHandler.updateSubscriptionView();
    }

    public void closeDrawerLayout() {
        if (leftMenuHandler != null)
            leftMenuHandler.closeDrawerLayout();
    }

    public void setupSignInAndSignOutButton() {
        if (leftMenuHandler != null)
            leftMenuHandler.setupSignInAndSignOutButton();
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult openedResult) {
        if (openedResult != null && openedResult.getNotification() != null) {
            // With additional data, "deep_linking_url" is routed through DeeplinkHandler;
            // optString yields "" when the key is absent. Without data, the notification list
            // screen opens.
            JSONObject data = openedResult.getNotification().getAdditionalData();
            if (data != null) {
                DeeplinkHandler.openTargetScreen(data.optString("deep_linking_url"), null);
            } else {
                FullScreenNavigator.open(new NotificationFragment());
            }
        }
    }
}
