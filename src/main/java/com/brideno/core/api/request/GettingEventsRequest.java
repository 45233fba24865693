/*
 * Asks for the current month's events, naming the month by the first seven characters of today's
 * string.
 */
package com.brideno.core.api.request;

import com.brideno.core.api.modules.response.EventsResponse;
import com.brideno.usecase.DateOnBackgroundHelper;
import com.brideno.usecase.GitHubService;

import retrofit2.Call;

/**
 * The customer's events of this month.
 */
public class GettingEventsRequest extends ApiRequest<EventsResponse> {

    @Override
    protected Call<EventsResponse> call(GitHubService service, String appId, String customerId) {
        // substring(0, 7) keeps the year-month prefix, so a "yyyy-MM-dd" string gives "yyyy-MM". A
        // string shorter than seven characters would throw StringIndexOutOfBoundsException.
        return service.getEvents(appId, customerId, DateOnBackgroundHelper.getTodayString().substring(0, 7));
    }
}
