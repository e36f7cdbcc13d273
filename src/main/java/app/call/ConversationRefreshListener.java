/*
 * Implements the TIM SDK refresh listener with both callbacks empty; the constructor accepts a
 * message handler but keeps no reference to it.
 */
package app.call;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;

import java.util.List;

public class ConversationRefreshListener implements TIMRefreshListener {

    public ConversationRefreshListener(ImMessageHandler handler) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
    }
}
