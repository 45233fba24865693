package com.brideno;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.refactor.navigator.MainActivity;
import com.brideno.stub.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the API stand-in with its data file, and the app's main screen as its launcher does.
 */
public class AppTestSupport {

    /**
     * On a free port; the app's API address setting points at it.
     */
    public static ApiServer startApi() throws Exception {
        ApiServer server = new ApiServer(0, new File("stubs/api-data.json"));
        LVATabUtilities.appProperties.put("ApiURL", server.getBaseUrl());
        return server;
    }

    public static ActivityController<MainActivity> launchMainScreen() throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        await(() -> controller.get().findViewById(R.id.mainLoadingSpinner).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Runs the main looper until the condition holds (API answers come from other threads).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
