/*
 * Loads a fetched message list into the chat adapter, replacing what it shows. It then queues one
 * analytics event per message and resets the adapter.
 */
package app.chatroom;

import com.galnovo.im.bean.ImMessageBean;

import app.callback.ResultCallback;
import app.stats.event.AnalyticsEvent2;
import app.stats.EventTracker;

import java.util.List;

public class MessageListCallback extends ResultCallback {

    public final ChatRoomViewHolder panel;

    public MessageListCallback(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(Object data) {
        List<ImMessageBean> imMessageBeanList = (List<ImMessageBean>) data;
        if (panel.chatAdapter != null) {
            // A null or empty list leaves the shown messages as they are instead of clearing them.
            if (panel.chatAdapter.messages != null && imMessageBeanList != null && imMessageBeanList.size() > 0) {
                panel.chatAdapter.messages.clear();
                panel.chatAdapter.messages.addAll(imMessageBeanList);
                panel.chatAdapter.notifyDataSetChanged();
            }
            if (imMessageBeanList != null && imMessageBeanList.size() > 0) {
                // Events are queued from the last element back to the first, each tagged with its
                // raw message's random value.
                for (int i = imMessageBeanList.size() - 1; i >= 0; i--) {
                    EventTracker.buildAndEnqueue(new AnalyticsEvent2("01010000000",
                            String.valueOf(imMessageBeanList.get(i).getTimRawMessage().getRand()), 9));
                }
            }
            // Runs even when no messages were replaced.
            panel.chatAdapter.reset();
        }
    }
}
