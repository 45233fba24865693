/*
 * Pushes screens onto the current tab's own stack, hosted in the child fragment manager of the
 * pager's page fragment at the current item. fragments is filled by the pager adapter and indexed
 * by pager position. If that page's view doesn't exist yet, add waits through a one-shot lifecycle
 * callback and then retries.
 */
package com.brideno.refactor.navigator;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;

/**
 * Each main tab's screen keeps its own stack of screens pushed over it.
 */
public class TabLayoutNavigator {
    public static Fragment[] fragments;

    public static void add(Fragment fragment, String tag) {
        Fragment root = getRootFragmentCurrentIndex();
        if (root.getView() == null) {
            // The pager makes a tab's screen on its first layout; push once its view is there.
            FragmentManager manager = ((FragmentActivity) LVATabUtilities.mainActivity).getSupportFragmentManager();
            manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    if (f == root) {
                        // Unregistering before the retry makes the callback fire only once for
                        // this push.
                        manager.unregisterFragmentLifecycleCallbacks(this);
                        add(fragment, tag);
                    }
                }
            }, false);
            return;
        }
        // The child manager looks up the container id inside the root fragment's view, so the root
        // view itself is given that id.
        root.requireView().setId(R.id.tab_stack);
        root.getChildFragmentManager().beginTransaction().add(R.id.tab_stack, fragment, tag).addToBackStack(tag).commit();
    }

    public static Fragment getRootFragmentCurrentIndex() {
        return fragments[LVATabUtilities.viewPager.getCurrentItem()];
    }
}
