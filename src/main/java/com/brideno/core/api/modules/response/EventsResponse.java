package com.brideno.core.api.modules.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The customer's watched events of a month.
 */
public class EventsResponse {

    @SerializedName("Events")
    public List<WatchedResponse> events;
}
