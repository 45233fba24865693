package com.brideno.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brideno.core.LVAFragment;
import com.brideno.core.LVATabUtilities;
import com.facebook.react.ReactRootView;

/**
 * A screen drawn by React Native: it starts its component by name, with its arguments as props.
 */
public abstract class RNFragment extends LVAFragment {

    protected abstract String getComponentName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReactRootView rootView = new ReactRootView(getContext());
        rootView.startReactApplication(LVATabUtilities.mainActivity.getCurrentReactInstanceManager(), getComponentName(), getArguments());
        return rootView;
    }
}
