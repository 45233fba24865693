/*
 * Gson model of one file of a video, filled from the API's JSON by the serialized names and read
 * through one getter per field. Size, like every other field here, arrives as a string, and any
 * key missing from the JSON leaves its field null.
 */
package com.brideno.core;

import com.google.gson.annotations.SerializedName;

/**
 * A video's file: one rendition or language of it.
 */
public class File {

    @SerializedName("VideoFileId")
    private String videoFileId;

    @SerializedName("LanguageCode")
    private String languageCode;

    @SerializedName("LanguageDisplayName")
    private String languageDisplayName;

    @SerializedName("VideoId")
    private String videoId;

    @SerializedName("Type")
    private String type;

    @SerializedName("URL")
    private String url;

    @SerializedName("Size")
    private String size;

    public String getVideoFileId() {
        return videoFileId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageDisplayName() {
        return languageDisplayName;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }
}
