package com.brideno.helper;

import com.brideno.core.api.modules.response.WatchedResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The watched records of the signed-in customer, as the API last sent them.
 */
public class DataProvider {

    private static final DataProvider provider = new DataProvider();

    private final Set<WatchedResponse> watched = new HashSet<>();

    public static DataProvider getProvider() {
        return provider;
    }

    public void setWatchedEvents(List<WatchedResponse> events) {
        watched.clear();
        watched.addAll(events);
    }

    public boolean isSetContainItemId(String itemId) {
        return watched.contains(new WatchedResponse(itemId, null, null, null));
    }

    /**
     * A record of the item under this tab, or under no tab.
     */
    public boolean isVideoExisted(String itemId, String tabId) {
        return watched.contains(new WatchedResponse(itemId, tabId, null, null));
    }
}
