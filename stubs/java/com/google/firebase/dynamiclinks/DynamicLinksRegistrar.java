// Stand-in for Firebase Dynamic Links (a Google service, not served here): registers with Firebase's
// components the tree's PushClient, whose resolveIntent answers at once that no link is pending.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

import app.push.EventRecord;
import app.push.PushClient;
import tasks.Task;
import tasks.TaskCompletionSource;

public class DynamicLinksRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.<Component<?>>singletonList(
                Component.builder(PushClient.class).factory(c -> new NoLinkClient()).build());
    }

    static class NoLinkClient extends PushClient {
        @Override
        public Task<EventRecord> resolveIntent(Intent intent) {
            TaskCompletionSource<EventRecord> source = new TaskCompletionSource<>();
            source.trySetResult(null);
            return source.task;
        }
    }
}
