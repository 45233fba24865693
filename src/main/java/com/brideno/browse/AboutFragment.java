/*
 * Shows one text view, built in code with no layout inflation, holding the app name followed by a
 * space and the build's version name.
 */
package com.brideno.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brideno.core.BuildConfig;
import com.brideno.core.LVAFragment;
import com.brideno.core.R;

public class AboutFragment extends LVAFragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView about = new TextView(requireContext());
        about.setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        return about;
    }
}
