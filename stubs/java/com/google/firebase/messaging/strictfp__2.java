package com.google.firebase.messaging;

import java.util.ArrayDeque;

/**
 * Stand-in for Firebase Messaging's internal topic subscriber (its R8 name), which the served AAR keeps
 * private: a queue of pending topic operations and whether a sync of them is scheduled.
 */
public class strictfp__2 {
    public final TopicQueue this__3 = new TopicQueue();
    public boolean goto__3;

    public synchronized void else__4(long delaySeconds) {
        goto__3 = true;
    }

    /** Pending topic operations, oldest first. */
    public static class TopicQueue {
        public final ArrayDeque<String> operations = new ArrayDeque<>();

        public synchronized String do__5() {
            return operations.peek();
        }
    }
}
