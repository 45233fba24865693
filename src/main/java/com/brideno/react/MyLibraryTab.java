/*
 * Opens the React Native MyLibrary component with the tab id as a prop.
 */
package com.brideno.react;

public class MyLibraryTab extends RNFragment {

    public static MyLibraryTab newInstance(String tabId) {
        return withArguments(new MyLibraryTab(), "tabId", tabId);
    }

    @Override
    protected String getComponentName() {
        return "MyLibrary";
    }
}
