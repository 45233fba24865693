/*
 * Builds a new list of every audio resource in the loaded data: first those of each video, with
 * zip resources left out by getResourcesWithoutZipType, then those attached to tabs. Each becomes
 * an AudioTabItem recording whether it came from a video or a tab, the owner's id, and the
 * resource's full URL, title and id. The order follows the iteration of the two loaded maps.
 */
package com.brideno.refactor.download.usecase;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.Resource;
import com.brideno.core.Tab;
import com.brideno.core.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio resources of the loaded videos and tabs, for the audio page.
 */
public class GettingAllAudioDownloadItemUseCase {

    public static List<AudioTabItem> getAll() {
        List<AudioTabItem> items = new ArrayList<>();
        for (Video video : LVATabUtilities.vidAppVideos.values()) {
            for (Resource resource : video.getResourcesWithoutZipType()) {
                // The type match is exact and case-sensitive, so only resources typed exactly
                // "audio" are listed.
                if ("audio".equals(resource.getType())) {
                    items.add(new AudioTabItem("video", video.getVideoId(), resource.getFullUrl(), resource.getTitle(), resource.getResourceId()));
                }
            }
        }
        for (Tab tab : LVATabUtilities.vidAppTabs.values()) {
            // Tabs may have no resource list, so null is skipped here, while each video's list is
            // iterated directly.
            if (tab.getResources() != null) {
                for (Resource resource : tab.getResources()) {
                    if ("audio".equals(resource.getType())) {
                        items.add(new AudioTabItem("tab", tab.getTabId(), resource.getFullUrl(), resource.getTitle(), resource.getResourceId()));
                    }
                }
            }
        }
        return items;
    }

    /**
     * Immutable value for one audio entry; type is "video" or "tab", and childId is the id of that
     * video or tab.
     */
    public static class AudioTabItem {
        private final String type;
        private final String childId;
        private final String urlPlay;
        private final String title;
        private final String idResourced;

        public AudioTabItem(String type, String childId, String urlPlay, String title, String idResourced) {
            this.type = type;
            this.childId = childId;
            this.urlPlay = urlPlay;
            this.title = title;
            this.idResourced = idResourced;
        }

        public String getType() {
            return type;
        }

        public String getChildId() {
            return childId;
        }

        public String getUrlPlay() {
            return urlPlay;
        }

        public String getTitle() {
            return title;
        }

        public String getIdResourced() {
            return idResourced;
        }
    }
}
