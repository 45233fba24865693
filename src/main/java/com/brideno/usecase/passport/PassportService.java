package com.brideno.usecase.passport;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The video platform's sign-in (passport) API.
 */
public interface PassportService {

    /**
     * Email and Password in; the customer (ExternalCustomerId, PassportId) out.
     */
    @POST("apps/{appId}/passport")
    Call<Map<String, String>> signIn(@Path("appId") String appId, @Body Map<String, String> credentials);
}
