/*
 * Runs the app's process-wide startup before any screen opens. attachBaseContext installs
 * multidex, and onCreate then brings up React Native, loads the app properties and any bundled raw
 * configuration files, and starts the login flow. After that it sets up crash reporting, push
 * notifications, Sentry and Branch. The order inside onCreate matters in places: the properties
 * file is parsed before the Sentry scope reads AppId and DataSource from LVATabUtilities.
 * getReactNativeHost and onCreate both use the host held by RNHostSingleton.
 */
package com.brideno.core;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.soloader.SoLoader;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brideno.helper.AutoLoginCredential;
import com.brideno.helper.LoginHandler;
import com.brideno.react.RNHostSingleton;
import com.brideno.react.newarchitecture.modules.MainApplicationReactNativeHost;
import com.brideno.utilities.BranchIOHandler;
import com.onesignal.OneSignal;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;

import org.wonday.orientation.OrientationActivityLifecycle;

/**
 * Implements ReactApplication, so React Native asks this class for its host through
 * getReactNativeHost.
 */
public class LVAApplication extends MultiDexApplication implements ReactApplication {

    /**
     * Static copy of the package name for code without a Context. It stays null until onCreate
     * reaches the assignment near its end.
     */
    public static String packageName;

    private final ReactNativeHost mNewArchitectureNativeHost =
            new MainApplicationReactNativeHost(this);


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by
        // everything onCreate touches.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // TurboModules are turned off before SoLoader and the React host are initialized, so the
        // host is built without them.
        ReactFeatureFlags.useTurboModules = false;
        SoLoader.init(this, /* native exopackage */ false);
        // Calling getReactNativeHost here already obtains the RNHostSingleton host;
        // initializeFlipper has an empty body in this build.
        initializeFlipper(this, getReactNativeHost().getReactInstanceManager());

        registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());

        // Instantiate the react native host singleton and start react instance manager
        RNHostSingleton.getInstance(this).getReactInstanceManager();

        // The Application context is stored statically for LVATabUtilities before the property and
        // raw-resource reads below.
        LVATabUtilities.context = this;

        //config API from host and Google Play or not
        IntegrationVidApp.configApiInstallerGooglePlayOrNot(this);

        //Parse the app properties file
        LVATabUtilities.setAppProperties(LVATabUtilities.readPropertiesFile("properties_app"));

        LoginHandler.launchApp(getApplicationContext());

        // getIdentifier returns 0 when no raw resource with that name is packaged. Each optional
        // reader therefore runs only when its file ships with the app.
        int iapResourceId = getResources().getIdentifier("iap", "raw", getPackageName());
        if (iapResourceId != 0) {
            LVATabUtilities.readIap();
        }
        int vimeoResourceId = getResources().getIdentifier("vimeo", "raw", getPackageName());
        if (vimeoResourceId != 0) {
            LVATabUtilities.readVimeo();
        }
        int iapBnResourceId = getResources().getIdentifier("iap_bundles", "raw", getPackageName());
        if (iapBnResourceId != 0) {
            LVATabUtilities.readIapBundles();
        }
        int iapUpgResourceId = getResources().getIdentifier("iap_upgrades", "raw", getPackageName());
        if (iapUpgResourceId != 0) {
            LVATabUtilities.readIapUpgrades();
        }

        packageName = getPackageName();
        AutoLoginCredential.initialize(getApplicationContext());

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // promptForPushNotifications will show the native Android notification permission prompt.
        OneSignal.promptForPushNotifications();

        // Builds a release name such as "AND-<ANDROID_TAG> RN-<RN_TAG>" from string resources;
        // Sentry reports under that release.
        String tagVersion = "AND-" + getResources().getString(R.string.ANDROID_TAG) + " RN-" + getResources().getString(R.string.RN_TAG);
        SentryAndroid.init(this, options -> options.setRelease(tagVersion));
        // Tags every Sentry event with build metadata from string resources and with the AppId and
        // DataSource parsed earlier in this method.
        Sentry.configureScope(scope -> {
            scope.setTag("AppId", LVATabUtilities.getAppId());
            scope.setTag("DataSource", LVATabUtilities.getDataSource());
            scope.setTag("AndroidCommitHash", getResources().getString(R.string.ANDROID_COMMIT_HASH));
            scope.setTag("AndroidMergeDate", getResources().getString(R.string.ANDROID_MERGE_DATE));
            scope.setTag("AndroidBranch", getResources().getString(R.string.ANDROID_BRANCH));
            scope.setTag("AndroidCommitMessage", getResources().getString(R.string.ANDROID_COMMIT_MESSAGE));
            scope.setTag("RNBranch", getResources().getString(R.string.RN_BRANCH));
            scope.setTag("RNCommitHash", getResources().getString(R.string.RN_COMMIT_HASH));
            scope.setTag("RNMergeDate", getResources().getString(R.string.RN_MERGE_DATE));
            scope.setTag("AppBuildDate", getResources().getString(R.string.APP_BUILD_DATE));
            scope.setTag("Environment", "Production");
        });

        BranchIOHandler.initializeBranchIO(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Returns the host from RNHostSingleton, the same one onCreate uses to start the react
        // instance manager.
        return RNHostSingleton.getInstance(this);
    }

    /**
     * Flipper is not initialized in this build.
     */
    private static void initializeFlipper(
            Context context, ReactInstanceManager reactInstanceManager) {
    }
}
