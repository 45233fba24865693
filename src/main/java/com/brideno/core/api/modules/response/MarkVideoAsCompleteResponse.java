package com.brideno.core.api.modules.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer to a completed video: the watched events of its month.
 */
public class MarkVideoAsCompleteResponse {

    @SerializedName("Events")
    public List<WatchedResponse> events;
}
