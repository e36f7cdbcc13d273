package app.callback2

import android.app.Activity
import androidx.fragment.app.Fragment
import app.common.ToastUtil
import app.res2.StringRes
import com.galnovo.common.http.NoArrayDataHttpCallback

/**
 * The answer to a feed report (from FeedDetailActivity, TopicStoryActivity or StoryFeedFragment):
 * a toast with the success tip, or the server's message; none once the screen has gone.
 */
class ReportSubmitCallback private constructor(private val screen: () -> Activity?) : NoArrayDataHttpCallback() {
    constructor(activity: Activity) : this({ activity })
    constructor(fragment: Fragment) : this({ fragment.activity })

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        val activity = screen() ?: return
        if (activity.isFinishing) return
        if (code == 0) ToastUtil.showToast(StringRes.report_success_tips) else ToastUtil.showToast(msg)
    }
}
