package com.brideno.refactor.core.data;

import androidx.fragment.app.Fragment;

import com.brideno.browse.BrowseTab;
import com.brideno.browse.CollectionTab;
import com.brideno.core.LVAConstants;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.Tab;
import com.brideno.react.MyLibraryTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The main tabs, in the API's order, and the screen of each. With more main tabs than fit along
 * the bottom, the last place there is the overflow tab, so the tabs from there on sit one further.
 */
public class TabHelper {

    public static List<Tab> getMainTabs() {
        List<Tab> mainTabs = new ArrayList<>();
        for (Tab tab : LVATabUtilities.vidAppTabs.values()) {
            if (tab.getIsMainTab()) {
                mainTabs.add(tab);
            }
        }
        return mainTabs;
    }

    /**
     * The tab bar position of the main tab with this template, or -1.
     */
    public static int getPositionTemplateIdFromMainTab(String templateId) {
        List<Tab> mainTabs = getMainTabs();
        int max = LVAConstants.getMaxNumberOfTabIconsDisplaydAlongBottom();
        for (int i = 0; i < mainTabs.size(); i++) {
            if (templateId.equals(mainTabs.get(i).getTemplateId())) {
                return mainTabs.size() > max && i >= max - 1 ? i + 1 : i;
            }
        }
        return -1;
    }

    /**
     * Template 21 is My Library, 33 the library; any other is a collection.
     */
    public static Fragment newTabFragment(Tab tab) {
        if ("21".equals(tab.getTemplateId())) {
            return BrowseTab.newInstance(tab.getTabId(), 0);
        } else if ("33".equals(tab.getTemplateId())) {
            return MyLibraryTab.newInstance(tab.getTabId());
        }
        return CollectionTab.newInstance(tab.getTabId());
    }
}
