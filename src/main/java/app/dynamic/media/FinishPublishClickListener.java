/*
 * Dialog item handler that, on any item click, finishes publishing in the host activity and then
 * dismisses the owning page.
 */
package app.dynamic.media;

import com.galnovo.common.utils.DialogUitl;
import com.galnovo.dynamic.activity.DynamicPublishActivity;

public class FinishPublishClickListener implements DialogUitl.DialogItemClickListener {
    public final PublishPage owner;

    public FinishPublishClickListener(PublishPage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(String str, int i) {
        ((DynamicPublishActivity) owner.mContext).finishPublish();
        owner.dismiss();
    }
}
