/*
 * After the user confirms, asks the server to make the card's video public. On code 0 the local
 * video's private flag is set to 0. The server message is shown in both cases.
 */
package app.video.player;

import android.app.Dialog;

import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.utils.DialogUitl;

import app.common.ToastUtil;
import app.res3.AppSession;

public class SetPublicConfirmListener implements DialogUitl.ConfirmListener {
    public final VideoCardHolder holder;

    public SetPublicConfirmListener(VideoCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm(Dialog dialog, String content) {
        // The id is read when the user confirms, from the video the card holds at that moment.
        String videoId = holder.video.getId();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // The video is checked again because this runs only after the request returns.
                    if (holder.video != null) {
                        holder.video.setIsprivate(0);
                    }
                }
                ToastUtil.show(msg);
            }
        };
        HttpClient.getInstance()
                .get("Video.SetPublic", "videoPublic")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("videoid", videoId)
                .execute(callback);
    }
}
