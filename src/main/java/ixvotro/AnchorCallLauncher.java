/*
 * Starts paid one-to-one video calls from either side. launchAnchorCall asks the server to open a
 * call from the current user to an audience user, and checkAudienceCall asks whether the current
 * user may call an anchor. Both share the requesting flag, which blocks a second request until the
 * callback's onFinish clears it, so a repeated tap while one is pending only shows a toast. Each
 * server reply is a code plus JSON strings; the code decides between a chat screen, a dialog, the
 * VIP page or a toast, and most outcomes are reported through EventTracker with the float key.
 */
package ixvotro;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.ChatV2AnchorParam;
import com.galnovo.common.bean.ChatV2AudienceParam;
import com.galnovo.common.bean.UserBean;

import app.im.call.StringRes;

import app.common.AppRouter;
import app.common.StringResolver;
import app.common.ToastUtil;

import app.dialog3.CallTooMuchDialog;

import live.config.LiveParamsCallback;

import config.RemoteConfig;

import app.analytics.store.ActivityHolder;

import app.stats.EventTracker;

import app.stats.event.ClickEvent;

/**
 * 启动主播通话
 */

public class AnchorCallLauncher {

    public Context context;
    /**
     * Class name of the context, appended to each reported outcome to tell which screen started
     * the request.
     */
    public String activityName;
    /**
     * Set just before each request and cleared only in onFinish, so it stays true for the whole
     * time a request is outstanding.
     */
    public boolean requesting;

    /**
     * floatKey and type are not stored; only the context and its class name are kept.
     */
    public AnchorCallLauncher(Context context, String floatKey, String type) {
        this.context = context;
        activityName = context.getClass().getName();
    }

    /**
     * floatKey only tags the reports and floatType is not read. A null user returns at once,
     * before requesting is touched.
     */
    public void launchAnchorCall(String floatKey, int floatType, UserBean user) {
        if (user == null) return;
        if (requesting) {
            ToastUtil.show(StringResolver.getString(StringRes.please_dont_repeat_your_action));
            return;
        }
        requesting = true;
        ActivityHolder.requestAnchorCall(user.getId(), new LiveParamsCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with at least one info entry counts as success; info[0] is a JSON
                // object whose showid, zego_stream_id and total fields become the room id, push
                // stream id and price.
                if (code == 0 && info != null && info.length > 0 && user != null) {
                    super.onSuccess(code, msg, info);
                    JSONObject obj = JSON.parseObject(info[0]);
                    ChatV2AnchorParam param = new ChatV2AnchorParam();
                    param.setAudienceId(user.getId());
                    param.setAudienceAvatar(user.getAvatar());
                    param.setAudienceName(user.getUserNiceName());
                    // The call is marked active and billed by time before the anchor chat screen
                    // opens.
                    param.setActive(true);
                    param.setMustTimeCharge(true);
                    param.setRoomId(obj.getString("showid"));
                    param.setPushStreamId(obj.getString("zego_stream_id"));
                    param.setPrice(obj.getString("total"));
                    AppRouter.navigateToChatAnchor(param);
                    // Tracking errors are caught and printed so they cannot stop the success
                    // report below; a null user id is sent as an empty string.
                    try {
                        EventTracker.buildAndEnqueue(
                                new ClickEvent(
                                        "01010060503", (user.getId() != null) ? user.getId() : "", 14));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventTracker.reportResult(true, "Live.AnchorLaunch", floatKey, activityName + "--code--->" + code + "--msg--->" + msg);
                } else if (1201 == code) {
                    if (context instanceof AbsActivity && !((AbsActivity) context).isFinishing() && AppRouter.isCurrentActivity(((AbsActivity) context))) {
                        CallTooMuchDialog.newInstance(msg).show(((AbsActivity) context).getSupportFragmentManager(), "AnchorCallTooMuchDialog");
                    }
                } else if (1202 == code) {
                    if (context instanceof AbsActivity && !((AbsActivity) context).isFinishing() && AppRouter.isCurrentActivity(((AbsActivity) context))) {
                        CallTooMuchDialog.newInstance(msg).show(((AbsActivity) context).getSupportFragmentManager(), "AnchorCallTooMuchDialog");
                    }
                } else {
                    ToastUtil.show(msg);
                    EventTracker.reportResult(false, "Live.AnchorLaunch", floatKey, activityName + "--code--->" + code + "--msg--->" + msg);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                EventTracker.reportResult(false, "Live.AnchorLaunch", floatKey, activityName + "--->" + error);
            }


            // Runs after either outcome and releases the flag so the next tap can send a request.
            @Override
            public void onFinish() {
                super.onFinish();
                requesting = false;
            }
        });
    }

    /**
     * Here user is the anchor being called; happyEnterFloatConfig is only passed on to the VIP
     * page for code 1201. An empty floatKey or a null user returns without a request.
     */
    public void checkAudienceCall(String floatKey, int floatType, UserBean user, String happyEnterFloatConfig) {
        if (TextUtils.isEmpty(floatKey) || user == null) return;
        if (requesting) {
            ToastUtil.show(StringResolver.getString(StringRes.please_dont_repeat_your_action));
            return;
        }
        requesting = true;
        RemoteConfig.getInstance().trackFlag("fire_popup_vip_for_call");
        ActivityHolder.requestAudienceCall(floatKey, floatType, new LiveParamsCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The param gets the anchor's id, name, avatar and level before the code is read,
                // so every branch that opens the chat screen carries them.
                ChatV2AudienceParam param = new ChatV2AudienceParam();
                param.setAnchorId(user.getId());
                param.setAnchorName(user.getUserNiceName());
                param.setAnchorAvatar(user.getAvatar());
                param.setAnchorLevel(user.getLevelAnchor());
                param.setActive(true);
                // On success the chat token, room id, stream id and price come from info[0], and
                // the request result is 0.
                if (code == 0 && info != null && info.length > 0) {
                    super.onSuccess(code, msg, info);
                    JSONObject obj = JSON.parseObject(info[0]);
                    param.setToken(obj.getString("chat_token"));
                    param.setRoomId(obj.getString("showid"));
                    param.setPushStreamId(obj.getString("zego_stream_id"));
                    param.setPrice(obj.getString("total"));
                    param.setChatRequestResult(0);
                    EventTracker.reportResult(true, "Live.Checklive", floatKey, activityName + "--code--->" + code + "--msg--->" + msg);
                } else {
                    // Each non-success code is reported as a failure first, including those that
                    // still open the chat screen.
                    EventTracker.reportResult(false, "Live.Checklive", floatKey, activityName + "--code--->" + code + "--msg--->" + msg);
                    // 1201 opens the VIP page, passing 2 with the config, and skips the chat
                    // screen.
                    if (code == 1201) {
                        AppRouter.navigateToVip(happyEnterFloatConfig, 2);
                        return;
                    }
                    // For 1008 the result is 1 and the price falls back to the anchor's own video
                    // price; 800 and any unknown code give result 2 with no token; 1001 only shows
                    // the message. For example, code 800 opens the audience chat screen with
                    // result 2.
                    if (code == 1008) {
                        param.setChatRequestResult(1);
                        param.setPrice(user.getVideoPrice());
                    } else if (code == 800) {
                        param.setChatRequestResult(2);
                    } else if (code == 1001) {
                        ToastUtil.show(msg);
                        return;
                    } else {
                        param.setChatRequestResult(2);
                    }
                }
                // Reached for success, 1008, 800 and every other code not returned above.
                AppRouter.navigateToChatAudience(param);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                EventTracker.reportResult(false, "Live.Checklive", floatKey, activityName + "-->" + error);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                // Released after success or error so another check can be sent.
                requesting = false;
            }
        });

    }
}
