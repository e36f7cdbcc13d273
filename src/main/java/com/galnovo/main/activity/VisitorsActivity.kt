/*
 * Shows the current user's unhandled visitors in a single-adapter recycler list and reacts to taps
 * on each visitor. Loading sends a GET tagged "getUnhandledVisitors" with the session uid and
 * token, parses the first response string as a JSON array of VisitorInfoBean and replaces the
 * adapter's list. An error, a non-zero code or an empty result switches to the error page instead.
 * Opening the page also updates the "visitor_handle_time" marker. Both request tags are cancelled
 * in onDestroy.
 */
package com.galnovo.main.activity

import app.adapter.VisitorAdapter
import androidx.recyclerview.widget.RecyclerView
import app.api.UserApi
import app.callback2.AppStateChecker
import app.callback2.MessageHandleTimeCallback
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.fastjson.JSON
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.common.views.impl.DefaultErrorPageView
import com.galnovo.im.activity.ChatRoomActivity
import com.galnovo.main.bean.VisitorInfoBean
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import app.common.AppRouter
import app.common.StringResolver
import app.common.ToastUtil
import ui.ErrorPageView
import java.util.LinkedList

class VisitorsActivity : CommonBaseActivity() {

    /**
     * Built when the activity is constructed with the activity as context, so only the listener
     * logic below depends on later state.
     */
    @JvmField
    val visitorAdapter = VisitorAdapter(this, object : VisitorAdapter.OnVisitorClickListener {

        override fun onSayHiClick(bean: VisitorInfoBean?, position: Int) {
            // A null bean or userinfo makes this comparison false, so those taps fall through to
            // the chat branch.
            if(bean?.userinfo?.auth==1){
                AppRouter.navigateToUserHome(bean?.userinfo?.id,false,"VisitorsActivity")
            } else{
                // Chat opens only when AppStateChecker allows it; otherwise the user sees the
                // rank/auth tip toast instead.
                if(AppStateChecker.isAllowed()){
                    ChatRoomActivity.launchFetchingUser(this@VisitorsActivity,bean?.userinfo?.id)
                } else{
                    ToastUtil.show(StringResolver.getString(StringRes.rank_auth_tip))
                }
            }
        }

        override fun onVisitorAvatarClick(bean: VisitorInfoBean?, position: Int) {
            // Sender name and id come from the logged-in session, so this tap needs a loaded
            // AppSession user.
            val fromname = AppSession.getInstance().user.userNiceName
            val fromid = AppSession.getInstance().uid
            // The push targets the tapped visitor's id, and MessagePushCallback discards its
            // success result.
            CommonHttpUtil.messagePush(12, 2, fromname, "", fromid, bean?.userinfo?.id, MessagePushCallback())
        }
    })

    override fun getTitleResId(): Int = StringRes.visitor_activity_page_name

    override fun getLayoutId(): Int = LayoutRes.layout_common_recycler_view

    override fun createStatusView(): ErrorPageView = DefaultErrorPageView(this)

    override fun initContentViews() {
        super.initContentViews()
        // The shared layout must contain this id as a RecyclerView, or the cast fails.
        val recyclerView = findViewByResId(IdRes.common_layout_recyclerView) as RecyclerView
        val layoutManager = VirtualLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // DelegateAdapter takes the visitor adapter as its single sub-adapter, passed as a list.
        val delegateAdapter = DelegateAdapter(layoutManager, true)
        recyclerView.adapter = delegateAdapter
        val adapters = LinkedList<DelegateAdapter.Adapter<RecyclerView.ViewHolder>>()
        adapters.add(visitorAdapter)
        delegateAdapter.setAdapters(adapters)
    }

    override fun main() {
        super.main()
        loadVisitors()
        UserApi.updateMessageHandleTime("visitor_handle_time",MessageHandleTimeCallback())
    }

    fun loadVisitors() {
        val callback = object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, data: Array<String>?) {
                var hasVisitor = false
                // A success needs code 0 and at least one data string, and only element 0 is
                // parsed.
                if (code == 0 && !data.isNullOrEmpty()) {
                    val visitorBeans = JSON.parseArray(data.get(0), VisitorInfoBean::class.java)
                    if (!visitorBeans.isNullOrEmpty()) {
                        hasVisitor = true
                        // The whole list is replaced, not appended, so every reload shows just the
                        // latest server result.
                        visitorAdapter.visitors = visitorBeans as ArrayList<VisitorInfoBean>
                        visitorAdapter.notifyDataSetChanged()
                        showContent()
                    }
                }
                // A successful call with an empty visitor list also ends on the error page.
                if (!hasVisitor) {
                    showNetworkError(0)
                }
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                showNetworkError(0)
            }
        }
        // The second argument is the tag that onDestroy cancels with UserApi.cancelRequests.
        HttpClient.getInstance().get("Im.GetUnhandledVisitors", "getUnhandledVisitors")
                .params("uid", AppSession.getInstance().uid)
                .params("token", AppSession.getInstance().token)
                .execute(callback)
    }

    /**
     * Resets the page to content before reloading, so a failed load can switch it back to the
     * error page.
     */
    override fun onCreateHook() {
        showContent()
        loadVisitors()
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun isErrorViewSupported(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Pending requests are cancelled by tag before super.onDestroy, so their callbacks don't
        // touch views that are being torn down.
        UserApi.cancelRequests("getUnhandledVisitors")
        UserApi.cancelRequests("updateMessageHandleTime")
        super.onDestroy()
    }


}
