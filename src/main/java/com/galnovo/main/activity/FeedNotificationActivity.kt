/*
 * Shows a pull-to-refresh list of feed notifications. initContentViews wires the back button, the
 * empty and error views and a vertical RecyclerView backed by FeedNotificationAdapter. It then
 * puts two FeedNotificationListener instances on the SmartRefreshLayout, 0 for refresh and 1 for
 * load-more, and starts a refresh at once. The views and page are left public, and the static
 * showErrorView switches the screen into its failure state.
 */
package com.galnovo.main.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FeedNotificationAdapter
import app.callback2.FeedNotificationListener
import app.callback2.ResultDispatcher
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.main.bean.FeedNotificationInfo
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class FeedNotificationActivity : CommonBaseActivity() {
    lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    internal lateinit var adapter: FeedNotificationAdapter
    lateinit var noDataView: View
    lateinit var errorView: View
    /**
     * Starts at 1; it is public and nothing in this class changes it.
     */
    var page = 1

    override fun getLayoutId(): Int {
        return LayoutRes.activity_feed_notification
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun isWelsaRioPhoto(): Boolean {
        return false
    }

    override fun initContentViews() {
        super.initContentViews()
        findViewById<View>(IdRes.back_button).setOnClickListener(ClickDispatcher(this))
        noDataView = findViewById(IdRes.no_data_container)
        errorView = findViewById(IdRes.load_failure)
        // Tapping the error view retries by starting a refresh. refreshLayout is assigned a few
        // lines below, which works because a click can only be handled after this method returns.
        errorView.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                refreshLayout.autoRefresh()
            }
        })
        refreshLayout = findViewById(IdRes.refreshView)
        recyclerView = findViewById(IdRes.recyclerView)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = FeedNotificationAdapter(this, ResultDispatcher(this), AvatarClick)
        recyclerView.adapter = adapter
        val materialHeader = refreshLayout.refreshHeader as MaterialHeader
        // -0x1000000 is the ARGB int 0xFF000000, opaque black, used for the header spinner.
        materialHeader.setColorSchemeColors(-0x1000000)
        refreshLayout.setOnRefreshListener(FeedNotificationListener(this, 0))
        refreshLayout.setOnLoadMoreListener(FeedNotificationListener(this, 1))
        // Runs the refresh listener as if the user had pulled down, so the first load needs no
        // gesture.
        refreshLayout.autoRefresh()
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0

        /**
         * Stateless singleton passed to the adapter as its avatar callback. It opens the user's
         * home page only when the notification has a user, and does nothing otherwise.
         */
        private object AvatarClick : (FeedNotificationInfo, Int) -> Unit {
            override fun invoke(bean: FeedNotificationInfo, position: Int) {
                bean.user?.let { user ->
                    AppRouter.navigateToUserHome(user.id, false, "FeedNotificationActivity")
                }
            }
        }

        @JvmStatic
        fun showErrorView(feedNotificationActivity: FeedNotificationActivity) {
            feedNotificationActivity.noDataView.visibility = View.GONE
            feedNotificationActivity.errorView.visibility = View.VISIBLE
        }
    }
}
