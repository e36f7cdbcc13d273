/*
 * Applies the server's answer to a like request to the dynamic it was sent for and redraws its
 * row; a failure or an empty info array only shows the message.
 */
package app.dynamic.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.dynamic.activity.AbsDynamicActivity;
import com.galnovo.dynamic.bean.DynamicBean;

import app.common.ToastUtil;

/** The answer to Dynamic.addLike: the dynamic's new like state and count. */
public class LikeCallback extends HttpCallback {
    public final AbsDynamicActivity activity;
    public final DynamicBean bean;

    public LikeCallback(AbsDynamicActivity activity, DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        if (code == 0 && info != null && info.length > 0) {
            // Only the first info entry is read: islike is read as an int, nums is kept as a
            // string, and the row is refreshed only if the dynamic is still listed.
            JSONObject obj = JSON.parseObject(info[0]);
            bean.setIslike(obj.getIntValue("islike"));
            bean.setLikes(obj.getString("nums"));
            DynamicUtil.redraw(activity, bean);
        } else {
            ToastUtil.show(msg);
        }
    }
}
