/*
 * Builds a one-adapter vlayout list for like notifications and fetches unhandled likes from
 * Dynamic.GetUnhandledLikes. The request is tagged "getUnhandledLikes" so that onDestroy can
 * cancel it by the same tag. isLoading is set just before the request is sent, so a later resume
 * sends no second request while it stays true.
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
import app.res2.R
import app.res3.AppSession
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.galnovo.common.http.HttpClient

/**
 * The likes page of the comments notifications: lists who liked my posts (the content column is
 * hidden). Loads on resume while the list is empty; CommentsLikeCallback fills it.
 */
class CommentsLikesFragment : Fragment() {
    /**
     * Stays null until onViewCreated runs, and onResume counts a null adapter as zero items.
     */
    var commentsAdapter: CommentsNotificationAdapter? = null
    var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_comments_notification_likes, container, false)

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        val layoutManager = VirtualLayoutManager(requireContext())
        val recyclerView = v.findViewById<RecyclerView>(R.id.comments_notification_likes_fragment_recyclerView)
        recyclerView.setLayoutManager(layoutManager)
        val delegateAdapter = DelegateAdapter(layoutManager, true)
        recyclerView.setAdapter(delegateAdapter)
        val adapter = CommentsNotificationAdapter(requireContext(), true, ResultDispatcher(this))
        commentsAdapter = adapter
        delegateAdapter.setAdapters(listOf<DelegateAdapter.Adapter<*>>(adapter))
        v.findViewById<TextView>(R.id.comments_notification_likes_fragment_invite_match_tips)
            .setOnClickListener(MultiClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Loads only when the list is empty and no load is marked as pending, so returning to a
        // page that is already filled does not reload it.
        if ((commentsAdapter?.getItemCount() ?: 0) <= 0 && !isLoading) {
            isLoading = true
            HttpClient.getInstance()
                .get("Dynamic.GetUnhandledLikes", "getUnhandledLikes")
                .params("uid", AppSession.getInstance().uid)
                .params("token", AppSession.getInstance().token)
                .execute(CommentsLikeCallback(this))
        }
    }

    override fun onDestroy() {
        // Cancels with the same tag that the request in onResume was sent with.
        UserApi.cancelRequests("getUnhandledLikes")
        super.onDestroy()
    }
}
