/*
 * Shows unhandled comments in a RecyclerView laid out by vlayout. onViewCreated builds a
 * VirtualLayoutManager, a DelegateAdapter and one CommentsNotificationAdapter. onResume fetches
 * comments only when that adapter is empty and no request is pending, and hands the reply to
 * CommentsLoadCallback, which fills the adapter and clears loading. onDestroy cancels requests
 * under the getUnhandledComments name.
 */
package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommentsNotificationAdapter
import app.api.UserApi
import app.callback2.MultiClickListener
import app.callback2.ResultDispatcher
import app.res2.IdRes
import app.res2.LayoutRes
import app.res3.AppSession
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.galnovo.common.http.HttpClient
import java.util.LinkedList

/**
 * 评论通知页面
 * 展示未处理评论的列表。
 */
class CommentsNotificationFragment : Fragment() {
    /**
     * This is null when the fragment had no activity at onViewCreated; CommentsLoadCallback then
     * drops the loaded list.
     */
    var adapter: CommentsNotificationAdapter? = null

    /**
     * Set before each request and cleared by CommentsLoadCallback.onFinish, this flag keeps
     * onResume from sending a second request while one is pending.
     */
    var loading = false

    override fun onCreateView(
        inflater: LayoutInflater, container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutRes.fragment_comments_notification_comments, container, false
        )
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        val layoutManager: VirtualLayoutManager? = activity?.let { VirtualLayoutManager(it) }
        requireView().findViewById<RecyclerView>(
            IdRes.comments_notification_comments_fragment_recyclerView
        ).setLayoutManager(layoutManager)
        val delegateAdapter: DelegateAdapter =
            DelegateAdapter(layoutManager, true)
        requireView().findViewById<RecyclerView>(
            IdRes.comments_notification_comments_fragment_recyclerView
        ).setAdapter(delegateAdapter)
        val adapters: LinkedList<DelegateAdapter.Adapter<*>?> =
            LinkedList<DelegateAdapter.Adapter<*>?>()
        adapter = activity?.let {
            CommentsNotificationAdapter(
                it,
                false,
                ResultDispatcher(this)
            )
        }
        if (adapter != null) {
            adapters.add(adapter)
        }
        delegateAdapter.setAdapters(adapters)

        requireView().findViewById<TextView>(
            IdRes.comments_notification_comments_fragment_invite_match_tips
        ).setOnClickListener(MultiClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // A null adapter counts as empty, so a request is still sent, and the callback discards
        // its result.
        if ((adapter?.getItemCount() ?: 0) <= 0 && !loading) {
            loading = true
            val callback: CommentsLoadCallback = CommentsLoadCallback(this)
            // The second get argument is the same string that onDestroy passes to
            // UserApi.cancelRequests.
            HttpClient.getInstance()
                .get("Dynamic.GetUnhandledComments", "getUnhandledComments")
                .params("uid", AppSession.getInstance().uid)
                .params("token", AppSession.getInstance().token)
                .execute(callback)
        }
    }

    override fun onDestroy() {
        UserApi.cancelRequests("getUnhandledComments")
        super.onDestroy()
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
