package com.brideno.refactor.handler;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brideno.browse.CollectionTab;
import com.brideno.core.LVATabUtilities;
import com.brideno.refactor.detail.VideoDetailsScreen;
import com.brideno.refactor.navigator.FullScreenNavigator;
import com.brideno.refactor.navigator.TabLayoutNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the screen a link points at: a video's details or a tab. A link that comes before the
 * app's data is held until checkAndActionDeeplink.
 */
public class DeeplinkHandler {
    private static DeeplinkData pendingDeeplink;

    public static class DeeplinkData {
        final String type;
        final String mediaId;
        final String referringLink;

        public DeeplinkData(String type, String mediaId, String referringLink) {
            this.type = type;
            this.mediaId = mediaId;
            this.referringLink = referringLink;
        }
    }

    public static void handleDeeplink(DeeplinkData data) {
        if (LVATabUtilities.isDoneLoadData) {
            open(data);
        } else {
            pendingDeeplink = data;
        }
    }

    public static void checkAndActionDeeplink() {
        if (pendingDeeplink != null) {
            DeeplinkData data = pendingDeeplink;
            pendingDeeplink = null;
            // setupDataApp calls this before it makes the pager, so the link opens after it.
            new Handler(Looper.getMainLooper()).post(() -> open(data));
        }
    }

    /**
     * Links end in type and id, e.g. https://brideno.example/video/v1 or brideno://tab/t1.
     */
    public static void openTargetScreen(String url, String referringLink) {
        Uri uri = Uri.parse(url);
        List<String> parts = new ArrayList<>();
        if (uri.getHost() != null && !url.startsWith("http")) {
            parts.add(uri.getHost());
        }
        parts.addAll(uri.getPathSegments());
        if (parts.size() >= 2) {
            handleDeeplink(new DeeplinkData(parts.get(parts.size() - 2), parts.get(parts.size() - 1),
                    referringLink == null ? url : referringLink));
        }
    }

    private static void open(DeeplinkData data) {
        if ("video".equals(data.type) && LVATabUtilities.vidAppVideos.containsKey(data.mediaId)) {
            FullScreenNavigator.open(VideoDetailsScreen.newInstance(data.mediaId, null), "DetailsScreen");
        } else if (LVATabUtilities.vidAppTabs.containsKey(data.mediaId)) {
            TabLayoutNavigator.add(CollectionTab.newInstance(data.mediaId), "CollectionTab");
        }
    }
}
