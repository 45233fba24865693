/*
 * Builds a plain vertical list of the tabs that didn't fit in the bottom bar, titled from the
 * pager adapter. Tapping one asks the main activity to switch to that tab's page.
 */
package com.brideno.refactor.navigator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brideno.core.LVAConstants;
import com.brideno.core.LVAFragment;
import com.brideno.core.LVATabUtilities;

/**
 * The last bottom tab when the main tabs don't fit: lists the rest, each opens over it.
 */
public class LVATabBarOverflowTab extends LVAFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        LVAPagerAdapter adapter = (LVAPagerAdapter) LVATabUtilities.viewPager.getAdapter();
        // Starts at max because the pager adapter puts the overflow page at max - 1 and the hidden
        // tabs from max to the end of TabLayoutNavigator.fragments. With 6 tabs and max 4, this
        // lists positions 4 to 6.
        for (int i = LVAConstants.getMaxNumberOfTabIconsDisplaydAlongBottom(); i < TabLayoutNavigator.fragments.length; i++) {
            int index = i;
            TextView item = new TextView(requireContext());
            item.setText(adapter.getPageTitle(i));
            item.setPadding(32, 32, 32, 32);
            item.setOnClickListener(v -> LVATabUtilities.mainActivity.switchPage(index));
            list.addView(item);
        }
        root.addView(list);
        return root;
    }
}
