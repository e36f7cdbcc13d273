/*
 * Runs a one-to-one chat screen. main() reads the launch intent and takes the peer id either from
 * the "toUid" extra (notification, leaderboard or fetch-first launches) or from a parcelled
 * UserBean. For that peer it clears the conversation, cancels its notification and requests the
 * profile through ActivityHolder with an ImUserInfoCallback. presenter and permissionHelper are
 * not set in main(), so every use checks them for null. Pause and resume also pause and resume
 * voice playback and the AliPlayer. releaseChatResources(), reached from back presses and
 * onDestroy, posts an ImUserMsgEvent summarising the last message, then releases the presenter,
 * the permission helper and the player.
 */
package com.galnovo.im.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.analytics.store.ActivityHolder;
import app.call.ImMessageHandler;
import app.call.ImMessageHandler2;
import app.call.NotificationHelper;
import app.chat.ChatRoomMessageAdapter;
import app.chatroom.ChatRoomViewHolder;
import app.click.ActivityPermissionCallback;
import app.click.ChatRoomHolder;
import app.click.ImUserInfoCallback;
import app.callback.Flagged;
import app.callback.Tagged;
import app.common.AppRouter;
import app.common.DebouncedClickListener;
import app.common.ImagePicker;
import app.gift.GiftDialog;
import app.gift.view.GiftView;
import app.im.call.IdRes;
import app.im.call.LayoutRes;
import app.result.KeyboardHeightCallback;
import app.res3.AppSession;
import app.stats.EventTracker;
import app.stats.event.SpmEvent;
import app.stats.event.TrackEvent;
import app.event.EventBusHelper;
import app.util.ProcessResultUtil;
import ixvotro.AnchorCallLauncher;

import com.aliyun.player.AliPlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.ChatGiftBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.views.DragView;
import com.galnovo.im.bean.ImMessageBean;
import com.galnovo.im.event.ImUserMsgEvent;
import com.galnovo.im.utils.VoiceMediaPlayerUtil;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

public class ChatRoomActivity extends AbsActivity implements KeyboardHeightCallback, GiftDialog.GiftDialogListener {

    /**
     * Set in onPause and cleared in onResume; while true, onKeyboardChanged ignores height
     * changes, so a keyboard event in the background does not shift the layout.
     */
    public boolean isPaused = false;
    public int bottomOffset = 0;
    public ChatRoomViewHolder presenter;
    public ImagePicker permissionHelper; // 相机/录音权限申请
    public  UserBean userBean;
    @Override
    public int getLayoutId() {
        return LayoutRes.activity_chat_room;
    }

    /**
     * Applies the keyboard offset as the bottom margin of bottomContainer, whose params are cast
     * to FrameLayout.LayoutParams, so its parent must be a FrameLayout. Layout and
     * scroll-to-bottom run only when the margin actually changes: an offset of 0 arriving twice
     * does nothing the second time.
     */
    public final void updateBottomMargin(int offset) {
        if (bottomContainer != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomContainer.getLayoutParams();
            if (layoutParams.bottomMargin != offset) {
                layoutParams.bottomMargin = offset;
                bottomContainer.setLayoutParams(layoutParams);
                if (presenter != null) {
                    presenter.scrollToBottom();
                }
            }
        }
    }
    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    /**
     * updateBottomMargin does nothing while this is null.
     */
    public ViewGroup bottomContainer;
    public GiftView roomState;
    public static final int defaultFlag = 0;

    // 视频播放器
    public TextureView videoTextureView;
    public DragView videoDragView;
    public ProgressBar videoLoadingBar;
    public AliPlayer player;
    public ImageView closeButton;
    public ImageView callButton;

    @Override
    public void main() {
        videoDragView = findViewById(IdRes.dv_video);
        videoTextureView = findViewById(IdRes.ttv_video);
        videoLoadingBar = findViewById(IdRes.pb_video_loading);
        closeButton = findViewById(IdRes.iv_close);
        // Stops, releases and nulls the player so the resume and pause callbacks skip it, then
        // hides the floating video view; with no player, the click leaves everything as it is.
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(player != null) {
                    player.stop();
                    player.release();
                    player = null;
                    videoDragView.setVisibility(View.GONE);
                }
            }
        });
        callButton = findViewById(IdRes.iv_call);
        // Takes the same permission path as startCall, so a call begins only after camera and
        // microphone are granted.
        callButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestCameraPermission(ChatRoomActivity.this);
            }
        });
        // 获取数据
        Intent intent = getIntent();
        // If any of these three flags is true, the intent carries only a "toUid" string and no
        // UserBean.
        boolean fromNotification = intent.getBooleanExtra("imFromNotification", false);
        boolean fromLeaderBoard = intent.getBooleanExtra("imFromLeaderBoard", false);
        boolean needUserInfoFirst = intent.getBooleanExtra("inNeedGetUserInfoFirst", false);
        // Logged before the uid check, so a notification open is counted even when the uid turns
        // out to be empty.
        if (fromNotification) {
            FirebaseAnalytics.getInstance(ChatRoomActivity.this).logEvent("fire_notification_open", null);
        }

        if(fromNotification || fromLeaderBoard || needUserInfoFirst) {
            String uid = intent.getStringExtra("toUid");
            // A missing or empty uid returns early: no profile request, and setReturnFlag(true)
            // below is skipped.
            if(TextUtils.isEmpty(uid)){
                return;
            }
            if(fromNotification){
                TrackEvent pushEvent = new SpmEvent("01010000000", null);
                pushEvent.biz_action = "PushAwake";
                pushEvent.data.put("opposite_id", uid == null ? "" : uid);
                pushEvent.data.put("message_type", "message");
                EventTracker.buildAndEnqueue(pushEvent);
            }
            // The conversation is cleared before the profile is requested; ImUserInfoCallback
            // holds this activity to receive the result.
            ImMessageHandler2.getInstance().clearConversation(uid, false);
            ActivityHolder.requestImUserInfo(uid, new ImUserInfoCallback(this));
            NotificationHelper.InstanceHolder.instance.cancelNotification(uid);
        }
        else {
            // Path used by launch(), which puts the full UserBean under "userBean"; without it
            // main() returns early.
            UserBean userInfo = intent.getParcelableExtra("userBean");
            if(userInfo == null) {
                return;
            }
            NotificationHelper.InstanceHolder.instance.cancelNotification(userInfo.getId());
            ImMessageHandler2.getInstance().clearConversation(userInfo.getId(), false);
            ActivityHolder.requestImUserInfo(userInfo.getId(), new ImUserInfoCallback(this));
        }

        // Marks the chat as open; onBackPressed and onDestroy set it back to false.
        ImMessageHandler2.getInstance().setReturnFlag(true);
    }

    /**
     * Cancels any pending "getImUserInfo" request, then builds a conversation summary from the
     * last entry of the adapter's message list. It runs on both back press and destroy, so
     * permissionHelper and player are nulled to make the second pass skip them.
     */
    public final void releaseChatResources() {
        ActivityHolder.cancelRequest("getImUserInfo");

        if (this.presenter != null) {
            List<ImMessageBean> mList = null;
            ChatRoomMessageAdapter adapter = this.presenter.chatAdapter;
            if (adapter != null) {
                mList = adapter.messages;
            }

            ImMessageBean lastMessage = null;
            // Picks the final element, for example index 2 of a three-message list; an empty or
            // missing list posts no summary.
            if (mList != null && mList.size() != 0) {
                lastMessage = mList.get(mList.size() - 1);
            }

            if (lastMessage != null) {
                ImMessageHandler2 sdkManager = ImMessageHandler2.getInstance();
                String targetUid = presenter.targetUid;
                // The summary is posted only if the handler's target is set, the peer uid is
                // non-empty and the last message has a raw TIMMessage.
                Flagged sdkCache = (Flagged) sdkManager.target;
                if (sdkCache != null) {
                    ImMessageHandler sdk = (ImMessageHandler) sdkCache;
                    if (!TextUtils.isEmpty(targetUid)) {
                        TIMMessage rawMsg = lastMessage.getTimRawMessage();
                        if (rawMsg != null) {
                            ImUserMsgEvent event = new ImUserMsgEvent();
                            event.setUid(targetUid);
                            event.setLastMessage(sdk.getLastMessageText(rawMsg));
                            event.setUnReadCount(sdk.getUnreadCount(targetUid));
                            event.setLastTime(sdk.formatTime(rawMsg));
                            event.setLastTimestamp(rawMsg.timestamp());
                            // EventBus subscribers receive the peer uid, the last message text,
                            // the unread count, the formatted time and the raw timestamp.
                            EventBusHelper.getInstance().post(event);
                        }
                    }
                }
            }

            // Runs whether or not a summary was posted.
            presenter.releaseAll();
        }

        if (permissionHelper != null) {
            permissionHelper.release();
        }
        permissionHelper = null;

        // 视频播放器
        if(player != null) {
            player.stop();
            player.release();
            player = null;
        }

    }

    /**
     * Standard entry point with the full peer profile; main() reads "userBean" from this intent.
     */
    public static void launch(Context context, UserBean userInfo, boolean sessionExists, boolean needMoveBlacklist, boolean authStatus, boolean imFromUserHome) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("userBean", userInfo);
        intent.putExtra("follow", sessionExists);
        intent.putExtra("black", needMoveBlacklist);
        intent.putExtra("authStatus", authStatus);
        intent.putExtra("imFromUserHome", imFromUserHome);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as a notification
     * handler, where Android otherwise refuses startActivity.
     */
    public static void launchFromNotification(Context context, String toUid) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("imFromNotification", true);
        intent.putExtra("toUid", toUid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only the uid is passed; main() fetches the profile with it.
     */
    public static void launchFetchingUser(Context context, String toUid) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("inNeedGetUserInfoFirst", true);
        context.startActivity(intent);
    }

    /**
     * Opens the system app-details page for this package, where permissions can be granted by
     * hand.
     */
    public static void openAppSettings(ChatRoomActivity chatRoomActivity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + chatRoomActivity.getPackageName());
        intent.setData(uri);
        chatRoomActivity.startActivity(intent);
    }

    /** 1 video call; set by the call button before startCall. */
    public int callType;
    public AnchorCallLauncher callLauncher;

    /** A call with the peer starts once camera and microphone are allowed (ActivityPermissionCallback). */
    public static void startCall(ChatRoomActivity activity) {
        requestCameraPermission(activity);
    }

    /**
     * Asks for CAMERA and RECORD_AUDIO together; ActivityPermissionCallback gets the result. With
     * no permissionHelper, the request is silently skipped.
     */
    public static void requestCameraPermission(ChatRoomActivity chatRoomActivity) {
        ProcessResultUtil permissionHelper = chatRoomActivity.permissionHelper;
        if (permissionHelper != null) {
            permissionHelper.requestPermissions(new String[]{
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"},
                    new ActivityPermissionCallback(chatRoomActivity));
        }
    }

    @Override
    public void onBackPressed() {
        // With a presenter and listener, the listener's activity runs finishWithCleanup. If the
        // presenter exists but the listener is null, the back press only clears the return flag.
        if (presenter != null) {
            Tagged cb = presenter.chatRoomListener;
            if (cb != null) {
                ChatRoomHolder userPresenter = (ChatRoomHolder) cb;
                ChatRoomActivity activity = userPresenter.activity;
                activity.finishWithCleanup();
            }
        } else {
            releaseChatResources();
            super.onBackPressed();
        }
        ImMessageHandler2.getInstance().setReturnFlag(false);
    }

    @Override
    public void onDestroy() {
        releaseChatResources();

        // Resets the shared session's initDone and languageCode along with the return flag.
        AppSession.getInstance().initDone = false;
        AppSession.getInstance().languageCode = "";
        ImMessageHandler2.getInstance().setReturnFlag(false);
        if (presenter != null) {
            // Drops every pending message and callback on the refresh handler so none runs after
            // destroy.
            Handler handler = presenter.refreshHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                presenter.refreshHandler = null;
            }
            // The "getAnchorCheck" request is cancelled only when a presenter exists.
            CommonHttpUtil.cancel("getAnchorCheck");
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClose() {
        // Closing the gift dialog routes to coin recharge, tagged with its source.
        AppRouter.navigateToCoinCharge("message_M_GiftRecharge");
    }

    @Override
    public void onGiftSent(ChatGiftBean chatGiftBean, int i, String s) {

    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (presenter != null) {
            presenter.onResume();
        }

        // 视频播放器
        if(player != null) {
            // Resumes only a live player; the close button nulls it.
            player.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (presenter != null) {
            VoiceMediaPlayerUtil voiceMediaPlayer = presenter.voiceMediaPlayer;
            if (voiceMediaPlayer != null) {
                voiceMediaPlayer.pause();
            }
        }

        // 视频播放器
        if(player != null) {
            player.pause();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes main() read the new extras. The old presenter is detached and released
        // first, since the new intent may name a different peer.
        setIntent(intent);
        if (presenter != null) {
            presenter.onDetach();
            presenter.releaseAll();
        }
        main();
    }

    @Override
    public void onKeyboardChanged(int previousOffset, int offset) {
        if (this.isPaused) {
            return;
        }
        this.updateBottomMargin(offset);
    }

    /**
     * Calls super.onBackPressed directly, skipping this class's override, which would route back
     * here through the listener.
     */
    public void finishWithCleanup() {
        releaseChatResources();
        super.onBackPressed();
    }
}
