package util;

import java.util.ArrayDeque;
import java.util.Queue;

import tasks.CancellableListener;
import tasks.Task;

/**
 * A task's listener queue: listeners wait here until the task completes; flush hands each one the
 * task once, in the order added. One flush runs at a time; a listener added during a flush is
 * handed the task by that same flush.
 */
public final class ListenerQueue {
    private final Object lock = new Object();
    private Queue<CancellableListener<?>> queue;
    private boolean flushing;

    /** R8 merged several classes here; 1 (the only value the callers pass) is the listener queue. */
    public ListenerQueue(int kind) {
    }

    public final <T> void add(CancellableListener<T> listener) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayDeque<>();
            }
            queue.add(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public final <T> void flush(Task<T> task) {
        synchronized (lock) {
            if (queue == null || flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            CancellableListener<T> listener;
            synchronized (lock) {
                listener = (CancellableListener<T>) queue.poll();
                if (listener == null) {
                    flushing = false;
                    return;
                }
            }
            listener.onComplete(task);
        }
    }
}
