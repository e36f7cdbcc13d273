/*
 * Shows a list of users taken from the unhandled conversation log in one adapter inside a vlayout
 * DelegateAdapter. main sets up the permission helper, loads the list and updates the video call
 * handling time, and onCreateHook shows content and loads the list again. A successful non-empty
 * response replaces the adapter's list and shows content; an empty list, a non-zero code or a
 * network error shows the error page. Tapping a user whose auth is 1 opens their home page, other
 * users open a chat when allowed, and the video button first requests camera and microphone
 * access.
 */
package com.galnovo.main.activity

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VisitorHistoryAdapter
import app.api.UserApi
import app.callback2.AppStateChecker
import app.callback2.MessageHandleTimeCallback
import app.callback2.VisitorPermissionCallback
import app.common.AppRouter
import app.common.StringResolver
import app.common.ToastUtil
import app.util.ProcessResultUtil
import app.res2.AppResources
import app.res3.AppSession
import ui.ErrorPageView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.fastjson.JSON
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.common.views.impl.DefaultErrorPageView
import com.galnovo.im.activity.ChatRoomActivity
import com.galnovo.main.bean.VisitorHistoryInfoBean
import java.util.ArrayList
import java.util.LinkedList

class VisitorHistoryActivity : CommonBaseActivity() {
    /**
     * Created when the activity is constructed; the listener captures the activity for navigation
     * and permission requests.
     */
    private val historyAdapter = VisitorHistoryAdapter(this, object : VisitorHistoryAdapter.VisitorHistoryListener {
        override fun onItemClick(bean: VisitorHistoryInfoBean?, position: Int) {
            // A null bean or userinfo fails this check and goes to the chat branch with a null id.
            if (bean?.userinfo?.auth == 1) {
                AppRouter.navigateToUserHome(bean.userinfo?.id, false, "VisitorHistoryActivity")
            } else {
                if (AppStateChecker.canOpenChat()) {
                    ChatRoomActivity.launchFetchingUser(this@VisitorHistoryActivity, bean?.userinfo?.id)
                } else {
                    // 未登录页面
                    ToastUtil.showMessage(StringResolver.getString(AppResources.StringRes.rank_auth_tip))
                }
            }
        }

        override fun onVideoClick(bean: VisitorHistoryInfoBean?, position: Int) {
            val userInfo = bean?.userinfo
            // A visitor without userinfo is ignored, so no permission request is made.
            if (userInfo != null) {
                // 权限判断
                mProcessResultUtil.requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), VisitorPermissionCallback(this@VisitorHistoryActivity, userInfo))
            }
        }
    })

    /**
     * Set in main; onVideoClick would throw if it ran before main.
     */
    lateinit var mProcessResultUtil: ProcessResultUtil
    /** Set while an anchor call launch is in flight (AnchorLaunchCallback clears it). */
    var isProcessing = false

    override fun createStatusView(): ErrorPageView {
        return DefaultErrorPageView(this)
    }

    override fun main() {
        super.main()
        mProcessResultUtil = ProcessResultUtil(this)
        loadVisitorHistory()
        UserApi.updateMessageHandleTime("video_call_handle_time", MessageHandleTimeCallback())
    }

    private fun loadVisitorHistory() {
        val callback = object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, data: Array<String>?) {
                if (code == 0) {
                    if (data?.isNotEmpty() == true) {
                        val visitorList = JSON.parseArray(data[0], VisitorHistoryInfoBean::class.java)
                        if (visitorList != null && visitorList.isNotEmpty()) {
                            // The adapter takes the parsed list object itself, cast to ArrayList.
                            historyAdapter.visitorHistories = visitorList as ArrayList<VisitorHistoryInfoBean>
                            historyAdapter.notifyDataSetChanged()
                            showContent()
                            return
                        }
                    }
                }
                // A single fallback for a non-zero code, empty data or an empty list.
                showNetworkError(0)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                showNetworkError(0)
            }
        }

        // The request tag "getUnhandledConverseLog" matches the one cancelled in onDestroy.
        HttpClient.getInstance()
            .get("Im.GetUnhandledConversaLog", "getUnhandledConverseLog")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .execute(callback)
    }

    override fun onCreateHook() {
        // Shows content first and then reloads; the result decides whether the list or the error
        // page stays.
        showContent()
        loadVisitorHistory()
    }

    override fun getLayoutId() = AppResources.LayoutRes.layout_common_recycler_view

    override fun initContentViews() {
        super.initContentViews()

        findViewById<RecyclerView>(AppResources.IdRes.common_layout_recyclerView).apply {
            val virtualLayoutManager = VirtualLayoutManager(this@VisitorHistoryActivity)
            layoutManager = virtualLayoutManager
            adapter = DelegateAdapter(virtualLayoutManager, true).apply {
                val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
                adapters.add(historyAdapter)
                setAdapters(adapters)
            }
        }
    }

    override fun getTitleResId() = AppResources.StringRes.visitor_history_activity_page_name

    override fun isStatusBarWhite() = true

    companion object {
        const val requestCode = 0
    }

    override fun onDestroy() {
        // Cancels both tagged requests before the base teardown, so their callbacks do not run on
        // a destroyed activity.
        UserApi.cancelRequests("getUnhandledConverseLog")
        UserApi.cancelRequests("updateMessageHandleTime")
        super.onDestroy()
    }

    fun showTitleBar() = true
}
