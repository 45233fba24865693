/*
 * Sends a completed-video body for the app and customer; the reply carries that month's watched
 * events.
 */
package com.brideno.core.api.request;

import com.brideno.core.api.modules.body.MarkVideoAsCompleteBody;
import com.brideno.core.api.modules.response.MarkVideoAsCompleteResponse;
import com.brideno.usecase.GitHubService;

import retrofit2.Call;

public class MarkVideoAsCompleteRequest extends ApiRequest<MarkVideoAsCompleteResponse> {
    /**
     * The body is kept as given and sent unchanged on every execute, so running one request twice
     * sends the same completion twice.
     */
    private final MarkVideoAsCompleteBody body;

    public MarkVideoAsCompleteRequest(MarkVideoAsCompleteBody body) {
        this.body = body;
    }

    @Override
    protected Call<MarkVideoAsCompleteResponse> call(GitHubService service, String appId, String customerId) {
        return service.markVideoAsComplete(appId, customerId, body);
    }
}
