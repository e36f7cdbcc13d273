/*
 * View holder for one video on the play page. It binds the card's views, wires its buttons, and
 * holds per-card state that the callbacks in this package read and write: the video, like frames
 * and animator, and follow animation and icons. Clicks pass a throttle first. Follow and like
 * become requests handled by AttentionCallback and LikeCallback. More opens an edit or report
 * menu, and gift opens a gift dialog. Chat starts a video or voice call based on the author's
 * settings. release cancels requests under the card's tag and stops its animations.
 */
package app.video.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovo.common.bean.UserBean;
import com.galnovo.common.bean.VideoBean;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.video.activity.AbsVideoPlayActivity;

import app.base.BaseViewHolder;
import app.common.AppHelper;
import app.common.DebouncedClickListener;
import app.common.Md5Util;
import app.common.StringResolver;
import app.common.NumberFormatter;
import app.common.ToastUtil;
import app.gift.GiftDialog;
import app.res3.AppSession;
import app.video.activity.ChooseCallClickListener;
import app.video.res.DrawableIds;
import app.video.res.LayoutIds;
import app.video.res.StringIds;
import app.video.res.StyleIds;
import app.video.res.VideoIdRes;
import app.video2.VideoApi;

import callbacks.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页中单个视频的视图holder
 */
public class VideoCardHolder extends BaseViewHolder implements View.OnClickListener {



    /**
     * Created on the first like and reused; it drives the frames through
     * CoverFrameAnimatorListener.
     */
    public ValueAnimator likeAnimator;
    public Drawable followDrawable;
    public Drawable unfollowDrawable;
    /**
     * Like animation frames; when null or empty, no like animator is built and no frame animation
     * plays.
     */
    public Drawable[] frames;
    /**
     * Index of the frame last shown; set to -1 before each run so frame 0 is drawn.
     */
    public int frameIndex;
    public ViewGroup videoContainer;
    public View group, otherGroup;
    public ImageView coverView;
    public ImageView followButton;
    public ImageView likeButton;
    public ImageView chatButton;
    public ImageView onlineView;
    public ImageView avatarView;
    public TextView  nameView;
    public TextView  titleView;
    public TextView  likeNumView;
    public TextView  watchNumView;
    public TextView  shareNumView;
    public View      moreButton;
    public VideoBean video;
    /**
     * Set from this holder's toString() and used as the tag of its HTTP requests, so release
     * cancels only this card's requests.
     */
    public String tag;
    /**
     * Built lazily by AttentionCallback on the first animated follow.
     */
    public Animation followAnimation;
    /**
     * Chooses between the pulse animation and a direct icon swap when the follow result arrives.
     */
    public boolean animateFollow;

    public VideoCardHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.view_video_play_wrap;
    }

    @Override
    public void initViews() {
        tag = toString();
        videoContainer = (ViewGroup) findView(VideoIdRes.video_container);

        coverView = (ImageView) findView(VideoIdRes.cover);
        avatarView = (ImageView) findView(VideoIdRes.avatar);
        nameView = (TextView) findView(VideoIdRes.name);
        titleView = (TextView) findView(VideoIdRes.title);

           likeButton = (ImageView) findView(VideoIdRes.btn_like);
          likeNumView = (TextView) findView(VideoIdRes.like_num);
         watchNumView = (TextView) findView(VideoIdRes.watch_num);
         shareNumView = (TextView) findView(VideoIdRes.share_num);

         followButton = (ImageView) findView(VideoIdRes.btn_follow);
          onlineView = (ImageView) findView(VideoIdRes.on_line);
           chatButton = (ImageView) findView(VideoIdRes.btn_chat);

        otherGroup = findView(VideoIdRes.other_group);
             group = findView(VideoIdRes.group);

        // Followed and unfollowed icons, chosen by AttentionCallback from the follow flag.
        followDrawable = context.getDrawable(DrawableIds.icon_video_follow_2_1);
        unfollowDrawable = context.getDrawable(DrawableIds.icon_video_follow_2_0);
        avatarView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        // The more button is kept in a field; the gift button below only gets the listener.
        moreButton = findView(VideoIdRes.btn_more);
        moreButton.setOnClickListener(this);
        findView(VideoIdRes.btn_gift).setOnClickListener(this);

        //点聊天按钮：视频和语音都开放时弹出选择框，否则直接发起开放的那一种
        chatButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The card's context must be the play activity, which owns the shared popup and
                // startCall.
                AbsVideoPlayActivity activity = (AbsVideoPlayActivity) VideoCardHolder.this.context;
                UserBean userBean = video.getUserBean();
                if (userBean != null) {
                    boolean openVideo = userBean.openVideo();
                    boolean openVoice = userBean.openVoice();
                    // With both open the user picks from a popup. With one open that call starts
                    // directly, type 1 for video or 2 for voice. With neither open a toast is
                    // shown.
                    if (openVideo && openVoice) {
                        String coinName = AppSession.getInstance().getCoinName();
                        String videoPrice = NumberFormatter.concat(userBean.getVideoPrice(), coinName);
                        String voicePrice = NumberFormatter.concat(userBean.getVoicePrice(), coinName);
                        // The choose-call view is inflated once per activity. Later taps reuse it,
                        // refreshing the prices and listener for the current user.
                        if (activity.chooseCallView == null) {
                            activity.chooseCallView = LayoutInflater.from(activity.mContext)
                                    .inflate(LayoutIds.view_user_home_choose_call, null, false);
                        }
                        {
                            View chooseView = activity.chooseCallView;
                            TextView videoPriceView = (TextView) chooseView.findViewById(VideoIdRes.price_video);
                            TextView voicePriceView = (TextView) chooseView.findViewById(VideoIdRes.price_voice);
                            videoPriceView.setText(String.format(StringResolver.getString(StringIds.user_home_price_video), videoPrice));
                            voicePriceView.setText(String.format(StringResolver.getString(StringIds.user_home_price_voice), voicePrice));
                            ChooseCallClickListener listener = new ChooseCallClickListener(activity, userBean);
                            chooseView.findViewById(VideoIdRes.btn_video).setOnClickListener(listener);
                            chooseView.findViewById(VideoIdRes.btn_voice).setOnClickListener(listener);
                            chooseView.findViewById(VideoIdRes.btn_cancel).setOnClickListener(listener);
                        }
                        // A new popup is created on each tap around the shared view: -1 width is
                        // MATCH_PARENT, -2 height is WRAP_CONTENT, and it is focusable.
                        activity.chooseCallPopup = new PopupWindow(activity.chooseCallView, -1, -2, true);
                        // The background drawable is set together with outside-touchable so that a
                        // tap outside the popup closes it.
                        activity.chooseCallPopup.setBackgroundDrawable(new ColorDrawable());
                        activity.chooseCallPopup.setOutsideTouchable(true);
                        activity.chooseCallPopup.setAnimationStyle(StyleIds.bottomToTopAnim);
                        // Gravity 80 is Gravity.BOTTOM, so the popup slides up from the bottom of
                        // the activity's anchor view.
                        activity.chooseCallPopup.showAtLocation(activity.anchorView, 80, 0, 0);
                    } else if (openVideo) {
                        activity.startCall(userBean, 1);
                    } else if (openVoice) {
                        activity.startCall(userBean, 2);
                    } else {
                        ToastUtil.showRes(StringIds.user_home_close_all);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When AppHelper.canClick() returns false, the click is dropped before any branch runs.
        if (!AppHelper.canClick()) {
            return;
        }
        int id = v.getId();
        if (id == VideoIdRes.btn_follow) {//点击关注，请求服务器
            if (video != null) {
                UserBean u = video.getUserBean();
                if (u != null) {
                    // The request is tagged with the card's tag, and its result goes to
                    // AttentionCallback.
                    CommonHttpUtil.setAttention(tag, u.getId(), new AttentionCallback(this));
                }
            }
        } else if (id == VideoIdRes.btn_like) {//点赞 刷新界面
            if (video != null) {
                String videoId = video.getId();
                LikeCallback callback = new LikeCallback(this);
                // The signature is the MD5 of "uid=<uid>&videoid=<videoId>&" followed by a fixed
                // key string, and it is sent with the request.
                String sign = Md5Util.md5(NumberFormatter.concat("uid=", AppSession.getInstance().getUid(), "&videoid=", videoId, "&",
                        "YOUR_SIGN_KEY"));
                // Tagged with the card's tag so that release can cancel it.
                HttpClient.getInstance()
                        .get("Video.AddLike", tag)
                        .params("uid", AppSession.getInstance().getUid())
                        .params("token", AppSession.getInstance().getToken())
                        .params("videoid", videoId)
                        .params("sign", sign)
                        .execute(callback);
            }
        } else if (id == VideoIdRes.avatar) {
            //点击头像不做处理
        } else if (id == VideoIdRes.btn_more) {//更多,编辑或举报菜单
            if (video != null) {
                UserBean u = video.getUserBean();
                if (u != null) {
                    String uid = u.getId();
                    if (!TextUtils.isEmpty(uid)) {
                        // The video's author sees the edit menu; every other user sees the report
                        // menu.
                        if (AppSession.getInstance().getUid().equals(uid)) {//编辑菜单
                            List<Integer> list = new ArrayList<>();
                            //已经是公开的视频，不能再设为公开了
                            if (video.isPrivate()) {
                                // Set-public is offered only while the video is private, and
                                // delete is always offered.
                                list.add(StringIds.video_set_public);
                            }
                            list.add(StringIds.delete);
                            // Item tags are the string ids themselves, which MoreMenuListener
                            // compares against.
                            DialogUitl.showListDialog(context, list.toArray(new Integer[list.size()]), false, new MoreMenuListener(this));

                        } else {//举报菜单 弹出
                            // This menu has a single report item, handled by ReportMenuListener.
                            DialogUitl.showListDialog(context, new Integer[]{StringIds.report}, false, new ReportMenuListener(this));
                        }
                    }
                }
            }
        } else if (id == VideoIdRes.btn_gift) {//礼物，弹出送礼物dialog
            AbsVideoPlayActivity activity = (AbsVideoPlayActivity) context;
            String uid = video.getUid();
            GiftDialog giftDialog = new GiftDialog();
            // The dialog gets the video author's uid as recipient, session id "0" and param type
            // "unknown"; the activity is set as its callback.
            Bundle bundle = BundleBuilder.build("liveUid", uid, "chatSessionId", "0");
            bundle.putString("chatParamType", "unknown");
            giftDialog.setArguments(bundle);
            giftDialog.callback = activity;
            giftDialog.show(activity.getSupportFragmentManager(), "ChatGiftDialogFragment");
        }
    }

    public void release() {
        // Cancels requests issued under this card's tag, such as the like request.
        VideoApi.cancelRequest(tag);
        if (likeAnimator != null) {
            likeAnimator.cancel();
        }
        if (followButton != null && followAnimation != null) {
            // The follow pulse is cleared only if it was ever created.
            followButton.clearAnimation();
        }
    }
}
