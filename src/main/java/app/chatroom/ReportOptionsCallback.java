/*
 * Stores report options fetched for the report dialog on the panel. It then asks the dialog to
 * refresh them, but only while the activity is still running and the dialog exists.
 */
package app.chatroom;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ReportOptionsBeanV2;
import com.galnovo.common.http.NoArrayDataHttpCallback;

public class ReportOptionsCallback extends NoArrayDataHttpCallback {

    public final ChatRoomViewHolder panel;

    public ReportOptionsCallback(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clearing the in-flight flag here lets the dialog start another options request.
        panel.reportFlag = false;
    }

    @Override
    public void onSuccess(int code, String msg, String data) {
        if (code == 0) {
            // Options are cached even when the dialog cannot be refreshed.
            panel.reportOptions = JSON.parseObject(data, ReportOptionsBeanV2.class);
            if (panel.context == null || ((Activity) panel.context).isFinishing() || panel.chatRoomInfo == null) {
                return;
            } else {
                panel.chatRoomInfo.refreshOptions();
            }
        }
    }
}
