// Stand-in for the Tencent IM SDK's TIMMessage (see TIMManager): a list of elements that travels
// through the stand-in server as JSON. Text, custom, image (local path) and sound (local path)
// elements are carried. Only the members the app calls are here.
package com.tencent.imsdk;

import android.util.Base64;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a message's list of elements and its send state, and turns it to and from the JSON that
 * TIMManager's server calls carry. Unlike the SDK, only text, custom, image and sound elements get
 * through that trip: toJson skips any other kind and fromJson drops unknown types. Image and sound
 * elements carry just the sender's local file path and nothing is uploaded, so the receiver gets a
 * path on the sender's device rather than a file it can download.
 */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private boolean self = true;
    private long time = System.currentTimeMillis() / 1000;
    private long seq;
    private final long rand = (long) (Math.random() * Integer.MAX_VALUE);
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private int customInt;
    private TIMConversation conversation;

    public TIMMessage() {
    }

    /** 0 on success; a null element is refused. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public long timestamp() {
        return time;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator().setSeq(seq).setRand(rand).setTimestamp(time).setSelf(self);
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int value) {
        customInt = value;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    void prepareSend(String me, TIMConversation to) {
        sender = me;
        self = true;
        conversation = to;
        status = TIMMessageStatus.Sending;
    }

    void sent(long seq, long time) {
        this.seq = seq;
        this.time = time;
        status = TIMMessageStatus.SendSucc;
    }

    void failed() {
        status = TIMMessageStatus.SendFail;
    }

    JSONObject toJson() {
        try {
            JSONArray elems = new JSONArray();
            for (TIMElem elem : elements) {
                JSONObject e = new JSONObject();
                if (elem instanceof TIMTextElem) {
                    e.put("type", "Text").put("text", ((TIMTextElem) elem).getText());
                } else if (elem instanceof TIMCustomElem) {
                    byte[] data = ((TIMCustomElem) elem).getData();
                    e.put("type", "Custom").put("data", Base64.encodeToString(data == null ? new byte[0] : data, Base64.NO_WRAP));
                } else if (elem instanceof TIMImageElem) {
                    e.put("type", "Image").put("path", ((TIMImageElem) elem).getPath());
                } else if (elem instanceof TIMSoundElem) {
                    e.put("type", "Sound").put("path", ((TIMSoundElem) elem).getPath())
                            .put("duration", ((TIMSoundElem) elem).getDuration());
                } else {
                    continue;
                }
                elems.put(e);
            }
            return new JSONObject().put("elems", elems).put("rand", rand);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A message as the server keeps it: {"from", "seq", "time", "msg": {"elems": [...]}}. */
    static TIMMessage fromJson(JSONObject stored, String me) throws JSONException {
        TIMMessage message = new TIMMessage();
        message.sender = stored.getString("from");
        message.self = message.sender.equals(me);
        message.seq = stored.optLong("seq");
        message.time = stored.optLong("time");
        message.status = TIMMessageStatus.SendSucc;
        JSONArray elems = new JSONObject(stored.getString("msg")).optJSONArray("elems");
        for (int i = 0; elems != null && i < elems.length(); i++) {
            JSONObject e = elems.getJSONObject(i);
            switch (e.optString("type")) {
                case "Text":
                    TIMTextElem text = new TIMTextElem();
                    text.setText(e.optString("text"));
                    message.elements.add(text);
                    break;
                case "Custom":
                    TIMCustomElem custom = new TIMCustomElem();
                    custom.setData(Base64.decode(e.optString("data"), Base64.NO_WRAP));
                    message.elements.add(custom);
                    break;
                case "Image":
                    TIMImageElem image = new TIMImageElem();
                    image.setPath(e.optString("path"));
                    message.elements.add(image);
                    break;
                case "Sound":
                    TIMSoundElem sound = new TIMSoundElem();
                    sound.setPath(e.optString("path"));
                    sound.setDuration(e.optLong("duration"));
                    message.elements.add(sound);
                    break;
                default:
                    break;
            }
        }
        return message;
    }
}
