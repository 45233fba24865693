/*
 * Starts downloads for every video item of a tab, at once when the active network is Wi-Fi;
 * otherwise it remembers the tab id. autoDownloadPendingCollection later downloads every
 * remembered tab, whatever the network, and then empties the set.
 */
package com.brideno.refactor.download.collection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.Tab;
import com.brideno.core.TabItem;
import com.brideno.refactor.download.video.VideoHelper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Downloads a collection's videos: at once on Wi-Fi, else it keeps the collection pending until
 * the downloads resume.
 */
public class CollectionDownloader {
    private static final CollectionDownloader instance = new CollectionDownloader();
    /**
     * LinkedHashSet keeps tabs in the order they were asked for and ignores a second request for a
     * tab that is already pending.
     */
    private final Set<String> pendingTabIds = new LinkedHashSet<>();

    public static CollectionDownloader getInstance() {
        return instance;
    }

    public void downloadCollection(String tabId) {
        NetworkInfo network = ((ConnectivityManager) LVATabUtilities.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as not Wi-Fi, so the tab waits.
        if (network != null && network.getType() == ConnectivityManager.TYPE_WIFI) {
            download(tabId);
        } else {
            pendingTabIds.add(tabId);
        }
    }

    public void autoDownloadPendingCollection() {
        for (String tabId : pendingTabIds) {
            download(tabId);
        }
        pendingTabIds.clear();
    }

    private void download(String tabId) {
        Tab tab = LVATabUtilities.vidAppTabs.get(tabId);
        // An unknown tab, or one without an item list, downloads nothing; only items of type
        // "video" are queued.
        if (tab != null && tab.getRNItemList() != null) {
            for (TabItem item : tab.getRNItemList()) {
                if (item.getType().equals("video")) {
                    VideoHelper.downloadIgnoreCheckWifi(LVATabUtilities.vidAppVideos.get(item.getChildId()));
                }
            }
        }
    }
}
