/*
 * Forwards record clicks from the match record list to the activity's onItemClick, passing the
 * bean and position unchanged.
 */
package app.callback2

import app.dialog2.DeleteDialog
import com.galnovo.main.activity.MatchRecordActivity
import com.galnovo.main.adapter.MatchRecordAdapter
import com.galnovo.main.bean.MatchRecordBean

class MatchRecordItemListener internal constructor(
    val activity: MatchRecordActivity,
    position: Int
) : MatchRecordAdapter.OnRecordClickListener, DeleteDialog.OnDeleteClickListener {
    override fun onItemClick(bean: MatchRecordBean.MatchUserBean, position: Int) {
        activity.onItemClick(bean, position)
    }
}
