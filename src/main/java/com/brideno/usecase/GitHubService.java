package com.brideno.usecase;

import com.brideno.core.Tab;
import com.brideno.core.Video;
import com.brideno.core.api.modules.body.MarkVideoAsCompleteBody;
import com.brideno.core.api.modules.response.EventsResponse;
import com.brideno.core.api.modules.response.MarkVideoAsCompleteResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The video platform's API.
 */
public interface GitHubService {

    @GET("apps/{appId}/properties")
    Call<Map<String, String>> getAppProperties(@Path("appId") String appId);

    @GET("apps/{appId}/videos")
    Call<List<Video>> getVideos(@Path("appId") String appId);

    @GET("apps/{appId}/tabs")
    Call<List<Tab>> getTabs(@Path("appId") String appId);

    @POST("apps/{appId}/customers/{customerId}/events")
    Call<MarkVideoAsCompleteResponse> markVideoAsComplete(@Path("appId") String appId, @Path("customerId") String customerId, @Body MarkVideoAsCompleteBody body);

    /**
     * month is yyyy-MM. Asked of the server even within the cache's 5 seconds, because it follows
     * a posted event; offline it still comes from the cache.
     */
    @Headers("Cache-Control: no-cache")
    @GET("apps/{appId}/customers/{customerId}/events")
    Call<EventsResponse> getEvents(@Path("appId") String appId, @Path("customerId") String customerId, @Query("month") String month);
}
