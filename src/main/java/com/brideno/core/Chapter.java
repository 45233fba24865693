/*
 * Gson model of a chapter, read from the JSON keys ChapterId, VideoId and Title into read-only
 * fields.
 */
package com.brideno.core;

import com.google.gson.annotations.SerializedName;

public class Chapter {

    @SerializedName("ChapterId")
    private String chapterId;

    @SerializedName("VideoId")
    private String videoId;

    @SerializedName("Title")
    private String title;

    public String getChapterId() {
        return chapterId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
