/*
 * Opens the React Native Profile component with the user id as a prop.
 */
package com.brideno.react;

public class ProfileScreen extends RNFragment {

    public static ProfileScreen newInstance(String userId) {
        return withArguments(new ProfileScreen(), "userId", userId);
    }

    @Override
    protected String getComponentName() {
        return "Profile";
    }
}
