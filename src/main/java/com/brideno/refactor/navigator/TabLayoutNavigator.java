package com.brideno.refactor.navigator;

import androidx.fragment.app.Fragment;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;

/**
 * Each main tab's screen keeps its own stack of screens pushed over it.
 */
public class TabLayoutNavigator {
    public static Fragment[] fragments;

    public static void add(Fragment fragment, String tag) {
        Fragment root = getRootFragmentCurrentIndex();
        root.requireView().setId(R.id.tab_stack);
        root.getChildFragmentManager().beginTransaction().add(R.id.tab_stack, fragment, tag).addToBackStack(tag).commit();
    }

    public static Fragment getRootFragmentCurrentIndex() {
        return fragments[LVATabUtilities.viewPager.getCurrentItem()];
    }
}
