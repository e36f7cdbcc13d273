/*
 * Acts on the item picked in a dynamic's more menu. The delete item sends Dynamic.delDynamic with
 * the session's uid and token and the dynamic's id; any other item opens the report screen for
 * that id. When the server answers with code 0, the dynamic is taken out of the screen's adapter
 * and the list is told which row went. The server's message is shown whatever the code.
 */
package app.dynamic.action;

import android.content.Intent;

import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.dynamic.activity.AbsDynamicActivity;
import com.galnovo.dynamic.activity.DynamicReportActivity;
import com.galnovo.dynamic.bean.DynamicBean;

import app.common.StringResolver;
import app.common.ToastUtil;
import app.res3.AppSession;
import app.resource.ResStrings;

/** The "more" menu of a dynamic: the author deletes it (Dynamic.delDynamic), others report it. */
public class DynamicMoreCallback implements DialogUitl.DialogItemClickListener {
    public final AbsDynamicActivity activity;
    public final DynamicBean bean;

    public DynamicMoreCallback(AbsDynamicActivity activity, DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onItemClick(String value, int pos) {
        // The choice is matched by its shown text, not by pos, so every label other than the
        // resolved del_dynamic_tip string leads to the report screen.
        if (!StringResolver.getString(ResStrings.del_dynamic_tip).equals(value)) {
            Intent intent = new Intent(activity, DynamicReportActivity.class);
            intent.putExtra("dynamicId", bean.getId());
            activity.startActivity(intent);
            return;
        }
        HttpClient.getInstance().get("Dynamic.delDynamic", "Dynamic.delDynamic")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("dynamicid", bean.getId())
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && activity.dynamicAdapter != null) {
                            // The row is looked up when the answer arrives rather than when the
                            // menu was used; -1 means it is no longer listed, and nothing is
                            // removed.
                            int index = activity.dynamicAdapter.items.indexOf(bean);
                            if (index >= 0) {
                                activity.dynamicAdapter.items.remove(index);
                                activity.dynamicAdapter.notifyItemRemoved(index);
                            }
                        }
                        ToastUtil.show(msg);
                    }
                });
    }
}
