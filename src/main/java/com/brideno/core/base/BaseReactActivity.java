package com.brideno.core.base;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

/**
 * The app's activities that show React Native screens. Their screens are built again from the
 * app's data, so the fragment manager restores none of them.
 */
public class BaseReactActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }
}
