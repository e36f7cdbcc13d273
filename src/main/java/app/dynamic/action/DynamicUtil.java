package app.dynamic.action;

import com.galnovo.dynamic.activity.AbsDynamicActivity;
import com.galnovo.dynamic.bean.DynamicBean;

import app.res3.AppSession;

/** Small helpers of the dynamics list. */
public class DynamicUtil {

    /** Whether uid is the signed-in user. */
    public static boolean isSelf(String uid) {
        return uid != null && uid.equals(AppSession.getInstance().getUid());
    }

    /** Redraws the row of bean in the screen's dynamics list. */
    static void redraw(AbsDynamicActivity activity, DynamicBean bean) {
        if (activity.dynamicAdapter != null) {
            int index = activity.dynamicAdapter.items.indexOf(bean);
            if (index >= 0) {
                activity.dynamicAdapter.notifyItemChanged(index);
            }
        }
    }
}
