/*
 * Callback binder for one resolveLink request, holding the API client and the task completion
 * source for that request's EventRecord result.
 */
package dynamiclinks.internal;

import tasks.TaskCompletionSource;

import app.api.ApiClient;
import app.push.EventRecord;

public final class ResolveCallback extends DynamicLinksCallbacksStub {

    public final ApiClient apiClient;
    public final TaskCompletionSource<EventRecord> callback;

    public ResolveCallback(ApiClient apiClient, TaskCompletionSource<EventRecord> callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

}
