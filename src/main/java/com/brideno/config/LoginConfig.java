/*
 * Reports whether signing in needs a password: true only when the app property
 * PasswordRequiredForLogin is exactly "1".
 */
package com.brideno.config;

import com.brideno.core.LVATabUtilities;

public class LoginConfig {

    public static boolean passwordRequiredForLogin() {
        return LVATabUtilities.getAppProperty("PasswordRequiredForLogin").equals("1");
    }
}
