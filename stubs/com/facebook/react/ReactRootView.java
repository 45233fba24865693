// Stand-in for React Native's root view (com.facebook.react): no JS runs on a desktop JVM, so a
// started component shows its name as text.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {
    private String moduleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.moduleName = moduleName;
        TextView text = new TextView(getContext());
        text.setText(moduleName);
        addView(text);
    }

    public String getJSModuleName() {
        return moduleName;
    }
}
