/*
 * Holds one video's data as Gson fills it from the API's JSON, each field from the key in its
 * SerializedName, and hands it out through getters; only the id and title can be changed
 * afterwards. The thumbnail lookups return null rather than throwing when the API sent no map for
 * that shape. Two methods read state outside the object: isLockVideoDetailScreenProperty reads an
 * app property, and isWatchedToday scans the month's watched events kept in LVATabUtilities, so
 * its answer depends on what those events hold when it is called.
 */
package com.brideno.core;

import com.brideno.core.api.modules.response.WatchedResponse;
import com.brideno.usecase.DateOnBackgroundHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A video as the API sends it (Gson model); vidAppVideos holds them by video id.
 */
public class Video implements IItem {

    @SerializedName("VideoId")
    private String videoId;

    @SerializedName("Title")
    private String title;

    @SerializedName("Description")
    private String description;

    @SerializedName("Thumbnails")
    private Map<String, String> thumbnails;

    @SerializedName("PortraitThumbnails")
    private Map<String, String> portraitThumbnails;

    @SerializedName("SquareThumbnails")
    private Map<String, String> squareThumbnails;

    @SerializedName("SourceId")
    private String sourceId;

    /**
     * Filled from the JSON key Duration and kept as the text the API sends.
     */
    @SerializedName("Duration")
    private String videoEntryTimeText;

    /**
     * Kept as a String, so any numeric use has to parse it.
     */
    @SerializedName("DurationSeconds")
    private String durationSeconds;

    @SerializedName("DataSource")
    private String dataSource;

    @SerializedName("InstructionalVideoId")
    private String instructionalVideoId;

    /**
     * Filled from the JSON key StreamURL.
     */
    @SerializedName("StreamURL")
    private String hlsFileUrl;

    @SerializedName("PublisherId")
    private String publisherId;

    @SerializedName("Type")
    private String type;

    @SerializedName("ProductId")
    private String productId;

    /**
     * When the JSON lacks these keys, the booleans stay false.
     */
    @SerializedName("Published")
    private boolean published;

    @SerializedName("IsPurchased")
    private boolean purchased;

    @SerializedName("AccessibleInApp")
    private boolean accessibleInApp;

    @SerializedName("TabId")
    private String tabId;

    @SerializedName("PreviewVideoId")
    private String previewVideoId;

    /**
     * Filled from LiveEventStartDate and kept as the raw string, unparsed.
     */
    @SerializedName("LiveEventStartDate")
    private String dateTimeLiveStream;

    @SerializedName("Resources")
    private List<Resource> resources;

    @SerializedName("Chapters")
    private List<Chapter> chapterList;

    @SerializedName("Files")
    private Map<String, File> files;

    /**
     * Signed-out users see a premium prompt instead of the purchase option when this is "1".
     */
    public static boolean isLockVideoDetailScreenProperty() {
        // Only the exact string "1" turns this on, so values such as "true" or "01" count as off.
        return LVATabUtilities.getAppProperty("LockVideoDetailScreen").equals("1");
    }

    @Override
    public String getItemId() {
        // Returns the same id as getVideoId, so IItem users and video lookups share one key.
        return videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailURI(String size) {
        // Gives null both when the API sent no thumbnail map and when it has no entry for this
        // size key. Size keys are whatever the API uses, such as "medium" in getMediumThumbnail.
        return thumbnails == null ? null : thumbnails.get(size);
    }

    public String getMediumThumbnail() {
        return getThumbnailURI("medium");
    }

    public String getPortraitThumbnailURI(String size) {
        return portraitThumbnails == null ? null : portraitThumbnails.get(size);
    }

    public String getSquareThumbnailURI(String size) {
        return squareThumbnails == null ? null : squareThumbnails.get(size);
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getVideoEntryTimeText() {
        return videoEntryTimeText;
    }

    public String getDurationSeconds() {
        return durationSeconds;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getInstructionalVideoId() {
        return instructionalVideoId;
    }

    public String getHlsFileUrl() {
        return hlsFileUrl;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getType() {
        return type;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isPublished() {
        return published;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isAccessibleInApp() {
        return accessibleInApp;
    }

    public String getTabId() {
        return tabId;
    }

    public String getPreviewVideoId() {
        return previewVideoId;
    }

    public String getDateTimeLiveStream() {
        return dateTimeLiveStream;
    }

    /**
     * Zip archives are offered for download only, so they are left out here.
     */
    public Collection<Resource> getResourcesWithoutZipType() {
        // Builds a new list on each call and gives an empty list, not null, when the video has no
        // resources.
        List<Resource> result = new ArrayList<>();
        if (resources != null) {
            for (Resource resource : resources) {
                // Putting the constant first keeps a resource whose type is null instead of
                // throwing. The comparison ignores case, so "ZIP" and "Zip" are dropped too.
                if (!"zip".equalsIgnoreCase(resource.getType())) {
                    result.add(resource);
                }
            }
        }
        return result;
    }

    public List<Chapter> getChapterList() {
        // Returns the stored list as is, so it is null when the JSON had no Chapters key.
        return chapterList;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public boolean isWatchedToday() {
        String today = DateOnBackgroundHelper.getTodayString();
        for (WatchedResponse event : LVATabUtilities.currentMonthEvents) {
            // A match needs the same item id and an event date that begins with today's string, so
            // an event at any time of day counts. The loop returns at the first match.
            if (event.getItemId().equals(videoId) && event.getDate().startsWith(today)) {
                return true;
            }
        }
        return false;
    }
}
