package com.google.firebase.messaging;

import java.util.ArrayDeque;

/**
 * Stand-in for Firebase Messaging's internal topic subscriber, which the served AAR keeps
 * private: a queue of pending topic operations and whether a sync of them is scheduled.
 */
public class TopicsSubscriber {
    public final TopicQueue topicQueue = new TopicQueue();
    public boolean syncScheduledOrRunning;

    public synchronized void syncWithDelaySeconds(long delaySeconds) {
        syncScheduledOrRunning = true;
    }

    /** Pending topic operations, oldest first. */
    public static class TopicQueue {
        public final ArrayDeque<String> operations = new ArrayDeque<>();

        public synchronized String nextOperation() {
            return operations.peek();
        }
    }
}
