package com.brideno.usecase;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The video platform's API.
 */
public interface GitHubService {

    @GET("apps/{appId}/properties")
    Call<Map<String, String>> getAppProperties(@Path("appId") String appId);
}
