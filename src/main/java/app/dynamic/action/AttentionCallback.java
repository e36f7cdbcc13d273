/*
 * Receives the answer to a follow request for a dynamic's author. It stores the returned follow
 * state on the author's user info, then redraws that dynamic's row in the list of the screen that
 * made the request.
 */
package app.dynamic.action;

import com.galnovo.dynamic.activity.AbsDynamicActivity;
import com.galnovo.dynamic.bean.DynamicBean;

import app.callback.ResultCallback;

/** The answer to following a dynamic's author: the new follow state (1 followed). */
public class AttentionCallback extends ResultCallback<Object> {
    public final AbsDynamicActivity activity;
    public final DynamicBean bean;

    public AttentionCallback(AbsDynamicActivity activity, DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onResult(Object data) {
        if (bean.getUserinfo() != null) {
            // The answer is cast to Number, so any other type throws. A missing userinfo skips
            // only this step; the row is still redrawn.
            bean.getUserinfo().setFollow(((Number) data).intValue());
        }
        DynamicUtil.redraw(activity, bean);
    }
}
