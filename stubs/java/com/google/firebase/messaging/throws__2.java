// Stand-in for Firebase Messaging's request deduplicator (an R8-renamed internal the served AAR names
// otherwise): the executor its requests finish on and the requests in flight by key.
package com.google.firebase.messaging;

import java.util.Map;
import java.util.concurrent.Executor;

import androidx.collection.ArrayMap;

import tasks.Task;

public class throws__2 {
    public final Executor do__5;
    public final Map<String, Task> if__4 = new ArrayMap<>();

    public throws__2(Executor executor) {
        this.do__5 = executor;
    }
}
