/*
 * Reuses the base feed adapter's rows for a user's home feed. On each bind it records an analytics
 * event, hides the delete button and the review status, shows the more button, and routes more,
 * nickname and avatar taps to a UserHomeFeedItemActionListener. setListener accepts only that
 * listener type and passes it to the base as well, so both classes report to the same object.
 */
package com.galnovo.main.adapter

import android.content.Context
import android.view.View
import app.stats.event.AnalyticsEvent
import app.common.DebouncedClickListener
import app.res3.AppSession
import app.stats.EventTracker
import com.galnovo.main.bean.FeedInfo

open class MainStoryItemAdapter(mContext: Context) : MyFeedsAdapter(mContext) {


    private var actionListener: FeedActionListener? = null

    init {
        AppSession.instance.user.isAlAuth()
    }

    /**
     * Gives empty bodies for image, video and delete taps, so a subclass need not handle those
     * three.
     */
    abstract class UserHomeFeedItemActionListener : FeedActionListener {
        abstract fun onFeedActionClick(feedInfo: FeedInfo, position: Int)
        abstract fun onFeedDetailClick(feedInfo: FeedInfo, position: Int)

        override fun onImageClick(info: FeedInfo, position: Int, index: Int) {}
        override fun onVideoClick(info: FeedInfo, position: Int) {}
        override fun onDeleteClick(info: FeedInfo, position: Int) {}
    }

    override fun bindItem(holder: BaseFeedViewHolder, position: Int) {
        super.bindItem(holder, position)
        val feed: FeedInfo = feeds[position]
        // Runs on every bind, so a row scrolled back into view enqueues another event.
        EventTracker.buildAndEnqueue(AnalyticsEvent(feed.user.id, feed.id, 2))
        holder.deleteButton.visibility = View.GONE
        holder.reviewStatus.visibility = View.GONE
        holder.moreButton.visibility = View.VISIBLE
        holder.moreButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // setListener stores only UserHomeFeedItemActionListener instances, which keeps
                // this cast valid. With no listener set, the tap does nothing.
                if (actionListener != null) (actionListener as UserHomeFeedItemActionListener?)!!.onFeedActionClick(feed, position)
            }
        })
        // One listener object serves both the nickname and the avatar, so either one fires the
        // same detail callback with this feed and position.
        val detailClickListener = object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (actionListener != null) (actionListener as UserHomeFeedItemActionListener?)!!.onFeedDetailClick(feed, position)
            }
        }
        holder.nickname.setOnClickListener(detailClickListener)
        holder.avatar.setOnClickListener(detailClickListener)
    }

    override fun getListener(): FeedActionListener? = actionListener

    override fun setListener(actionListener: FeedActionListener?) {
            // Null also fails this check, so the listener cannot be cleared through this method.
            if (actionListener !is UserHomeFeedItemActionListener) {
                throw IllegalStateException("itemActionListener must be a UserHomeFeedItemActionListener instance in UserHomeFeedAdapter")
            }
            this.actionListener = actionListener
            // The base's row, image and video taps read its own listener, so it is handed on too.
            super.setListener(actionListener)
        }

}
