/*
 * Handles the server reply to a video check: if the user may already see the video it plays,
 * otherwise a pay guide dialog states the coin price and, on confirm, charges for the video with
 * VideoUnlockCallback handling the result. A non-zero code only shows the server message. Showing
 * the dialog and confirming it are each logged to Firebase.
 */
package ixvotro;

import androidx.fragment.app.FragmentActivity;

import app.common.AppHelper;
import app.common.StringResolver;
import app.common.ToastUtil;

import app.res3.AppSession;
import app.res3.StringIds;

import dialog.PayGuideDialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnovo.common.bean.VideoBean;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpCallback;

public class VideoPurchaseCallback extends HttpCallback {
    public final ChatMediaHelper host;
    public final VideoBean video;

    public VideoPurchaseCallback(ChatMediaHelper host, VideoBean video) {
        this.host = host;
        this.video = video;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        if (code == 0) {
            // On code 0, info[0] holds JSON whose cansee field picks the path; getIntValue reads a
            // missing field as 0, which leads to the pay dialog.
            JSONObject obj = JSON.parseObject(info[0]);
            int canSee = obj.getIntValue("cansee");
            if (canSee == 0) {
                PayGuideDialogFragment dialog = new PayGuideDialogFragment();
                dialog.listener = new PayGuideDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The confirm event and spend are logged, then the charge request is sent,
                        // all only after the user confirms.
                        FirebaseAnalytics.getInstance(host.context).logEvent("fire_popup_prespend_coins_confirm", null);
                        AppHelper.logVirtualCurrencySpend("video", video.getCoin());
                        CommonHttpUtil.videoCharge(video.getId(), new VideoUnlockCallback(host, video));
                    }
                };
                // The tip template is filled with the video's coin price and the app's coin name.
                dialog.message = String.format(StringResolver.getString(StringIds.video_privte_tip),
                        video.getCoin(), AppSession.getInstance().getCoinName());
                // host.context is cast to FragmentActivity because the dialog needs its fragment
                // manager.
                dialog.show(((FragmentActivity) host.context).getSupportFragmentManager(), "PayGuideDialogFragment");
                FirebaseAnalytics.getInstance(host.context).logEvent("fire_popup_prespend_coins", null);
            } else {
                host.playVideo(video);
            }
        } else {
            ToastUtil.show(msg);
        }
    }
}
