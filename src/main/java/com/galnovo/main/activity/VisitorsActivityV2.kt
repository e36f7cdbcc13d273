/*
 * Shows visitors grouped by date in a pull-to-refresh list that can also load more. Setup
 * registers one VisitorsRefreshListener for refresh (mode 0) and one for load-more (mode 1), then
 * autoRefresh starts the first load. applyVisitors turns the date groups into the adapter's flat
 * list, with each date string as a header row followed by that date's entries. It also updates
 * page and lastDate, which the next call uses to decide paging and whether to repeat a header.
 */
package com.galnovo.main.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.VisitorsRefreshListener
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.main.adapter.VisitorsAdapterV2
import com.galnovo.main.bean.VisitorsInfoV2
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.res2.IdRes
import app.res2.LayoutRes

class VisitorsActivityV2() : CommonBaseActivity() {
    companion object {
        @JvmField
        val INITIAL_PAGE = 0
        @JvmStatic
        fun applyVisitors(activity: VisitorsActivityV2, refresh: Boolean, its: List<VisitorsInfoV2>): Int {
            var commentCount = 0
            if (refresh) {
                // An empty refresh clears the list but leaves lastDate as it was.
                activity.mAdapter.data.clear()
                for (indexedValue in its.withIndex()) {
                    activity.mAdapter.data.add(indexedValue.value.date)
                    activity.mAdapter.data.addAll(indexedValue.value.data)
                    commentCount += indexedValue.value.data.size
                    // The last group's date is kept so the next append can join a group that
                    // continues across pages.
                    if (indexedValue.index == its.size - 1) {
                        activity.lastDate = indexedValue.value.date
                    }
                }
                activity.mAdapter.notifyDataSetChanged()
                activity.page = 1
            } else {
                for (indexedValue in its.withIndex()) {
                    // For example, if lastDate is B and the groups are B(1) and C(2), the list
                    // gets b1, C, c1, c2, the call returns 3 and page goes up by one.
                    if (indexedValue.index == 0) {
                        // Add the date header only when the first group starts a new date
                        if (activity.lastDate != indexedValue.value.date) {
                            activity.mAdapter.data.add(indexedValue.value.date)
                        }
                    } else {
                        activity.mAdapter.data.add(indexedValue.value.date)
                    }
                    activity.mAdapter.data.addAll(indexedValue.value.data)
                    commentCount += indexedValue.value.data.size
                    if (indexedValue.index == its.size - 1) {
                        activity.lastDate = indexedValue.value.date
                    }
                }
                activity.mAdapter.notifyDataSetChanged()
                activity.page++
            }
            return commentCount
        }
    }

    lateinit var mRefreshLayout: SmartRefreshLayout
    var page = 1

    lateinit var mAdapter: VisitorsAdapterV2

    /**
     * Date of the last group shown so far, read by applyVisitors when appending; it stays null
     * until the first page with at least one group.
     */
    var lastDate: String? = null


    override fun getLayoutId(): Int = LayoutRes.activity_visitors_v2

    override fun canSwipeBack(): Boolean=false

    override fun isWelsaRioPhoto(): Boolean=true

    override fun isStatusBarWhite(): Boolean = true

    override fun initContentViews() {
        super.initContentViews()
        findViewById<View>(IdRes.back_button).setOnClickListener {
            finish()
        }

        mRefreshLayout = findViewById<SmartRefreshLayout>(IdRes.refreshView )

        val recyclerView = findViewById<RecyclerView>(IdRes.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapter = VisitorsAdapterV2(this)
        recyclerView.adapter = mAdapter

        // The layout's refresh header must be a MaterialHeader, or this cast throws.
        val refreshHeader: MaterialHeader = mRefreshLayout.refreshHeader as MaterialHeader
        refreshHeader.setColorSchemeColors(Color.BLACK)
        mRefreshLayout.setOnRefreshListener(VisitorsRefreshListener(this, 0))
        mRefreshLayout.setOnLoadMoreListener(VisitorsRefreshListener(this, 1))
        // Triggers the refresh listener once, which gives the first page without a pull from the
        // user.
        mRefreshLayout.autoRefresh()
    }

}
