package api;

import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;

import app.res3.AppSession;

/** The gift requests of the gift panels. */
public class ActivityHolder {

    /** Sends giftCount of gift giftId to liveUid in the chat or room the other ids name. */
    public static void sendGift(String liveUid, String sessionId, String type, String targetId, int giftId, String giftCount, HttpCallback callback) {
        HttpClient.getInstance().get("Live.SendGift", "sendGift")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("liveuid", liveUid)
                .params("sessionid", sessionId)
                .params("type", type)
                .params("targetid", targetId)
                .params("giftid", giftId)
                .params("giftcount", giftCount)
                .execute(callback);
    }
}
