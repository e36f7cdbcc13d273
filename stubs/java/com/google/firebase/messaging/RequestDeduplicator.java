// Stand-in for Firebase Messaging's request deduplicator (an internal the served AAR keeps
// private): the executor its requests finish on and the requests in flight by key.
package com.google.firebase.messaging;

import java.util.Map;
import java.util.concurrent.Executor;

import androidx.collection.ArrayMap;

import tasks.Task;

public class RequestDeduplicator {
    public final Executor executor;
    public final Map<String, Task> requestsInFlight = new ArrayMap<>();

    public RequestDeduplicator(Executor executor) {
        this.executor = executor;
    }
}
