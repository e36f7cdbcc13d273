/*
 * Base for video playback screens, built on the comment base. It keeps the screen on, holds the
 * player view holder, tracks whether the screen is paused, and lets voice comments mute the
 * underlying player. releaseResources tears down the presenter, the named pending requests, the
 * player, this video's entry in ChatSession.primary and the gift view. Subclasses call it when
 * leaving. Closing the gift dialog opens coin charging, and profile taps go through a call
 * launcher built on first use.
 */
package com.galnovo.video.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.callback.ResultCallback;

import app.util.ProcessResultUtil;

import com.aliyun.player.IPlayer;
import com.galnovo.common.bean.ChatGiftBean;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.UserBean;

import app.gift.GiftDialog;
import app.gift.view.GiftView;
import app.common.AppRouter;
import app.daltelio.session.ChatSession;
import app.res3.AppSession;
import app.video2.VideoApi;
import app.video.player.PlayerViewHolderBase;
import app.video.player.VideoPlayer;
import ixvotro.AnchorCallLauncher;

import java.util.Map;

import res.VideoIdRes;

/**
 * 视频播放查看界面
 */
public abstract class AbsVideoPlayActivity extends AbsVideoCommentActivity
        implements GiftDialog.GiftDialogListener {

    /**
     * 初始位置
     */
    public static final int DEFAULT_POSITION = 0;


    /**
     * Released and cleared in releaseResources.
     */
    public GiftView videoShareHelper;
    /**
     * 判断界面是否显示
     */
    public boolean paused;

    /**
     * Key of this screen's entry in the shared session map, removed when resources are released.
     */
    public String videoKey;

    public PlayerViewHolderBase videoPlayer;
    public ViewGroup rootView;
    public View contentView;
    public PopupWindow popupWindow;

    /**
     * 打电话/视频
     */
    public AnchorCallLauncher profileHelper;

    @Override
    public void main() {
        // Overrides the base main without calling it, so the presenter is created here as well.
        videoPresenter = new ProcessResultUtil(this);
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootView = (ViewGroup) findViewById(VideoIdRes.root);
        AppSession.getInstance().fetchConfig(new ResultCallback<ConfigBean>() {
            @Override
            public void onResult(ConfigBean o) {
                ConfigBean bean = (ConfigBean) o;
            }
        });
    }


    /**
     * The null checks and cleared fields let this run twice in a row, as VideoPlayActivity does
     * from both back press and destroy; the second pass only repeats the request cancels and map
     * removal.
     */
    public void releaseResources() {
        if (videoPresenter != null) {
            videoPresenter.release();
        }
        inputDialog = null;
        videoPresenter = null;
        VideoApi.cancelRequest("setVideoShare");
        VideoApi.cancelRequest("videoDelete");
        VideoApi.cancelRequest("videoPublic");
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        // If the shared map is null, this step is skipped; otherwise only this screen's key is
        // removed.
        Map videoDataMap = (Map) ChatSession.getInstance().primary;
        if (videoDataMap != null) {
            videoDataMap.remove(videoKey);
        }
        videoPlayer = null;
        if (videoShareHelper != null) {
            videoShareHelper.release();
        }
        videoShareHelper = null;
    }


    @Override
    public void onPause() {
        // Set to true before the framework pause runs, and cleared only after resume finishes.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * 设置静音
     *
     */
    public void setMute(boolean mute) {
        // Each link from holder to player to IPlayer may still be null, for example before
        // playback starts; in that case the mute request is silently dropped.
        if (videoPlayer != null) {
            PlayerViewHolderBase holder = videoPlayer;
            VideoPlayer videoPlayer = holder.player;
            if (videoPlayer != null) {
                IPlayer ipPlayer = videoPlayer.ipPlayer;
                if (ipPlayer != null) {
                    ipPlayer.setMute(mute);
                }
            }
        }
    }


    @Override
    public void onClose() {
        AppRouter.navigateToCoinCharge("videoplayap_Call");
    }


    @Override
    public void onGiftSent(ChatGiftBean bean, int giftNumber, String requestId) {


    }


    /**
     * 查看用户信息
     */
    public final void showUserProfile(UserBean userBean, int position) {
        if (userBean == null) {
            return;
        }
        String userId = userBean.getId();
        // Built once with fixed source tags and reused for later profile taps.
        if (profileHelper == null) {
            profileHelper = new AnchorCallLauncher(mContext, "screen_profile_video_call", "");
        }
        profileHelper.checkAudienceCall(userId, position, userBean, "message_M");
    }
}
