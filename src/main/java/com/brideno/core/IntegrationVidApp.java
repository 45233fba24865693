/*
 * Loads the app's data from the API in two stages. getAppProperties fetches and stores the
 * properties, then starts the video and tab loads; each of these replaces its map in
 * LVATabUtilities and reports to loaded(). A counter of pending loads makes the main activity's
 * setup wait until both lists have arrived, and a flag lets that setup run once, so reloadAPIs
 * refreshes the maps without setting up again. Every request goes through onBody, which passes on
 * only a non-null body and logs anything else.
 */
package com.brideno.core;

import android.content.Context;
import android.util.Log;

import com.brideno.core.api.request.ApiRequest;
import com.brideno.usecase.GitHubService;
import com.brideno.usecase.RetrofitApiRequest;

import java.util.List;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the app from the video platform's API: its properties, then its videos and tabs. When
 * both have come, the main screen is set up, once.
 */
public class IntegrationVidApp {
    public static boolean isInstalledFromGooglePlay;

    /**
     * Raised before each request is queued and lowered in loaded(). A request that fails or
     * returns no body never lowers it, so setup keeps waiting.
     */
    private int pendingLoads;
    private boolean isSetup;

    public static void configApiInstallerGooglePlayOrNot(Context context) {
        // The installer is compared with the Play Store package name; a null installer gives
        // false.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        isInstalledFromGooglePlay = "com.android.vending".equals(installer);
    }

    private static GitHubService service() {
        // The base URL is read from the ApiURL property on every call, so it follows any change
        // made by setAppProperties.
        return RetrofitApiRequest.getService(LVATabUtilities.getAppProperty("ApiURL"));
    }

    private static <T> Callback<T> onBody(Consumer<T> consumer) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.body() != null) {
                    consumer.accept(response.body());
                } else {
                    Log.e("BRIDENO", "API answered " + response.code());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Log.e("BRIDENO", "API call failed", t);
            }
        };
    }

    /**
     * The app's saved properties are back (a re-created activity): videos and tabs can load.
     */
    public boolean setupApp() {
        // True when an app id is already stored; a missing id comes back from getAppProperty as ""
        // and so gives false.
        return !LVATabUtilities.getAppId().isEmpty();
    }

    public void getAppProperties() {
        ApiRequest.enqueue(service().getAppProperties(LVATabUtilities.getAppId()), onBody(properties -> {
            LVATabUtilities.setAppProperties(properties);
            // The two loads run in parallel, and whichever finishes second triggers setup through
            // loaded().
            getVideoData();
            getTabData();
        }));
    }

    public void getVideoData() {
        pendingLoads++;
        ApiRequest.enqueue(service().getVideos(LVATabUtilities.getAppId()), onBody((List<Video> videos) -> {
            // Cleared inside the callback, not before the request, so the old videos stay readable
            // until the new list arrives.
            LVATabUtilities.vidAppVideos.clear();
            for (Video video : videos) {
                LVATabUtilities.vidAppVideos.put(video.getVideoId(), video);
            }
            loaded();
        }));
    }

    public void getTabData() {
        pendingLoads++;
        ApiRequest.enqueue(service().getTabs(LVATabUtilities.getAppId()), onBody((List<Tab> tabs) -> {
            LVATabUtilities.vidAppTabs.clear();
            for (Tab tab : tabs) {
                LVATabUtilities.vidAppTabs.put(tab.getTabId(), tab);
            }
            loaded();
        }));
    }

    /**
     * Loads videos and tabs again, e.g. after signing in.
     */
    public void reloadAPIs() {
        getVideoData();
        getTabData();
    }

    private void loaded() {
        // Example: two loads raise the count to 2; the first answer brings it to 1 and does
        // nothing, the second brings it to 0 and runs setup. A later reloadAPIs goes 2, 1, 0
        // again, but isSetup stops a second setup.
        if (--pendingLoads == 0 && !isSetup) {
            isSetup = true;
            LVATabUtilities.isDoneLoadData = true;
            LVATabUtilities.mainActivity.setupDataApp();
        }
    }
}
