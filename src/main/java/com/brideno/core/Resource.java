/*
 * Gson model of a downloadable resource, read from the API's JSON keys, with a read-only getter
 * for each field. ParentId and ParentType identify the owning item, and getFullUrl returns the Url
 * value exactly as it was received.
 */
package com.brideno.core;

import com.google.gson.annotations.SerializedName;

/**
 * A downloadable resource (pdf, audio, zip, ...) of a video or a tab.
 */
public class Resource {

    @SerializedName("Type")
    private String type;

    @SerializedName("Title")
    private String title;

    @SerializedName("Url")
    private String url;

    @SerializedName("ResourceId")
    private String resourceId;

    @SerializedName("ParentId")
    private String parentId;

    @SerializedName("ParentType")
    private String parentType;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getFullUrl() {
        return url;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentType() {
        return parentType;
    }
}
