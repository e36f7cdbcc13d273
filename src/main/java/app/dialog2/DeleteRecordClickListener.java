/*
 * Handles a click on one of a delete dialog's two options. Index 0 only dismisses the dialog. Any
 * other index sends a GET request that deletes the match record for the dialog's target user, and
 * MatchRecordCallback handles the response.
 */
package app.dialog2;

import android.view.View;

import com.lzy.okgo.request.GetRequest;
import com.galnovo.common.http.HttpClient;

import app.res3.AppSession;

public final class DeleteRecordClickListener implements
        View.OnClickListener {
    public final int index;
    public final DeleteDialog dialog;

    @Override
    public final void onClick(View v) {
        // Only 0 is the cancel case, so an index of 1 or any other value takes the delete path.
        switch (index) {
            case 0:
                dialog.dismiss();
                break;
            default:
                // The target uid is read from the dialog at click time, not when the listener is
                // built.
                String toUid = dialog.toUid;
                MatchRecordCallback callback = new MatchRecordCallback(dialog);
                ((GetRequest) ((GetRequest) ((GetRequest) HttpClient.getInstance()
                        .getNoArrayData("Match.DeleteLog", "matchDeleteRecordV2")
                        .params("uid", AppSession.getInstance().getUid(), new boolean[0]))
                        .params("token", AppSession.getInstance().getToken(), new boolean[0]))
                        .params("touid", toUid, new boolean[0])).execute(callback);
                break;
        }
    }

    public DeleteRecordClickListener(DeleteDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }
}
