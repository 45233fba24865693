/*
 * Sign-in screen fragment: it takes no arguments and names the React Native component "SignIn".
 */
package com.brideno.react;

public class RNSignInFragment extends RNFragment {

    public static RNSignInFragment newInstance() {
        return new RNSignInFragment();
    }

    @Override
    protected String getComponentName() {
        return "SignIn";
    }
}
