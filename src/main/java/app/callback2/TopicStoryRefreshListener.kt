/*
 * Drives paging of a TopicStoryActivity's topic feed from a SmartRefreshLayout. Load-more marks
 * the activity as loading and requests page pageIndex + 1 through TopicStoryCallback.
 * Pull-to-refresh posts StoryRefreshEvent(false) and requests page 1 through
 * TopicStoryHttpCallback.
 */
package app.callback2

import app.api.UserApi
import app.event.EventBusHelper
import com.galnovo.common.event.StoryRefreshEvent
import com.galnovo.main.activity.TopicStoryActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class TopicStoryRefreshListener(private val activity: TopicStoryActivity, id: Int) : OnRefreshListener,
    OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.isLoading = true
        // pageIndex is only read here, so the next page number depends on the callback updating
        // the activity.
        UserApi.getTopicDynamic(
            activity.topicId,
            activity.topicName,
            activity.pageIndex + 1,
            TopicStoryCallback(activity)
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        EventBusHelper.instance.post(StoryRefreshEvent(false))
        // Refresh always restarts from page 1, whatever the current pageIndex.
        UserApi.getTopicDynamic(
            activity.topicId,
            activity.topicName,
            1,
            TopicStoryHttpCallback(activity)
        )
    }
}
