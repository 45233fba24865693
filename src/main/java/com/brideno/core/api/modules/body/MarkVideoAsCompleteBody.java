/*
 * Gson request body for a video completion event: the public fields serialize under the server's
 * capitalized JSON keys. The constructor fills the CustomURL map from GetPropertiesApp.
 */
package com.brideno.core.api.modules.body;

import com.google.gson.annotations.SerializedName;
import com.brideno.helper.GetPropertiesApp;

import java.util.Map;

public class MarkVideoAsCompleteBody {

    @SerializedName("EventType")
    public String eventType;

    @SerializedName("ItemType")
    public String itemType;

    @SerializedName("ItemId")
    public String itemId;

    @SerializedName("ItemParentId")
    public String itemParentId;

    @SerializedName("ItemCourseId")
    public String courseId;

    @SerializedName("EventDate")
    public String eventDate;

    @SerializedName("UserTimeZone")
    public String userTimeZone;

    @SerializedName("DataSource")
    public String dataSource;

    @SerializedName("SourceId")
    public String sourceId;

    @SerializedName("CustomURL")
    private Map<String, String> customURLs;

    /**
     * The custom URLs are captured once, at construction, so a body carries the values present
     * when it was created.
     */
    public MarkVideoAsCompleteBody() {
        customURLs = GetPropertiesApp.getAllCustomUrlForBody();
    }
}
