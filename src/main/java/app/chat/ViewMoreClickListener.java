package app.chat;

import android.view.View;

import com.galnovo.im.bean.OfficialNotificationInfo;

import app.common.DebouncedClickListener;

/**
 * Navigates only when the notification allows "view more", passing its id as appeal_id. The
 * callback argument is not kept.
 */
public class ViewMoreClickListener extends DebouncedClickListener {
    public final OfficialNotificationInfo notificationInfo;

    public ViewMoreClickListener(ChatMessageAction.Callback callback, OfficialNotificationInfo notificationInfo) {
        this.notificationInfo = notificationInfo;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (notificationInfo.isShowViewMore()) {
            String id = notificationInfo.getId();
            l1.do__2.if__4().do__5("/im/GenderChangeAppealActivity")
                    .withString("appeal_id", id)
                    .navigation();
        }
    }
}
