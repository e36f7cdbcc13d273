package app.callback2

import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.main.activity.RecommendDialogActivity
import com.galnovo.main.bean.MainPageBean

/** A tap on a recommended user's card: their video, or their page when they have none. */
class RecommendClickListener(private val activity: RecommendDialogActivity, private val bean: MainPageBean) :
    DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        RecommendDialogActivity.openUserVideo(activity, bean)
    }
}
