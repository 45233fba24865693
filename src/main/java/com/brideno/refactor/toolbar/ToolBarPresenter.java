/*
 * Sets the toolbar title from the tab's name and makes the navigation icon open the main
 * activity's drawer layout.
 */
package com.brideno.refactor.toolbar;

import androidx.appcompat.widget.Toolbar;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.Tab;

/**
 * The main screen's toolbar (Pivotshare apps): the app's name and the menu button.
 */
public class ToolBarPresenter {
    private final Toolbar toolbar;
    private final Tab tab;

    public ToolBarPresenter(Toolbar toolbar, Tab tab) {
        this.toolbar = toolbar;
        this.tab = tab;
    }

    public void setupToolbarView() {
        // A tab with no name falls back to the app_name string.
        toolbar.setTitle(tab.getName() != null ? tab.getName() : toolbar.getContext().getString(R.string.app_name));
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(v -> LVATabUtilities.mainActivity.openDrawerLayout());
    }
}
