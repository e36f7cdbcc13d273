/*
 * Serves as both the pull-to-refresh and the load-more listener for the visitors screen. Each
 * event asks UserApi for one page of visitors and hands the answer to a callback bound to the
 * activity.
 */
package app.callback2

import app.api.UserApi
import com.galnovo.main.activity.VisitorsActivityV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Loads my profile visitors (Visitor.myVisitHistory) into VisitorsActivityV2: mode 0 reloads page 1,
 * mode 1 loads the next page.
 */
class VisitorsRefreshListener(private val activity: VisitorsActivityV2, private val mode: Int) :
    OnRefreshListener, OnLoadMoreListener {

    /**
     * A refresh always asks for page 1, and VisitorsCallback receives the answer.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        UserApi.getMyVisitors(1, VisitorsCallback(activity))
    }

    /**
     * Asks for the page after activity.page, so page 3 when activity.page is 2.
     * VisitorsLoadCallback receives the answer.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        UserApi.getMyVisitors(activity.page + 1, VisitorsLoadCallback(activity))
    }
}
