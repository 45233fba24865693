/*
 * Builds the tab bar's pages once, in the constructor, from the main tabs. It publishes them in
 * TabLayoutNavigator.fragments, where the pager and the overflow screen both read them. When there
 * are more tabs than the bottom bar holds, an overflow page takes the last visible place and every
 * remaining tab moves one place later; getCount reports only the visible places.
 */
package com.brideno.refactor.navigator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brideno.core.LVAConstants;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.Tab;
import com.brideno.refactor.core.data.TabHelper;

import java.util.List;

/**
 * The pages of the tab bar: the main tabs, and the overflow tab when they don't all fit. Fills
 * TabLayoutNavigator.fragments, the overflow tab at the last bottom place and the tabs past it after.
 */
public class LVAPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final int count;

    public LVAPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        List<Tab> tabs = TabHelper.getMainTabs();
        int max = LVAConstants.getMaxNumberOfTabIconsDisplaydAlongBottom();
        boolean overflow = tabs.size() > max;
        count = Math.min(tabs.size(), max);
        Fragment[] fragments = new Fragment[overflow ? tabs.size() + 1 : tabs.size()];
        titles = new String[fragments.length];
        // Example: with 6 tabs and max 4, positions 0 to 2 hold tabs 0 to 2, position 3 holds the
        // overflow page, and positions 4 to 6 hold tabs 3 to 5. The count is then 4, so positions
        // 4 to 6 are reached only through the overflow screen.
        for (int i = 0, position = 0; i < tabs.size(); i++, position++) {
            if (overflow && position == max - 1) {
                fragments[position] = new LVATabBarOverflowTab();
                titles[position++] = LVATabUtilities.getLocalizedString(R.string.more);
            }
            fragments[position] = TabHelper.newTabFragment(tabs.get(i));
            titles[position] = tabs.get(i).getName();
        }
        TabLayoutNavigator.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return TabLayoutNavigator.fragments[position];
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
