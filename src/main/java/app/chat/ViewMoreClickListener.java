/*
 * Debounced click handler for an official notification's "view more" action. When the notification
 * allows it, it opens the gender-change appeal screen through ARouter and passes the notification
 * id as appeal_id; otherwise the tap does nothing.
 */
package app.chat;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import com.galnovo.im.bean.OfficialNotificationInfo;

import app.common.DebouncedClickListener;

public class ViewMoreClickListener extends DebouncedClickListener {
    public final OfficialNotificationInfo notificationInfo;

    public ViewMoreClickListener(ChatRoomMessageAdapter.Callback callback, OfficialNotificationInfo notificationInfo) {
        this.notificationInfo = notificationInfo;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (notificationInfo.isShowViewMore()) {
            String id = notificationInfo.getId();
            ARouter.getInstance().build("/im/GenderChangeAppealActivity")
                    .withString("appeal_id", id)
                    .navigation();
        }
    }
}
