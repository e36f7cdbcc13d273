/*
 * Reply handler for the peer's user info in the chat room. It stores the parsed user on the
 * activity and rebuilds the bottom container with a ChatRoomViewHolder for that user, built with
 * the follow, black and authStatus flags from the launching intent. It also wires the activity's
 * ImagePicker so that a picked photo is sent through that panel.
 */
package app.click;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.im.activity.ChatRoomActivity;

import java.io.File;

import app.chatroom.ChatRoomViewHolder;
import app.common.ImagePicker;
import app.im.call.IdRes;
import camera.FileCallback;

/**
 * The peer's card for the chat room (Im.GetImUserInfo): the room's panel is built for that user, with
 * the picker whose photos (camera or album) go out as picture messages.
 */
public class ImUserInfoCallback extends HttpCallback {
    public final ChatRoomActivity activity;

    public ImUserInfoCallback(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        // A failed code, an empty reply or a closing screen leaves everything as it was.
        if (code != 0 || info == null || info.length == 0 || activity.isFinishing()) {
            return;
        }
        UserBean user = JSON.parseObject(info[0], UserBean.class);
        if (user == null) {
            return;
        }
        activity.userBean = user;
        // The picker is made once and reused, so a second reply only replaces its listener.
        if (activity.permissionHelper == null) {
            activity.permissionHelper = new ImagePicker(activity);
        }
        Intent intent = activity.getIntent();
        ViewGroup container = activity.findViewById(IdRes.container);
        // Cleared first so a repeated reply replaces the panel instead of stacking a second one.
        container.removeAllViews();
        activity.bottomContainer = container;
        ChatRoomViewHolder panel = new ChatRoomViewHolder(activity, container, user, intent.getBooleanExtra("follow", false),
                intent.getBooleanExtra("black", false), intent.getBooleanExtra("authStatus", false));
        panel.chatRoomListener = new ChatRoomHolder(activity);
        panel.create();
        activity.presenter = panel;
        activity.permissionHelper.listener = new FileCallback() {
            @Override
            public void onSuccess(File file) {
                // presenter is read when the photo arrives, so the photo goes to whichever panel
                // is current at that moment.
                if (activity.presenter != null) {
                    activity.presenter.sendImage(file.getAbsolutePath());
                }
            }
        };
    }
}
