/*
 * Queues a click event built from a type and a result code for tracking.
 */
package app.chatroom;

import app.stats.event.ClickEvent;
import app.stats.EventTracker;

public final class ChatEventUtil {

    public static void postEvent(String type, int result) {
        EventTracker.buildAndEnqueue(new ClickEvent(type, result));
    }
}
