/*
 * When a request succeeds with code 0, the parsed array replaces the activity's topics and the
 * adapter redraws. When any request finishes, the refresh view is stopped. Both steps do nothing
 * once the activity is finishing.
 */
package listeners

import app.res2.AppResources
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.ChoiceTopicActivity
import com.galnovo.main.bean.TopicBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Fills the topic list of ChoiceTopicActivity from topic.getTopicList (info: an array of topics)
 * and ends the pull-to-refresh.
 */
class TopicListCallback(private val activity: ChoiceTopicActivity) : NoArrayDataHttpCallback() {

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        // A non-zero code leaves the old topics on screen.
        if (activity.isFinishing || code != 0) {
            return
        }
        // The list is cleared before adding, so each refresh replaces the topics and does not
        // append to them.
        activity.topics.clear()
        // orEmpty turns a null parse result into an empty list, so the topics end up empty instead
        // of failing.
        activity.topics.addAll(JSON.parseArray(info, TopicBean::class.java).orEmpty())
        activity.topicAdapter?.notifyDataSetChanged()
    }

    override fun onFinish() {
        super.onFinish()
        if (!activity.isFinishing) {
            // The refresh is stopped here rather than in onSuccess, so it also stops when the code
            // is non-zero.
            activity.findViewById<SmartRefreshLayout>(AppResources.IdRes.refreshView).finishRefresh()
        }
    }
}
