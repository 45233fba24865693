/*
 * Runs one API call, with the subclass supplying only the Retrofit call. execute builds the
 * service for the ApiURL property and passes in the app id and the external customer id. enqueue
 * then runs the call in the background and posts both success and failure to the main looper, so
 * callbacks can touch views.
 */
package com.brideno.core.api.request;

import android.os.Handler;
import android.os.Looper;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.Utilities;
import com.brideno.usecase.GitHubService;
import com.brideno.usecase.RetrofitApiRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call to the API (its address is the ApiURL property) whose answer comes on the main thread.
 */
public abstract class ApiRequest<T> {

    /**
     * Builds the request without starting it; execute builds a fresh one on each run.
     */
    protected abstract Call<T> call(GitHubService service, String appId, String customerId);

    public void execute(Callback<T> callback) {
        enqueue(call(RetrofitApiRequest.getService(LVATabUtilities.getAppProperty("ApiURL")), LVATabUtilities.getAppId(), Utilities.getExternalCustomerID()), callback);
    }

    public static <T> void enqueue(Call<T> call, Callback<T> callback) {
        // A Handler on the main looper lets the result be handed over to the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Posting delays the callback to a later turn of the main thread, even when the
                // response already arrived there.
                main.post(() -> callback.onResponse(call, response));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                main.post(() -> callback.onFailure(call, t));
            }
        });
    }
}
