/*
 * Builds Retrofit service proxies whose OkHttp clients share one disk cache and rewrite traffic
 * through interceptors. Each request first passes the logging interceptor and then the offline
 * interceptor, which either forces a cache-only lookup when the device has no connection or adds
 * version, device and identity headers. Only requests that actually reach the network pass the
 * network interceptor, which rewrites each response's Cache-Control so that the shared cache keeps
 * it.
 */
package com.brideno.usecase;

import android.util.Log;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.Utilities;
import com.brideno.helper.ConditionUsingFeature;
import com.brideno.helper.GetPropertiesApp;
import com.brideno.helper.SharedPreferences;
import com.brideno.usecase.passport.PassportService;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiRequest {

    private RetrofitApiRequest() {
        // no instance
    }

    private static final String CACHE_CONTROL = "Cache-Control";

    /**
     * The client builder reads this when it is built, so a change only affects clients built
     * afterwards.
     */
    private static int READ_TIME_OUT = 30;

    private static Retrofit provideRetrofit(String baseUrl) {
        return new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(provideOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * A new client is built on every call, but provideCache hands each one the same Cache
     * instance.
     */
    private static OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .cache(provideCache())
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS) // read timeout
                .addInterceptor(provideHttpLoggingInterceptor())
                .addInterceptor(provideOfflineCacheInterceptor())
                .addNetworkInterceptor(provideCacheInterceptor())
                .build();
    }

    /**
     * Created lazily and guarded by the synchronized provideCache, so concurrent first calls
     * create only one Cache over the directory.
     */
    private static Cache cache;

    private static synchronized Cache provideCache() {
        try {
            // 41943040 bytes is 40 MiB. All clients share one cache over the directory. Any failure
            // here, such as a null main activity, leaves the cache null and the client runs without
            // a disk cache.
            if (cache == null)
                cache = new Cache(new File(LVATabUtilities.mainActivity.getCacheDir(), "http-cache"), 41943040L);
        } catch (Exception ignored) {
        }
        return cache;
    }

    private static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("Logging", "log: " + message);
            }
        });
        // At level NONE the interceptor logs nothing, so the logger above is never called.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    /**
     * Because this is a network interceptor, it runs only when a request really goes out, not when
     * a response is served from cache.
     */
    private static Interceptor provideCacheInterceptor() {

        return chain -> {
            // With max-age=5, a stored response is fresh for 5 seconds, so the same request
            // repeated within that window is answered from the cache without the network.
            Response response = chain.proceed(chain.request());
            // re-write response header to force use cache
            Response.Builder newResponse = response.newBuilder()
                    .header(CACHE_CONTROL, "public, max-age=" + 5)
                    .header("App-Version", String.valueOf(GetPropertiesApp.getCurrentVersionApp()))
                    .header("Code-Version", GetPropertiesApp.getCodeVersion())
                    .header("Device-Type", GetPropertiesApp.getDeviceType())
                    .header("Os-Version", GetPropertiesApp.getOSVersion());

                    if (ConditionUsingFeature.requirePassportInHeaderForAllAPI())
                        newResponse.header("Passport-Id", SharedPreferences.getPassportId());

                    // These headers are added only when both IDs are set; if either is null, both
                    // are left out.
                    if (Utilities.appInstallId != null && Utilities.appInstanceId != null) {
                        newResponse.header("App-Install-Id", Utilities.appInstallId);
                        newResponse.header("App-Instance-Id", Utilities.appInstanceId);
                    }

            return newResponse
                    .build();
        };
    }

    private static Interceptor provideOfflineCacheInterceptor() {
        return chain -> {
            Request.Builder request = chain.request().newBuilder();
            // While offline, only-if-cached stops OkHttp from using the network. The request then
            // skips the network interceptor, and OkHttp returns an error response when nothing is
            // cached.
            if (!LVATabUtilities.isConnected()) {
                // 60 * 60 * 24 * 365 = 31,536,000 seconds, so a cached response up to a year past
                // expiry is accepted.
                request.header(CACHE_CONTROL, "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 365); // 1 year cache expire
            } else {
                // The identifying headers are added only when the request can go out, since an
                // offline request is answered only from the cache.
                request.header("App-Version", String.valueOf(GetPropertiesApp.getCurrentVersionApp()))
                        .header("Code-Version", GetPropertiesApp.getCodeVersion())
                        .header("Device-Type", GetPropertiesApp.getDeviceType())
                        .header("Os-Version", GetPropertiesApp.getOSVersion());

                        if (ConditionUsingFeature.requirePassportInHeaderForAllAPI())
                            request.header("Passport-Id", SharedPreferences.getPassportId());

                        if (Utilities.appInstallId != null && Utilities.appInstanceId != null) {
                            request.header("App-Install-Id", Utilities.appInstallId);
                            request.header("App-Instance-Id", Utilities.appInstanceId);
                        }
            }
            return chain.proceed(request.build());
        };
    }

    /**
     * Each call builds a new Retrofit and client over the one shared cache.
     */
    public static GitHubService getService(String baseURL) {
        return provideRetrofit(baseURL).create(GitHubService.class);
    }

    /**
     * Works like getService, building a fresh client and Retrofit for PassportService over the
     * same shared cache.
     */
    public static PassportService getPassportService(String baseURL) {
        return provideRetrofit(baseURL).create(PassportService.class);
    }
}
