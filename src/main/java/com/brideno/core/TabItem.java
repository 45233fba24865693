/*
 * Gson model of one entry of a tab. ChildId is the id of the video or tab the entry points to, and
 * Type says which, so screens look the child up in the loaded video or tab map. Besides the title
 * and thumbnails, it carries timing and count fields sent with the entry, all read-only through
 * getters.
 */
package com.brideno.core;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * An entry of a tab: a video or a child tab, by its id, with the layout data the tab shows.
 */
public class TabItem {

    @SerializedName("ChildId")
    private String childId;

    @SerializedName("Type")
    private String type;

    @SerializedName("Title")
    private String title;

    @SerializedName("Position")
    private int position;

    @SerializedName("Thumbnails")
    private Map<String, String> thumbnails;

    @SerializedName("PortraitThumbnails")
    private Map<String, String> portraitThumbnails;

    @SerializedName("SquareThumbnails")
    private Map<String, String> squareThumbnails;

    @SerializedName("UrlThumbnail")
    private String urlThumbnail;

    /**
     * Holds the JSON Duration text, kept apart from the numeric DurationSeconds value.
     */
    @SerializedName("Duration")
    private String videoEntryTimeText;

    @SerializedName("DurationSeconds")
    private int durationSeconds;

    @SerializedName("DataSource")
    private String dataSource;

    @SerializedName("ProductId")
    private String productId;

    @SerializedName("IsPurchased")
    private boolean purchased;

    @SerializedName("TabId")
    private String tabId;

    @SerializedName("PreExerciseCountInDuration")
    private int preExerciseCountInDuration;

    @SerializedName("AlottedDuration")
    private int alottedDuration;

    /**
     * Read from the RestTime key, although the field and its getter are called time.
     */
    @SerializedName("RestTime")
    private int time;

    /**
     * Sent as an int, not a boolean, and the getter returns it unchanged.
     */
    @SerializedName("IsAlternate")
    private int isAlternate;

    @SerializedName("RepNumber")
    private int repNumber;

    @SerializedName("Category")
    private String category;

    @SerializedName("SubType")
    private String subType;

    @SerializedName("TemplateId")
    private String templateId;

    public String getChildId() {
        return childId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public String getThumbnailURI(String size) {
        // Null when the entry has no Thumbnails map or no value for the size; getMediumThumbnail
        // asks for the "medium" key.
        return thumbnails == null ? null : thumbnails.get(size);
    }

    public String getMediumThumbnail() {
        return getThumbnailURI("medium");
    }

    public String getPortraitThumbnail(String size) {
        return portraitThumbnails == null ? null : portraitThumbnails.get(size);
    }

    public String getSquareThumbnail(String size) {
        return squareThumbnails == null ? null : squareThumbnails.get(size);
    }

    public String getUrlThumbnail() {
        return urlThumbnail;
    }

    public String getVideoEntryTimeText() {
        return videoEntryTimeText;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public String getTabId() {
        return tabId;
    }

    public int getPreExerciseCountInDuration() {
        return preExerciseCountInDuration;
    }

    public int getAlottedDuration() {
        return alottedDuration;
    }

    public int getTime() {
        return time;
    }

    public int getIsAlternate() {
        return isAlternate;
    }

    public int getRepNumber() {
        return repNumber;
    }

    public String getCategory() {
        return category;
    }

    public String getSubType() {
        return subType;
    }

    public String getTemplateId() {
        return templateId;
    }
}
