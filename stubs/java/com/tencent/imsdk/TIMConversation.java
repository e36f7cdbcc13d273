// Stand-in for the Tencent IM SDK's TIMConversation (see TIMManager): one peer's messages, kept in
// memory and sent through the stand-in server. Only the members the app calls are here.
package com.tencent.imsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;

    protected TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    synchronized void received(TIMMessage message) {
        message.setConversation(this);
        messages.add(message);
        unread++;
    }

    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    public synchronized void setReadMessage(TIMMessage message, TIMCallBack callBack) {
        // The message argument is ignored and the whole unread count is cleared; the real SDK
        // marks messages read up to that message, with null meaning all of them.
        unread = 0;
        if (callBack != null) TIMManager.getInstance().main.post(callBack::onSuccess);
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        send(message, callBack, true);
    }

    /** An online message is not kept: the server hands it only to a peer who is logged in. */
    public void sendOnlineMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        send(message, callBack, false);
    }

    private void send(TIMMessage message, TIMValueCallBack<TIMMessage> callBack, boolean stored) {
        TIMManager manager = TIMManager.getInstance();
        String me = manager.user;
        message.prepareSend(me, this);
        if (stored) {
            synchronized (this) {
                messages.add(message);
            }
        }
        manager.worker.execute(() -> {
            try {
                JSONObject info = manager.call("Tim.send", "identifier", me, "usersig", manager.sig(),
                        "to", peer, "online", stored ? "0" : "1", "msg", message.toJson().toString());
                message.sent(info.optLong("seq"), info.optLong("time"));
                manager.main.post(() -> {
                    if (callBack != null) callBack.onSuccess(message);
                });
            } catch (TIMManager.Failure f) {
                message.failed();
                manager.main.post(() -> {
                    if (callBack != null) callBack.onError(f.code, f.getMessage());
                });
            }
        });
    }

    /** Up to count messages before lastMsg (or the newest), newest first, from the server's history. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        TIMManager manager = TIMManager.getInstance();
        String me = manager.user;
        manager.worker.execute(() -> {
            try {
                JSONObject info = manager.call("Tim.history", "identifier", me, "usersig", manager.sig(),
                        "peer", peer, "count", String.valueOf(count),
                        "before", lastMsg == null ? "" : String.valueOf(lastMsg.getSeq()));
                JSONArray list = info.optJSONArray("messages");
                List<TIMMessage> result = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    TIMMessage message = TIMMessage.fromJson(list.getJSONObject(i), me);
                    message.setConversation(this);
                    result.add(message);
                }
                manager.main.post(() -> callBack.onSuccess(result));
            } catch (TIMManager.Failure f) {
                manager.main.post(() -> callBack.onError(f.code, f.getMessage()));
            } catch (org.json.JSONException e) {
                manager.main.post(() -> callBack.onError(6017, String.valueOf(e)));
            }
        });
    }
}
