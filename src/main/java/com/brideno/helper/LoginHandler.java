/*
 * Signs in by sending the email and password to the passport service at the ApiURL property, and
 * reports the outcome on the main thread. A response with a body counts as success: the customer
 * and passport ids are stored and the email is kept for the next form. An empty body or a failed
 * call reports false. launchApp only logs whether a customer id is stored.
 */
package com.brideno.helper;

import android.content.Context;
import android.util.Log;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.api.request.ApiRequest;
import com.brideno.usecase.RetrofitApiRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signing in through the platform's passport API; the sign-in is kept across launches.
 */
public class LoginHandler {

    public static void launchApp(Context context) {
        Log.d("BRIDENO", CheckoutApp.loggedIn() ? "Signed in as " + SharedPreferences.getExternalCustomerId() : "Signed out");
    }

    /**
     * Tells whether the email and password were accepted.
     */
    public static void signIn(String email, String password, Consumer<Boolean> result) {
        Map<String, String> credentials = new HashMap<>();
        credentials.put("Email", email);
        credentials.put("Password", password);
        // Going through ApiRequest.enqueue means the result consumer runs on the main thread.
        ApiRequest.enqueue(RetrofitApiRequest.getPassportService(LVATabUtilities.getAppProperty("ApiURL"))
                .signIn(LVATabUtilities.getAppId(), credentials), new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so a rejected login,
                // for example a 401, ends up as false.
                Map<String, String> customer = response.body();
                if (customer != null) {
                    // The ids are stored before the result is reported, so CheckoutApp.loggedIn is
                    // already true when the caller reacts.
                    SharedPreferences.setExternalCustomerId(customer.get("ExternalCustomerId"));
                    SharedPreferences.setPassportId(customer.get("PassportId"));
                    AutoLoginCredential.saveEmail(email);
                }
                result.accept(customer != null);
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                result.accept(false);
            }
        });
    }
}
