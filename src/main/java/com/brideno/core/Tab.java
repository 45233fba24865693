/*
 * Gson model of a tab as the API sends it, filled field by field from the serialized JSON names
 * and read through getters. Its items list holds the tab's entries, each pointing to a video or
 * child tab by id, and screens resolve those ids against the loaded video and tab maps. Thumbnail
 * lookups take a size key into one of three maps and return null when the map is absent or has no
 * such size. getItemId returns the tab id, so a tab can be handled as a catalogue item.
 */
package com.brideno.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A tab (collection) as the API sends it (Gson model); vidAppTabs holds them by tab id.
 */
public class Tab implements IItem {

    @SerializedName("TabId")
    private String tabId;

    /**
     * Kept as the raw string from the API; getIsMainTab turns it into a boolean.
     */
    @SerializedName("IsMainTab")
    private String isMainTab;

    @SerializedName("Name")
    private String name;

    @SerializedName("Subtitle")
    private String subtitle;

    @SerializedName("Description")
    private String description;

    @SerializedName("ThumbnailSource")
    private String thumbnailSource;

    @SerializedName("Thumbnails")
    private Map<String, String> thumbnails;

    @SerializedName("PortraitThumbnails")
    private Map<String, String> portraitThumbnails;

    @SerializedName("SquareThumbnails")
    private Map<String, String> squareThumbnails;

    @SerializedName("TemplateId")
    private String templateId;

    @SerializedName("TemplateName")
    private String templateName;

    @SerializedName("Tag")
    private String tag;

    @SerializedName("Type")
    private String type;

    @SerializedName("AccessibleInApp")
    private boolean accessibleInApp;

    @SerializedName("DataSource")
    private String dataSource;

    @SerializedName("LockedUntilSignIn")
    private boolean lockedUntilSignInTab;

    @SerializedName("IsPurchased")
    private boolean purchased;

    @SerializedName("SourceId")
    private String sourceId;

    @SerializedName("Icon")
    private String icon;

    @SerializedName("PreviewVideoId")
    private String previewVideoId;

    /**
     * Parsed as a number; a missing key leaves it at 0.
     */
    @SerializedName("DripDays")
    private int dripDays;

    @SerializedName("CanFavourite")
    private boolean canFavorite;

    /**
     * Null when the JSON has no Items key, so callers such as CollectionTab check it before
     * iterating.
     */
    @SerializedName("Items")
    private List<TabItem> items;

    @SerializedName("Resources")
    private List<Resource> resources;

    @SerializedName("Properties")
    private Map<String, String> properties;

    @Override
    public String getItemId() {
        return tabId;
    }

    public String getTabId() {
        return tabId;
    }

    /**
     * Lets code override the API's value; only "1" later reads as a main tab.
     */
    public void setIsMainTab(String isMainTab) {
        this.isMainTab = isMainTab;
    }

    public boolean getIsMainTab() {
        // Only the exact string "1" gives true; null, "0" and "true" all give false.
        return "1".equals(isMainTab);
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailSource() {
        return thumbnailSource;
    }

    public String getThumbnailURI(String size) {
        // Example: a Thumbnails map with only a "medium" key gives a URL for "medium" and null for
        // any other size.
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

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public boolean isAccessibleInApp() {
        return accessibleInApp;
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isLockedUntilSignInTab() {
        return lockedUntilSignInTab;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getIcon() {
        return icon;
    }

    public String getPreviewVideoId() {
        return previewVideoId;
    }

    public int getDripDays() {
        return dripDays;
    }

    public boolean canFavorite() {
        return canFavorite;
    }

    /**
     * The entries in the order of the API's list, which CollectionTab uses to build its rows.
     */
    public List<TabItem> getRNItemList() {
        return items;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
