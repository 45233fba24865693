package com.brideno.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The app's screens. A screen covers what is under it and may take the back press.
 */
public class LVAFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        view.setClickable(true);
    }

    /**
     * The fragment, with one string argument.
     */
    public static <T extends Fragment> T withArguments(T fragment, String key, String value) {
        Bundle arguments = new Bundle();
        arguments.putString(key, value);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * True when the screen handled the press itself.
     */
    public boolean onBackPressed() {
        return false;
    }
}
