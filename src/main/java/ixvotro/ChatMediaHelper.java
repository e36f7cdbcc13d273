/*
 * Shared state for viewing paid chat media: the purchase and unlock callbacks hold one helper,
 * read its context and listener, and call viewPhoto or playVideo, which post events on the event
 * bus for another component to display. pushMessage sends a message-push request naming the
 * current user, the coin amount and the chat partner.
 */
package ixvotro;

import android.content.Context;

import app.res3.AppSession;

import app.event.EventBusHelper;

import com.galnovo.common.bean.PhotoBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.bean.VideoBean;
import com.galnovo.common.event.ChatPlayVideoEvent;
import com.galnovo.common.event.ChatViewPhotoEvent;
import com.galnovo.common.http.CommonHttpUtil;

/**
 * 聊天媒体助手类
 */

public class ChatMediaHelper {

    /**
     * Told when a media item's visibility changes; the unlock callbacks pass 1 after a successful
     * purchase.
     */
    public interface UnlockListener {
        void onCanSeeChanged(String mediaId, int canSee);
    }

    public Context context;
    public UserBean user;
    /**
     * Optional; the callbacks check it for null before calling it.
     */
    public UnlockListener listener;


    public ChatMediaHelper(Context context, UserBean user) {
        this.context = context;
        this.user = user;
    }

    public final void viewPhoto(PhotoBean photo) {
        EventBusHelper.getInstance().post(new ChatViewPhotoEvent(photo));
    }

    public final void playVideo(VideoBean video) {
        // Without a user no event is posted; otherwise the video is stamped with the user's id and
        // object and has interactive icons hidden.
        if (user == null) return;
        video.setUid(user.getId());
        video.setUserBean(user);
        video.setShowInteractiveIcons(false);
        EventBusHelper.getInstance().post(new ChatPlayVideoEvent(video));
    }


    public static void pushMessage(ChatMediaHelper helper, int action, String coin) {
        CommonHttpUtil.messagePush(action, 2, AppSession.getInstance().getUser().getUserNiceName(), coin,
                AppSession.getInstance().getUid(), helper.user.getId(), new MessagePushCallback(helper));
    }
}
