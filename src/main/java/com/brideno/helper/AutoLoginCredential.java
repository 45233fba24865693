package com.brideno.helper;

import android.content.Context;

/**
 * The email last signed in with, offered again on the sign-in form.
 */
public class AutoLoginCredential {
    private static android.content.SharedPreferences credentials;

    public static void initialize(Context context) {
        credentials = context.getSharedPreferences("brideno_credentials", Context.MODE_PRIVATE);
    }

    public static String getSavedEmail() {
        return credentials.getString("email", "");
    }

    public static void saveEmail(String email) {
        credentials.edit().putString("email", email).apply();
    }
}
