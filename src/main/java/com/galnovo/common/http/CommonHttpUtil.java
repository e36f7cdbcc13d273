/*
 * Sends the server requests shared by several screens: config, follow and block, reports, VIP
 * orders and checks, paid photo and video access, message pushes, translation, the upload token
 * and the user's saved common words. Each method builds its request through the HttpClient
 * singleton from a service name and a tag, then adds the session's uid and token, except
 * getConfig, which sends neither, and getGooglePlayVipOrder, which sends the caller's map. Most
 * methods hand the reply straight to the caller's callback. getConfig, attention, setBlack and
 * translateText parse it first: getConfig stores the config in AppSession, and setBlack posts a
 * BlackEvent. The tag given to each request is what cancel(tag) later matches.
 */
package com.galnovo.common.http;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.event.BlackEvent;
import com.lzy.okgo.request.PostRequest;

import app.callback.ResultCallback;
import app.event.EventBusHelper;
import app.res3.AppSession;

import java.util.Arrays;
import java.util.Map;

/**
 * Requests shared by several screens. Each goes through HttpClient with the session's uid and
 * token.
 */
public class CommonHttpUtil {

    /** For requests whose answer nobody reads. */
    public static final HttpCallback NO_CALLBACK = new HttpCallback() {
        // Only onSuccess is overridden, and it ignores code, msg and info, so this one shared
        // instance can serve any number of requests.
        @Override
        public void onSuccess(int code, String msg, String[] info) {
        }
    };

    /**
     * OkGo cancels every pending request with this tag. Some methods share a tag: the setAttention
     * overloads without a tag all use "setAttention", and the two CheckCanSee calls both use
     * "getAnchorCheck". One call can therefore stop more than one request.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * Read from AppSession each time a request is built, not kept here, so a request carries the
     * session current at that moment.
     */
    private static String uid() {
        return AppSession.getInstance().getUid();
    }

    private static String token() {
        return AppSession.getInstance().getToken();
    }

    /** Loads the config from the server into the session and hands it over. */
    public static void getConfig(final ResultCallback<ConfigBean> callback) {
        // Sends no uid or token. The service is asked with only its tag "getConfig".
        HttpClient.getInstance().get("Home.getConfig", "getConfig")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Only a code-0 reply with at least one info entry is used. Any other
                        // reply leaves AppSession.config as it was and does not call the callback
                        // from here.
                        if (code == 0 && info != null && info.length > 0) {
                            // info[0] is the config's JSON text, which fastjson maps onto
                            // ConfigBean.
                            ConfigBean bean = JSON.parseObject(info[0], ConfigBean.class);
                            // Stored before the callback runs, so the callback already sees the
                            // new config in the session.
                            AppSession.getInstance().config = bean;
                            if (callback != null) {
                                callback.onResult(bean);
                            }
                        }
                    }
                });
    }

    /**
     * Follows or unfollows touid; the callback gets the new state as an Integer (1 = following).
     */
    public static void setAttention(String touid, ResultCallback callback) {
        // Uses the tag "setAttention" and sends an empty "from".
        setAttention("setAttention", touid, callback);
    }

    /**
     * from goes to the server as the "from" param; the tag stays "setAttention".
     */
    public static void setAttention(String touid, ResultCallback callback, String from) {
        attention("setAttention", touid, callback, from);
    }

    /**
     * A caller-chosen tag lets this request be cancelled apart from the others. "from" is sent
     * empty.
     */
    public static void setAttention(String tag, String touid, ResultCallback callback) {
        attention(tag, touid, callback, "");
    }

    /**
     * All three setAttention overloads end here with their tag and from.
     */
    private static void attention(String tag, String touid, final ResultCallback callback, String from) {
        HttpClient.getInstance().get("User.setAttent", tag)
                .params("uid", uid())
                .params("token", token())
                .params("touid", touid)
                .params("from", from)
                .execute(new HttpCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(int code, String msg, String[] info) {
                        // The callback is reached only on code 0 with an info entry. A failed
                        // follow therefore gives no answer through this callback.
                        if (code == 0 && info != null && info.length > 0 && callback != null) {
                            // fastjson's getIntValue gives 0 when "isattent" is missing. The int
                            // is autoboxed into the raw callback as an Integer, hence the
                            // unchecked suppression above.
                            callback.onResult(JSON.parseObject(info[0]).getIntValue("isattent"));
                        }
                    }
                });
    }

    /** Blocks or unblocks touid; the server's answer (isblack) goes out as a BlackEvent. */
    public static void setBlack(final String touid) {
        HttpClient.getInstance().get("User.setBlack", "setBlack")
                .params("uid", uid())
                .params("token", token())
                .params("touid", touid)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // On a non-zero code or empty info, no event is posted.
                        if (code == 0 && info != null && info.length > 0) {
                            // touid is captured from the call, so the event names the user asked
                            // about. A missing "isblack" reads as 0.
                            EventBusHelper.getInstance().post(new BlackEvent(touid, JSON.parseObject(info[0]).getIntValue("isblack")));
                        }
                    }
                });
    }

    /**
     * Uses the no-array POST, so NoArrayDataHttpCallback receives data.info as one object's JSON
     * text.
     */
    public static void getReportOptionsV2(int type, NoArrayDataHttpCallback callback) {
        HttpClient.getInstance().noArrayDataPost("Report.GetOptionsV2", "getReportOptionsV2")
                .params("uid", uid())
                .params("token", token())
                .params("type", type)
                .execute(callback);
    }

    /**
     * option_id is sent as text, as given.
     */
    public static void reportSubmitV2(String touid, int type, String extra, String optionId,
                                      NoArrayDataHttpCallback callback) {
        HttpClient.getInstance().noArrayDataPost("Report.SubmitV2", "reportSubmitV2")
                .params("uid", uid())
                .params("token", token())
                .params("touid", touid)
                .params("type", type)
                .params("extra", extra)
                .params("option_id", optionId)
                .execute(callback);
    }

    /**
     * Turns the int into its decimal text, for example 3 into "3", and sends it through the String
     * overload.
     */
    public static void reportSubmitV2(String touid, int type, String extra, int optionId,
                                      NoArrayDataHttpCallback callback) {
        reportSubmitV2(touid, type, extra, String.valueOf(optionId), callback);
    }

    public static void getMyVip(HttpCallback callback) {
        HttpClient.getInstance().get("Vip.MyVip", "getMyVip")
                .params("uid", uid())
                .params("token", token())
                .execute(callback);
    }

    /**
     * country_code and channel are passed to the server unchanged.
     */
    public static void getMyGlobalVip(String countryCode, String channel, HttpCallback callback) {
        HttpClient.getInstance().get("Vip.GlobalVip", "getMyGlobalVip")
                .params("uid", uid())
                .params("token", token())
                .params("country_code", countryCode)
                .params("channel", channel)
                .execute(callback);
    }

    /** params carries uid, token and the order fields as the caller set them. */
    public static void getGooglePlayVipOrder(Map<String, String> params, HttpCallback callback) {
        // Adds no uid or token of its own. The map is the whole form.
        PostRequest<JsonBean> request = HttpClient.getInstance().post("Vip.GetGooglePlayOrder", "getGooglePlayOrder");
        // Each entry becomes one form param, so a key left out of the map is simply not sent.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        request.execute(callback);
    }

    /**
     * Reports a Google Play purchase to the server by its purchase token, order, product and
     * package, as a POST with the session's uid and token.
     */
    public static void notifyGoogleVip(String purchaseToken, String objectId, String packageName,
                                       String orderId, String productId, HttpCallback callback) {
        HttpClient.getInstance().post("Vip.NotifyGooglePay", "notifyGoogleVip")
                .params("uid", uid())
                .params("token", token())
                .params("purchaseToken", purchaseToken)
                .params("objectId", objectId)
                .params("packageName", packageName)
                .params("orderId", orderId)
                .params("productId", productId)
                .execute(callback);
    }

    /**
     * type is forwarded unchanged as the server's "type" param.
     */
    public static void checkNeedVip(int type, HttpCallback callback) {
        HttpClient.getInstance().get("Vip.CheckNeedVip", "checkNeedVip")
                .params("uid", uid())
                .params("token", token())
                .params("type", type)
                .execute(callback);
    }

    public static void getEnjoySpecial(HttpCallback callback) {
        HttpClient.getInstance().get("Vip.EnjoySpecial", "getEnjoySpecial")
                .params("uid", uid())
                .params("token", token())
                .execute(callback);
    }

    /** Tells touid of an action (comment, photo or video opened, visit...) by fromUid. */
    public static void messagePush(int action, int type, String fromName, String content,
                                   String fromUid, String touid, HttpCallback callback) {
        // fromUid is sent as "fromid", apart from "uid", which is always the session's own user.
        HttpClient.getInstance().post("Im.MessagePush", "messagePush")
                .params("uid", uid())
                .params("token", token())
                .params("action", action)
                .params("type", type)
                .params("fromname", fromName)
                .params("content", content)
                .params("fromid", fromUid)
                .params("touid", touid)
                .execute(callback);
    }

    /**
     * Uses the no-array GET, so the reply's data.info reaches the callback as one object's JSON
     * text.
     */
    public static void checkUpdateV2(int type, NoArrayDataHttpCallback callback) {
        HttpClient.getInstance().getNoArrayData("Home.CheckUpdateV2", "checkUpdateV2")
                .params("uid", uid())
                .params("token", token())
                .params("type", type)
                .execute(callback);
    }

    public static void buyPhoto(String photoId, HttpCallback callback) {
        HttpClient.getInstance().get("Photo.BuyPhoto", "buyPhoto")
                .params("uid", uid())
                .params("token", token())
                .params("photoid", photoId)
                .execute(callback);
    }

    public static void videoCharge(String videoId, HttpCallback callback) {
        HttpClient.getInstance().get("Video.VideoCharge", "videoCharge")
                .params("uid", uid())
                .params("token", token())
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * Shares the tag "getAnchorCheck" with checkVideoCanSee, so cancelling that tag stops either
     * check.
     */
    public static void checkPhotoCanSee(String photoId, String touid, HttpCallback callback) {
        HttpClient.getInstance().get("Photo.CheckCanSee", "getAnchorCheck")
                .params("uid", uid())
                .params("token", token())
                .params("photoid", photoId)
                .params("touid", touid)
                .execute(callback);
    }

    public static void checkVideoCanSee(String videoId, String touid, HttpCallback callback) {
        HttpClient.getInstance().get("Video.CheckCanSee", "getAnchorCheck")
                .params("uid", uid())
                .params("token", token())
                .params("videoid", videoId)
                .params("touid", touid)
                .execute(callback);
    }

    /** The translations come back in the order of texts. */
    public static void translateText(String[] texts, String targetLanguage, final TranslateCallback callback) {
        PostRequest<JsonBean> request = HttpClient.getInstance().post("Im.Translate", "translateText")
                .params("uid", uid())
                .params("token", token())
                .params("target", targetLanguage);
        // The false flag makes OkGo append rather than replace. All texts go out under the same
        // key "text" in array order; for example ["hi", "bye"] sends text=hi and then text=bye.
        for (String text : texts) {
            request.params("text", text, false);
        }
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 with any non-null info counts as success, even an empty array, which
                // gives an empty list. Arrays.asList wraps info as a fixed-size list.
                if (code == 0 && info != null) {
                    callback.onSuccess(Arrays.asList(info));
                } else {
                    // A non-zero code or a null info passes the server's msg to onError.
                    callback.onError(msg);
                }
            }

            @Override
            public void onError(String msg) {
                // Request failures reported through HttpCallback.onError also end at the caller's
                // onError.
                callback.onError(msg);
            }
        });
    }

    public static void getUploadQiNiuToken(HttpCallback callback) {
        HttpClient.getInstance().get("Upload.GetQiNiuToken", "getUploadQiNiuToken")
                .params("uid", uid())
                .params("token", token())
                .execute(callback);
    }

    public static void getCommonWordsList(HttpCallback callback) {
        HttpClient.getInstance().get("Im.GetCommonWords", "getCommonWordsList")
                .params("uid", uid())
                .params("token", token())
                .execute(callback);
    }

    public static void addCommonWords(String content, HttpCallback callback) {
        HttpClient.getInstance().post("Im.AddCommonWords", "addCommonWords")
                .params("uid", uid())
                .params("token", token())
                .params("content", content)
                .execute(callback);
    }

    public static void editCommonWords(String id, String content, HttpCallback callback) {
        HttpClient.getInstance().post("Im.EditCommonWords", "editCommonWords")
                .params("uid", uid())
                .params("token", token())
                .params("id", id)
                .params("content", content)
                .execute(callback);
    }

    public static void deleteCommonWords(String id, HttpCallback callback) {
        HttpClient.getInstance().post("Im.DelCommonWords", "deleteCommonWords")
                .params("uid", uid())
                .params("token", token())
                .params("id", id)
                .execute(callback);
    }

    /** ids: the word ids in their new order, comma separated. */
    public static void saveWordListOrder(String ids, HttpCallback callback) {
        // ids is sent as the caller built it; the server receives the comma-separated order
        // unchanged.
        HttpClient.getInstance().post("Im.SortCommonWords", "saveWordListOrder")
                .params("uid", uid())
                .params("token", token())
                .params("ids", ids)
                .execute(callback);
    }
}
