/*
 * Shows one collection from the loaded tabs as a scrolling list of text rows: its name, an
 * optional download-all row, then one row per item. Items of type "video" are looked up in the
 * loaded videos and open that video's details screen full screen. Every other item type is looked
 * up as a tab and opens a new instance of this screen on top of the tab layout. All rows go
 * through addRow, which gives each the same padding and its click handler.
 */
package com.brideno.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brideno.core.LVAFragment;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.Tab;
import com.brideno.core.TabItem;
import com.brideno.core.Video;
import com.brideno.helper.ConditionUsingFeature;
import com.brideno.refactor.detail.VideoDetailsScreen;
import com.brideno.refactor.download.collection.CollectionDownloader;
import com.brideno.refactor.navigator.FullScreenNavigator;
import com.brideno.refactor.navigator.TabLayoutNavigator;

/**
 * A collection: its items by title. A video opens its details screen, a tab opens over this one.
 */
public class CollectionTab extends LVAFragment {

    public static CollectionTab newInstance(String tabId) {
        return withArguments(new CollectionTab(), "tabId", tabId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab id argument must be a key in vidAppTabs, which is filled once the API data has
        // loaded; otherwise tab is null and the next lines throw.
        Tab tab = LVATabUtilities.vidAppTabs.get(requireArguments().getString("tabId"));
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        addRow(list, tab.getName(), null);
        // Shown only when the download feature allows it; the tap passes this collection's id to
        // the collection downloader.
        if (ConditionUsingFeature.isDownloadableCollection()) {
            addRow(list, LVATabUtilities.getLocalizedString(R.string.download_all),
                    v -> CollectionDownloader.getInstance().downloadCollection(tab.getTabId()));
        }
        // A tab without an items list shows only the header rows.
        if (tab.getRNItemList() != null) {
            for (TabItem item : tab.getRNItemList()) {
                // Any type other than "video" is treated as a child tab.
                if (item.getType().equals("video")) {
                    Video video = LVATabUtilities.vidAppVideos.get(item.getChildId());
                    addRow(list, video.getTitle(), v -> FullScreenNavigator.open(
                            VideoDetailsScreen.newInstance(video.getVideoId(), tab.getTabId()), "DetailsScreen"));
                } else {
                    Tab child = LVATabUtilities.vidAppTabs.get(item.getChildId());
                    // Each level of nesting adds another instance of this screen, so drilling down
                    // stacks one screen per level.
                    addRow(list, child.getName(), v -> TabLayoutNavigator.add(newInstance(child.getTabId()), "CollectionTab"));
                }
            }
        }
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(list);
        FrameLayout root = new FrameLayout(requireContext());
        root.addView(scrollView);
        return root;
    }

    /**
     * A null listener, as for the title row, leaves the row with no click action.
     */
    private void addRow(LinearLayout list, String text, View.OnClickListener listener) {
        TextView row = new TextView(requireContext());
        row.setText(text);
        row.setPadding(32, 32, 32, 32);
        row.setOnClickListener(listener);
        list.addView(row);
    }
}
