package app.analytics.store;

import android.app.Activity;

import com.google.firebase.messaging.RequestDeduplicator;

import java.lang.ref.WeakReference;

import tasks.Continuation;
import tasks.Task;

/**
 * Holds a screen weakly (the picker's launcher), or a pair of values (first, second). As a pair of a
 * request deduplicator and its key, it is the continuation that drops the finished request.
 */
public class FragmentDelegate implements Continuation {
    public Object first;
    public Object second;
    public Object activityRef;
    public Object fragmentRef;

    public FragmentDelegate(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /** A picker request started from a fragment: the result comes back to the fragment. */
    public FragmentDelegate(androidx.fragment.app.Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public FragmentDelegate(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object then(Task task) {
        RequestDeduplicator deduplicator = (RequestDeduplicator) first;
        synchronized (deduplicator) {
            deduplicator.requestsInFlight.remove(second);
        }
        return task;
    }
}
