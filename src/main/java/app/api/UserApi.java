/*
 * Static helpers that send requests for user, feed, match, album, purchase and login features
 * through the shared HttpClient singleton. Most of them read the uid and token from AppSession at
 * call time and pass the caller's callback straight to execute, so authenticated calls rely on the
 * session already holding those values. getLikeMessageList and getFreeTrial post JSON bodies and
 * parse the replies themselves with raw OkGo Callbacks: a code of 200 becomes success, and 700
 * sends the user to the login-invalid route. getNewBaseInfo and loadBaseInfo parse the profile
 * into AppSession.user. loadBaseInfo also copies prices and switch flags into AppPrefs and session
 * fields, then updates the shared settings item list.
 */
package app.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.miraro.chatbot.utils.NullSafePrefsWriter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.galnovo.common.CommonAppContext;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.bean.UserItemBean;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.http.HttpExceptionUtil;
import com.galnovo.common.http.JsonRef;
import com.galnovo.common.http.JsonRes;
import com.galnovo.common.http.NoArrayDataHttpCallback;
import com.galnovo.main.bean.MainMeUserBean;
import com.galnovo.main.http.NotifityGooglePayDataHttpCallback;

import app.callback.ResultCallback;
import app.common.AppPrefs;
import app.common.AppRouter;
import app.common.Md5Util;
import app.common.NumberFormatter;
import app.res3.AppSession;

import java.util.List;
import java.util.Locale;

import okhttp3.Response;

import org.json.JSONException;

/**
 * 用户相关接口
 */
public class UserApi {

    /**
     * Posts the session uid and token to User.GetGiftbagInfo. The reply is handed to the callback
     * without any processing here.
     */
    public static void getGiftBag(HttpCallback callback) {
        HttpClient.getInstance().post("User.GetGiftbagInfo", "giftBag")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 获取用户主页
     *
     * @param liveUid  主页用户id
     * @param callback
     */
    public static void getUserHome(String liveUid, HttpCallback callback) {
        // Uses GET and sends the viewer's uid together with the target liveUid, with no token, so
        // only the uid identifies the viewer.
        HttpClient.getInstance().get("User.getUserHome", "getUserHome")
                .params("uid", AppSession.getInstance().getUid())
                .params("liveuid", liveUid)
                .execute(callback);
    }

    /**
     * 获取商品列表
     *
     * @param callback
     */
    public static void getSkuList(NoArrayDataHttpCallback callback) {
        // Adds a fixed package identifier and the default locale's country code to the uid and
        // token. For example, an en_US locale sends "US", and a locale with no country sends an
        // empty string.
        HttpClient.getInstance().noArrayDataPost("Trade.GetSkuList", "TradeGetSkuList")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("package", "oye_lite_android")
                .params("country_code", Locale.getDefault().getCountry())
                .execute(callback);
    }

    /**
     * 喜欢动态
     *
     * @param callback
     */
    public static void feedLike(String id, NoArrayDataHttpCallback callback) {
        // A null callback is replaced with NoOpCallback so that execute always gets a handler,
        // which lets callers like a feed without listening for the result.
        HttpClient.getInstance().noArrayDataPost("Tweet.Like", "feedLike")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("id", id)
                .execute(callback == null ? new NoOpCallback() : callback);
    }

    /**
     * 获取动态评论列表
     *
     * @param id
     * @param page
     * @param callback
     */
    public static void getFeedCommentaries(String id, int page, NoArrayDataHttpCallback callback) {
        // Pages have a fixed size of 20. The page number is sent as given, so the caller and the
        // server must agree on whether counting starts at 0 or 1.
        HttpClient.getInstance().noArrayDataPost("Tweet.GetReviews", "getFeedCommentaries")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("tweet_id", id)
                .params("page", page)
                .params("size", 20)
                .execute(callback);
    }

    /** One page (20) of the gifts sent to a feed. */
    public static void getFeedGifts(String id, int page, NoArrayDataHttpCallback callback) {
        // Same request shape as the review list, but for the gifts endpoint, keyed by tweet_id
        // with 20 items per page.
        HttpClient.getInstance().noArrayDataPost("Tweet.GetGifts", "getFeedGifts")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("tweet_id", id)
                .params("page", page)
                .params("size", 20)
                .execute(callback);
    }

    /**
     * 取消喜欢动态
     *
     * @param callback
     */
    public static void cancelFeedLike(String id, NoArrayDataHttpCallback callback) {
        // Like feedLike, a null callback falls back to NoOpCallback, so unliking can also be
        // fire-and-forget.
        HttpClient.getInstance().noArrayDataPost("Tweet.CancelLike", "feedCancelLike")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("id", id)
                .execute(callback == null ? new NoOpCallback() : callback);
    }

    /**
     * 删除动态评论
     *
     * @param id
     * @param callback
     */
    public static void deleteFeedCommentary(String id, NoArrayDataHttpCallback callback) {
        // Deletes one review by its own id; unlike the list calls, no tweet id is sent.
        HttpClient.getInstance().noArrayDataPost("Tweet.DeleteReview", "deleteFeedCommentary")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("id", id)
                .execute(callback);
    }

    /**
     * postId goes as tweet_id and commentId as review_id, so one call carries both the feed and
     * the review being answered, with the text in content.
     */
    public static void addFeedComment(String postId, String commentId, String content, NoArrayDataHttpCallback callback) {
        HttpClient.getInstance().noArrayDataPost("Tweet.AddReview", "feedComment")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("tweet_id", postId)
                .params("review_id", commentId)
                .params("content", content)
                .execute(callback);
    }

    /**
     * 获取喜欢我的消息列表
     *
     * @param mutual
     * @param callback
     */
    public static void getLikeMessageList(int mutual, HttpCallback callback) {
        // The body is built by hand with org.json. If a put throws, the exception is printed and
        // the request still goes out with whichever fields were added before the failure.
        org.json.JSONObject jsonObj = new org.json.JSONObject();
        try {
            jsonObj.put("uid", AppSession.getInstance().getUid());
            jsonObj.put("token", AppSession.getInstance().getToken());
            jsonObj.put("mutual", mutual);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts JSON to a path-style endpoint instead of a dotted service name. The anonymous
        // Callback does the parsing and dispatch that HttpCallback would otherwise do.
        HttpClient.getInstance().postJson("eas/messages/like/list", jsonObj).execute(new Callback() {
            @Override
            public Object convertResponse(Response response) throws Throwable {
                // Reads the whole body as a string and maps it to JsonRes with fastjson. onSuccess
                // then gets this converted object back through response.body().
                JsonRes jsonRes = JSON.parseObject(response.body().string(), JsonRes.class);
                return jsonRes;
            }

            // The cache, progress, start and finish hooks are left empty, so this request only
            // reacts to conversion, success and error.
            @Override
            public void onCacheSuccess(com.lzy.okgo.model.Response response) {

            }


            @Override
            public void downloadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response response) {
                // Dispatch rules: a null JsonRes calls nothing. Code 200 calls onSuccess with 200
                // and wraps the single data string in a one-element array to fit HttpCallback's
                // String[] shape. Code 700 routes to login-invalid and does not tell the callback.
                // Any other code, for example {"code":500,"msg":"x"}, calls onError("x"). Callers
                // on this path receive 200, not the 0 that the HttpCallback handlers later in this
                // class check for.
                JsonRes jsonRes = (JsonRes) response.body();
                if (jsonRes != null) {
                    if (200 == jsonRes.getCode()) {
                        if (callback != null) {
                            callback.onSuccess(200, jsonRes.getMsg(), new String[]{jsonRes.getData()});
                        }
                    } else {
                        int code = jsonRes.getCode();
                        String msg = jsonRes.getMsg();
                        if (700 == jsonRes.getCode()) {
                            AppRouter.navigateToLoginInvalid(jsonRes.getMsg());
                        } else if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response response) {
                // Transport failures reach the callback as the text that HttpExceptionUtil builds
                // from the response's exception. Nothing happens when there is no callback.
                if (callback != null) {
                    HttpExceptionUtil httpExceptionUtil = HttpExceptionUtil.INSTANCE;
                    Throwable exception = response.getException();
                    String msg = httpExceptionUtil.getExceptionTypeMsg(exception);
                    callback.onError(msg);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart(Request request) {

            }

            @Override
            public void uploadProgress(Progress progress) {

            }
        });
    }

    /**
     * 获取免费试用活动信息
     *
     * @param callback
     */
    public static void getFreeTrial(NoArrayDataHttpCallback callback) {
        // The body holds only the session token; no uid is sent on this call.
        org.json.JSONObject jsonObj = new org.json.JSONObject();
        try {
            jsonObj.put("token", AppSession.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // postJsonRec with JsonRef uses a different reply envelope, with statusCode, message and
        // data, instead of JsonRes's code, msg and data.
        HttpClient.getInstance().postJsonRec("ref/activity/freeTrail/v2", jsonObj).execute(new Callback() {
            @Override
            public Object convertResponse(Response response) throws Throwable {
                JsonRef jsonRef = JSON.parseObject(response.body().string(), JsonRef.class);
                return jsonRef;
            }

            @Override
            public void onCacheSuccess(com.lzy.okgo.model.Response response) {

            }


            @Override
            public void downloadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response response) {
                // A statusCode of 200 passes message and data to the NoArrayDataHttpCallback as a
                // plain string rather than an array. A statusCode of 700 routes to the
                // login-invalid screen.
                JsonRef jsonRef = (JsonRef) response.body();
                if (jsonRef != null) {
                    if (200 == jsonRef.getStatusCode()) {
                        if (callback != null) {
                            callback.onSuccess(200, jsonRef.getMessage(), jsonRef.getData());
                        }
                    } else {
                        int code = jsonRef.getStatusCode();
                        String msg = jsonRef.getMessage();
                        if (700 == jsonRef.getStatusCode()) {
                            AppRouter.navigateToLoginInvalid(jsonRef.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response response) {
                // Transport failures call the no-argument onError of NoArrayDataHttpCallback.
                if (callback != null) {
                    HttpExceptionUtil httpExceptionUtil = HttpExceptionUtil.INSTANCE;
                    Throwable exception = response.getException();
                    httpExceptionUtil.getExceptionTypeMsg(exception);
                    callback.onError();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart(Request request) {

            }

            @Override
            public void uploadProgress(Progress progress) {

            }
        });

    }

    /**
     * Its empty onSuccess ignores the reply. feedLike and cancelFeedLike use it when the caller
     * passes null. Behaviour on errors is whatever NoArrayDataHttpCallback provides.
     */
    public static class NoOpCallback extends NoArrayDataHttpCallback {
        @Override
        public void onSuccess(int code, String msg, String info) {

        }
    }


    /**
     * 获取动态消息列表
     *
     * @param callback
     */
    public static void getFeedNotification(int page, NoArrayDataHttpCallback callback) {
        // Pages of the caller's own feed notifications, 20 per page, for the session uid.
        HttpClient.getInstance().noArrayDataPost("Tweet.MessageList", "getFeedNotification")
                .params("uid", AppSession.getInstance().getUid())//自己的uid
                .params("token", AppSession.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .execute(callback);
    }

    /**
     * google购买成功
     *
     * @param packageName
     * @param productId
     * @param token
     * @param orderId
     * @param orderNo
     * @param orderType
     * @param callback
     */
    public static void finishGooglePay(String packageName, String productId, String token, String orderId, String orderNo, int orderType, NotifityGooglePayDataHttpCallback callback) {
        // Posts to the path-style trade/finishGoogle through the no-service variant of the post
        // builder. The token argument goes as purchaseToken, while the session token stays in
        // token. Note the naming: orderId goes as "orderId", but orderNo goes as "order_id".
        HttpClient.getInstance().noServiceNoArrayDataPost("trade/finishGoogle", "TradeCreateOrder")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("packageName", packageName)
                .params("productId", productId)
                .params("purchaseToken", token)
                .params("orderId", orderId)
                .params("order_id", orderNo)
                .params("order_type", orderType)
                .execute(callback);

    }

    /**
     * 创建google创建订单
     *
     * @param chargeId
     * @param payWay
     * @param callback
     */
    public static void createOrder(String chargeId, String payWay, NoArrayDataHttpCallback callback) {
        // Besides the charge id and pay method, this sends the app package name, a fixed gp of 1,
        // the AppsFlyer device id for the app context, and AppSession.fallbackText as idfa.
        HttpClient.getInstance().noArrayDataPost("Trade.CreateOrder", "TradeCreateOrder")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("charge_id", chargeId)
                .params("packagename", CommonAppContext.instance.getPackageName())
                .params("gp", 1)
                .params("appsflyer_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonAppContext.instance))
                .params("idfa", AppSession.fallbackText)
                .params("paymethod", payWay)
                .execute(callback);
    }

    /**
     * 获取消息数量
     */
    public static void getMessageNum(NoArrayDataHttpCallback callback) {
        // Asks for the feed message counts for the session user; there are no other parameters.
        HttpClient.getInstance().noArrayDataPost("Tweet.MessageNum", "feedMessageNum")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 获取话题动态
     */
    public static void getTopicDynamic(String topic, String topicName, int page, NoArrayDataHttpCallback callback) {
        // Sends both the topic key and its display name, plus the page, with 20 items per page.
        HttpClient.getInstance().noArrayDataPost("Tweet.topicList", "DynamicgetTopicDynamic")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("page", page)
                .params("topic", topic)
                .params("topicname", topicName)
                .params("size", 20)
                .execute(callback);
    }

    /**
     * 关注正在直播主播或关注列表
     */
    public static void getAnchorFlowOrAttention(String url, int page, NoArrayDataHttpCallback callback) {
        // The caller supplies the API name in url, so one method serves both lists. Only the
        // endpoint changes; the uid, token, page and size of 20 stay the same.
        HttpClient.getInstance().noArrayDataPost(url, "getAnchorFlowOrAttention")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .execute(callback);
    }

    /**
     * 获取本人的动态
     */
    public static void getMyFeeds(int page, NoArrayDataHttpCallback callback) {
        // Uses the same Tweet.my endpoint as getUserFeeds but without touid, so the server answers
        // for the session user.
        HttpClient.getInstance().noArrayDataPost("Tweet.my", "getMyFeeds")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .execute(callback);

    }

    /** One page of a user's published feeds (his home). */
    public static void getUserFeeds(String touid, int page, NoArrayDataHttpCallback callback) {
        // Adding touid makes Tweet.my return that user's feeds instead of the caller's own, with
        // 20 items per page.
        HttpClient.getInstance().noArrayDataPost("Tweet.my", "getUserFeeds")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("touid", touid)
                .params("page", page)
                .params("size", 20)
                .execute(callback);
    }

    /**
     * 删除动态
     */
    public static void deleteFeed(String id, NoArrayDataHttpCallback callback) {
        // Deletes one feed by id for the session user.
        HttpClient.getInstance().noArrayDataPost("Tweet.destroy", "deleteFeed")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("id", id)
                .execute(callback);
    }

    /**
     * 获取访客数据
     *
     * @param page
     * @param callback
     */
    public static void getMyVisitors(int page, NoArrayDataHttpCallback callback) {
        // The visitor list uses pages of 50, unlike the 20 used by the feed lists.
        HttpClient.getInstance().noArrayDataPost("Visitor.myVisitHistory", "getMyVisitors")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("page", page)
                .params("size", 50)
                .execute(callback);
    }

    /**
     * Sent as a GET. The meaning of type and the format of value are decided by the server; this
     * method passes both through unchanged.
     */
    public static void setUserInfo(int type, String value, HttpCallback callback) {
        HttpClient.getInstance().get("User.SetUserInfo", "setUserInfo")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("type", type)
                .params("value", value)
                .execute(callback);
    }

    /**
     * 更新消息处理时间
     *
     * @param key
     * @param callback
     */
    public static void updateMessageHandleTime(String key, HttpCallback callback) {
        // The key argument becomes the parameter name itself, always with the value 1. For
        // example, key "like" sends like=1 along with the uid and token.
        HttpClient.getInstance().get("Im.UpdateMessageHandleTime", "updateMessageHandleTime")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params(key, 1)
                .execute(callback);
    }

    /**
     * 获取我的基础信息
     *
     * @param resultCallback
     */
    public static void getNewBaseInfo(ResultCallback<MainMeUserBean> resultCallback) {
        // On code 0 with a non-empty info array, info[0] is parsed into a MainMeUserBean, stored
        // in AppSession.user, and then passed to resultCallback. Any other code, or an empty or
        // null info, returns early, so resultCallback is not called in those cases.
        HttpClient.getInstance().get("User.GetNewBaseInfo", "getNewBaseInfo")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code != 0) {
                            return;
                        }
                        if (info == null || info.length <= 0) {
                            return;
                        }
                        JSONObject obj = JSON.parseObject(info[0]);
                        MainMeUserBean userBean = JSON.toJavaObject(obj, MainMeUserBean.class);
                        AppSession.getInstance().user = userBean;

                        if (resultCallback != null) {
                            resultCallback.onResult(userBean);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure reported as a message reaches the caller as onResult(null), so
                        // callers must treat null as "no profile".
                        if (resultCallback != null) {
                            resultCallback.onResult(null);
                        }
                    }
                });
    }

    /**
     * Passes the current session uid and token to loadBaseInfo.
     */
    public static void getBaseInfo(ResultCallback<UserBean> resultCallback, String countryCode) {
        loadBaseInfo(AppSession.getInstance().getUid(), AppSession.getInstance().getToken(), resultCallback, countryCode);
    }

    /**
     * Takes uid and token as arguments rather than reading them from AppSession, so the profile
     * can be loaded with credentials other than the stored session's.
     */
    public static void loadBaseInfo(String uid, String token, ResultCallback<UserBean> resultCallback, String countryCode) {

        // countryCode is appended to the second builder string. For example, "US" gives
        // "getBaseInfoUS", and a null countryCode gives "getBaseInfonull" through Java string
        // concatenation.
        HttpClient.getInstance().get("User.getBaseInfo", "getBaseInfo" + countryCode)
                .params("uid", uid)
                .params("token", token)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Same guards as getNewBaseInfo: only code 0 with at least one info
                        // element goes on, and the other cases return without calling
                        // resultCallback.
                        if (code != 0) {
                            return;
                        }
                        if (info == null || info.length <= 0) {
                            return;
                        }
                        // info[0] is parsed once. The same JSONObject feeds both the UserBean
                        // mapping and the raw field reads below.
                        JSONObject obj = JSON.parseObject(info[0]);
                        UserBean userBean = JSON.toJavaObject(obj, UserBean.class);
                        AppSession.getInstance().user = userBean;

                        // video_value is saved in prefs under userPriceVideo and also put into
                        // AppSession.nickname. The id 6 settings item below reads nickname back as
                        // its price text.
                        String userPriceVideo = obj.getString("video_value");
                        NullSafePrefsWriter.saveString(AppPrefs.getInstance().prefs,
                                "userPriceVideo", userPriceVideo);
                        AppSession.getInstance().nickname = userPriceVideo;

                        // voice_value is saved under userPriceVoice and put into
                        // AppSession.sessionKey, which the id 7 item below uses as its price text.
                        String userPriceVoice = obj.getString("voice_value");
                        NullSafePrefsWriter.saveString(AppPrefs.getInstance().prefs,
                                "userPriceVoice", userPriceVoice);
                        AppSession.getInstance().sessionKey = userPriceVoice;

                        // 开启免打扰
                        Boolean disturb = obj.getIntValue("isdisturb") == 1;
                        // fastjson's getIntValue returns 0 for a missing field, so only an
                        // isdisturb of exactly 1 gives true. The flag is saved as
                        // userSwitchDisturb and held in AppSession.isVip.
                        com.facebook.login.PrefsFlagWriter.putBoolean(AppPrefs.getInstance().prefs,
                                "userSwitchDisturb", disturb);
                        AppSession.getInstance().isVip = disturb;

                        // 是否支持视频通话
                        Boolean isvideo = obj.getIntValue("isvideo") == 1;
                        // isvideo is handled the same way: 1 means true and anything else means
                        // false. The value goes to userSwitchVideo and to
                        // AppSession.notificationsEnabled.
                        com.facebook.login.PrefsFlagWriter.putBoolean(AppPrefs.getInstance().prefs,
                                "userSwitchVideo", isvideo);
                        AppSession.getInstance().notificationsEnabled = isvideo;

                        // 是否支持语音聊天
                        Boolean isvoice = obj.getIntValue("isvoice") == 1;
                        // isvoice is handled the same way and goes to userSwitchVoice and to
                        // AppSession.soundEnabled.
                        com.facebook.login.PrefsFlagWriter.putBoolean(AppPrefs.getInstance().prefs,
                                "userSwitchVoice", isvoice);
                        AppSession.getInstance().soundEnabled = isvoice;
                        // The list field holds the settings items as a JSON array string. When it
                        // is missing or empty, the item update is skipped and the session keeps
                        // its previous userItems.
                        String list = obj.getString("list");
                        if (!TextUtils.isEmpty(list)) {
                            try {
                                // The parsed list goes into AppSession.userItems before the loop,
                                // so the changes made below land on the same objects the session
                                // holds.
                                List<UserItemBean> listArray = JSON.parseArray(list, UserItemBean.class);
                                AppSession.getInstance().userItems = listArray;
                                // Only ids 8 (do not disturb), 6 (video) and 7 (voice) are
                                // changed; other items stay as parsed. The three Boolean session
                                // fields were just assigned non-null values above, so their null
                                // checks do not fire here. The string fallbacks to prefs apply
                                // when the price from the reply was empty.
                                for (UserItemBean item : listArray) {
                                    final int id = item.getId();
                                    if (id == 8) { // 免打扰

                                        if (AppSession.getInstance().isVip == null) {
                                            AppSession.getInstance().isVip = AppPrefs.getInstance().prefs.getBoolean(
                                                    "userSwitchDisturb", false);
                                        }
                                        item.setRadioBtnChecked(AppSession.getInstance().isVip);
                                    } else if (id == 6) { // 视频聊天

                                        if (AppSession.getInstance().notificationsEnabled == null) {
                                            AppSession.getInstance().notificationsEnabled = AppPrefs.getInstance().prefs.getBoolean("userSwitchVideo", false);
                                        }
                                        item.setRadioBtnChecked(AppSession.getInstance().notificationsEnabled);

                                        if (TextUtils.isEmpty(AppSession.getInstance().nickname)) {
                                            AppSession.getInstance().nickname = AppPrefs.getInstance().prefs.getString("userPriceVideo", "");
                                        }
                                        item.setPriceText(AppSession.getInstance().nickname);
                                    } else if (id == 7) { // 语音聊天
                                        if (AppSession.getInstance().soundEnabled == null) {
                                            AppSession.getInstance().soundEnabled = AppPrefs.getInstance().prefs.getBoolean("userSwitchVoice", false);
                                        }
                                        item.setRadioBtnChecked(AppSession.getInstance().soundEnabled);

                                        if (TextUtils.isEmpty(AppSession.getInstance().sessionKey)) {
                                            AppSession.getInstance().sessionKey = AppPrefs.getInstance().prefs.getString("userPriceVoice", "");
                                        }
                                        item.setPriceText(AppSession.getInstance().sessionKey);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                        // The full raw profile JSON is stored under userInfo after all fields have
                        // been processed, and only then is the caller notified.
                        NullSafePrefsWriter.saveString(AppPrefs.getInstance().prefs, "userInfo", info[0]);
                        if (resultCallback != null) {
                            resultCallback.onResult(userBean);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Like getNewBaseInfo, a message-only error reports onResult(null).
                        if (resultCallback != null) {
                            resultCallback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(String msg, Throwable throwable) {
                        // Calls super first so that HttpCallback's own handling still runs, then
                        // passes both the message and the throwable to the caller's onError.
                        super.onError(msg, throwable);
                        if (resultCallback != null) {
                            resultCallback.onError(msg, throwable);
                        }
                    }
                });

    }


    /**
     * A POST that returns the photo data of the edit-profile page for the session user.
     */
    public static void getUserEditBasePhoto(NoArrayDataHttpCallback callback) {
        HttpClient.getInstance().noArrayDataPost("User.getUserEditBasePhoto", "getUserEditBasePhoto")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }

    /**
     * A GET for the editable base profile fields of the session user.
     */
    public static void getUserEditBase(HttpCallback callback) {
        HttpClient.getInstance().get("User.GetUserEditBase", "getUserEditBase")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }


    /**
     * Sends type and value to User.SetAuthInfo. uploadPersonalEdit calls the same endpoint with
     * the same parameters and differs only in the second builder string.
     */
    public static void setAuthInfo(int type, String value, HttpCallback callback) {
        HttpClient.getInstance().get("User.SetAuthInfo", "setAUuhInfo")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("type", type)
                .params("value", value)
                .execute(callback);
    }

    /**
     * The uploaded file url is sent as the value parameter of User.SetAuthInfo, with type choosing
     * which field it fills.
     */
    public static void uploadPersonalEdit(int type, String url, HttpCallback callback) {
        HttpClient.getInstance().get("User.SetAuthInfo", "uploadNewPersonalEdit")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("type", type)
                .params("value", url)
                .execute(callback);
    }

    /**
     * 更换背景
     */
    public static void setWall(int action, int oldid, String oldthumb, String newthumb, HttpCallback callback) {
        // The parameter names shift: the int oldid goes as "type", oldthumb as "oldid", and
        // newthumb as "newid", while action is passed as given.
        HttpClient.getInstance().get("Wall.SetWall", "setWall")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("action", action)
                .params("type", oldid)
                .params("oldid", oldthumb)
                .params("newid", newthumb)
                .execute(callback);
    }

    /**
     * 编辑wall墙图，请求带签名
     *
     * @param type
     * @param thumb
     * @param callback
     */
    public static void setEditWall(int type, String thumb, HttpCallback callback) {
        // The sign is the MD5 of "thumb=<thumb>&uid=<uid>&" followed by the sign key string. For
        // example, thumb "a.jpg" and uid "42" hash "thumb=a.jpg&uid=42&" plus the key. The field
        // order and separators have to match what the server hashes.
        String sign = Md5Util.md5(NumberFormatter.concat("thumb=", thumb, "&uid=", AppSession.getInstance().getUid(), "&",
                "YOUR_SIGN_KEY"));
        HttpClient.getInstance().get("Wall.setEditWallV2", "setEditWallV2")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("thumb", thumb)
                .params("type", type)
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * 删除wall墙图
     *
     * @param wallId
     * @param callback
     */
    public static void deleteEditWall(String wallId, HttpCallback callback) {
        // Deletes one wall image by its wallid. Unlike setEditWall, no sign is sent.
        HttpClient.getInstance().get("Wall.delEditWallV2", "delEditWallV2")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("wallid", wallId)
                .execute(callback);
    }

    /**
     * 获取我的相册
     *
     * @param page
     * @param callback
     */
    public static void getMyAlbum(int page, HttpCallback callback) {
        // The album endpoints page with "p" rather than the "page" used by the Tweet calls.
        HttpClient.getInstance().get("Photo.MyPhoto", "getMyAlbum")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("p", page)
                .execute(callback);
    }

    /**
     * 删除相册照片
     *
     * @param photoId
     * @param callback
     */
    public static void deletePhoto(String photoId, HttpCallback callback) {
        // Removes one photo from the session user's album, identified by photoid.
        HttpClient.getInstance().get("Photo.DelPhoto", "deletePhoto")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("photoid", photoId)
                .execute(callback);
    }

    /** The server config, asked again as at launch. */
    public static void requestConfig(HttpCallback callback) {
        // Sends neither uid nor token. The channel comes from ActivityHolder.getChannel with
        // "google-lite" as its second argument, and the app's package name is sent with it.
        HttpClient.getInstance().get("Home.getConfig", "getConfig")
                .params("channel", app.analytics.store.ActivityHolder.getChannel(CommonAppContext.instance, "google-lite"))
                .params("packageName", CommonAppContext.instance.getPackageName())
                .execute(callback);
    }

    /**
     * 获取匹配设置
     */
    public static void getMatchSetting(HttpCallback callback) {
        // Like createOrder, this adds the AppsFlyer device id and AppSession.fallbackText as idfa
        // to the uid and token.
        HttpClient.getInstance().get("Match.GetMatchSetings", "getMatchV3Setting")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("appsflyer_id", AppsFlyerLib.getInstance()
                        .getAppsFlyerUID(CommonAppContext.instance))
                .params("idfa", AppSession.fallbackText)
                .execute(callback);
    }

    /**
     * 随机匹配
     *
     * @param callback
     */
    public static void matchStart(int sex, NoArrayDataHttpCallback callback) {
        // getNoArrayData is the GET builder for NoArrayDataHttpCallback. sex is passed through as
        // given to filter the match.
        HttpClient.getInstance().getNoArrayData("Match.UserMatch", "matchV3AudienceStart")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("sex", sex)
                .execute(callback);
    }

    /**
     * anchor 随机匹配
     *
     * @param callback
     */
    public static void matchAnchorStart(NoArrayDataHttpCallback callback) {
        // The anchor side starts matching without a sex filter. matchAnchorCancel is its
        // counterpart.
        HttpClient.getInstance().getNoArrayData("Match.AnchorMatch", "matchV3AnchorStart")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 主播取消随机匹配
     *
     * @param callback
     */
    public static void matchAnchorCancel(HttpCallback callback) {
        // Cancels the anchor's matching; the viewer side uses matchCancel.
        HttpClient.getInstance().get("Match.AnchorCancel", "matchV3AnchorCancel")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 取消随机匹配
     *
     * @param callback
     */
    public static void matchCancel(HttpCallback callback) {
        // Cancels the viewer's matching started by matchStart.
        HttpClient.getInstance().get("Match.UserCancel", "matchV3AudienceCancel")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 执行匹配轮询
     *
     * @param callback
     */
    public static void getMatchOnGoing(String roomId, HttpCallback callback) {
        // Sends one poll per call and has no loop, so the caller repeats it for the room it got
        // from matching.
        HttpClient.getInstance().get("Match.MatchOnGoing", "matchV3OnGoing")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("roomId", roomId)
                .execute(callback);
    }

    /**
     * 挂断匹配
     */
    public static void hangUp(String roomId, NoArrayDataHttpCallback callback) {
        // The same string is given both as the API name and as the second builder argument.
        HttpClient.getInstance().getNoArrayData("Match.HangUp", "Match.HangUp")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("roomId", roomId)
                .execute(callback);
    }

    /**
     * 获取历史记录
     *
     * @param callback
     */
    public static void getHistoryRecord(HttpCallback callback) {
        // Calls User.getNewBaseInfo, the same service that getNewBaseInfo calls with different
        // casing, but hands the raw reply to the callback without parsing or storing it in the
        // session.
        HttpClient.getInstance().get("User.getNewBaseInfo", "historyRecord")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 获取关注列表
     *
     * @param touid
     * @param page
     * @param callback
     */
    public static void getFollowList(String touid, int page, HttpCallback callback) {
        // touid picks whose follow list to fetch, and p is the page.
        HttpClient.getInstance().get("User.getFollowsList", "getFollowList")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("touid", touid)
                .params("p", page)
                .execute(callback);
    }

    /**
     * 上报token接口
     *
     * @param pushtoken
     */
    public static void setPushToken(String pushtoken) {
        // Has no callback parameter; the result goes to CommonHttpUtil.NO_CALLBACK, so callers are
        // never told whether the upload worked.
        HttpClient.getInstance().post("User.Setpushtoken", "setPushToken")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("pushtoken", pushtoken)
                .execute(CommonHttpUtil.NO_CALLBACK);
    }

    /**
     * 获取验证码接口
     *
     * @param mobile
     */
    public static void getLoginCode(String mobile, String countryCode, HttpCallback httpCallback) {
        // Only the mobile number is signed: MD5 of "mobile=<mobile>&" plus the sign key.
        // countryCode is sent unsigned.
        String sign = Md5Util.md5(NumberFormatter.concat("mobile=", mobile, "&", "YOUR_SIGN_KEY"));
        HttpClient.getInstance().post("Login.getCode", "getLoginCode")
                .params("mobile", mobile)
                .params("country_code", countryCode)
                .params("sign", sign)
                .execute(httpCallback);
    }

    /** The likes summary (likeMeCount, newFansCount, mutualLike: the friends), as getLikeMessageList. */
    public static void getLikeList(int mutual, HttpCallback callback) {
        // Delegates to getLikeMessageList, so the same 200-success and 700-login-invalid handling
        // applies.
        getLikeMessageList(mutual, callback);
    }

    /** One page of the home tab's users: show_type 1 contacts, 2 online, 3 new users; 0 those of a language (id, "0" for all). */
    public static void getHomeUserList(int showType, String language, int page, HttpCallback callback) {
        // showType, language and page are sent as given. Paging uses "p", like the other Home and
        // Photo calls.
        HttpClient.getInstance().get("Home.GetUserList", "getHomeUserList")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("show_type", showType)
                .params("language", language)
                .params("p", page)
                .execute(callback);
    }

    /** One page of a user's private album, with whether the viewer may see each item (cansee 2). */
    public static void getUserAlbum(String touid, int page, HttpCallback callback) {
        // Pages a user's private album through "p", for the viewer in uid and the owner in touid.
        HttpClient.getInstance().get("Photo.GetPrivacyAlbum", "getUserAlbum")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("touid", touid)
                .params("p", page)
                .execute(callback);
    }

    /**
     * The tag is passed as given; which pending requests match it is decided by HttpClient.cancel.
     */
    public static void cancelRequests(String tag) {
        HttpClient.getInstance().cancel(tag);
    }


    public static void setTimezone(String timezone, HttpCallback callback) {
        // The timezone string goes out under the parameter name "offset".
        HttpClient.getInstance().get("User.SetTimezone", "User.SetTimezone")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("offset", timezone)
                .execute(callback);
    }

    public static void switchDisturb(boolean disturb, HttpCallback callback) {
        // The boolean is sent as isdisturb 1 or 0, the same encoding that loadBaseInfo reads back
        // from the profile.
        HttpClient.getInstance().get("User.SwitchDisturb", "setDisturbSwitch")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("isdisturb", (disturb) ? 1 : 0)
                .execute(callback);
    }

    /**
     * 获取国家列表
     *
     * @param callback
     */
    public static void getCountryList(int type, HttpCallback callback) {
        // Sends no uid or token, and the language is always "en" whatever the device locale.
        HttpClient.getInstance().post("Login.getCountryList", "getCountryList")
                .params("type", type)
                .params("lang", "en")
                .execute(callback);
    }

    /**
     * 第三方登录
     *
     * @param openId
     * @param accessToken the sign-in service's token of that account, which the server checks
     * @param nickname
     * @param avatar
     * @param type
     * @param marketingChannel
     */
    public static void loginByThird(String openId, String accessToken, String nickname, String avatar, int type, String marketingChannel, HttpCallback callback) {
        // Only the openid is signed, as MD5 of "openid=<openid>&" plus the sign key. The nickname
        // goes out as "nicename", source is fixed at 1, and the country comes from the default
        // locale alongside the same package identifier that getSkuList uses.
        String sign = Md5Util.md5(NumberFormatter.concat("openid=", openId, "&", "YOUR_SIGN_KEY"));
        HttpClient.getInstance().get("Login.userLoginByThird", "loginByThird")
                .params("openid", openId)
                .params("access_token", accessToken)
                .params("nicename", nickname)
                .params("avatar", avatar)
                .params("type", type)
                .params("source", 1)
                .params("sign", sign)
                .params("marketing_channel", marketingChannel)
                .params("country_code", Locale.getDefault().getCountry())
                .params("package", "oye_lite_android")
                .execute(callback);
    }
}
