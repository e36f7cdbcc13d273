/*
 * Shows a vertical list of feed posts for one topic, whose name and id come from the launching
 * intent. main() wires the adapter's item callbacks to navigation, the report dialog and tracking,
 * attaches two TopicStoryRefreshListener instances for refresh and load-more, and starts an
 * automatic refresh. EventBus handlers patch follow state and like, comment and gift counts inside
 * adapter.feeds, then repaint only the affected rows with the "updateBottomView" payload.
 * openFullPicture stores the current list in FeedInfoCache under a fresh key, and only a
 * StoryLoadMoreSuccessEvent carrying that key updates pageIndex and redraws the list.
 * Subscriptions are registered in main() and released in onDestroy().
 */
package com.galnovo.main.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.FeedInfoCache
import app.callback2.TopicStoryRefreshListener
import app.common.AppRouter
import app.dialog3.ReportDialog
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent2
import app.stats.event.SpmEvent
import app.story.StoryLoadMoreSuccessEvent
import app.callback2.FeedReportMenuListener
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.event.FeedItemLikeUpdateEvent
import com.galnovo.common.event.FollowEvent
import com.galnovo.common.utils.DialogUitl
import app.event.EventBusHelper
import com.galnovo.main.adapter.MainStoryItemAdapter
import com.galnovo.main.bean.FeedInfo
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicStoryActivity : CommonBaseActivity() {

    internal lateinit var emptyView: View
    internal var loadCallback: ReportDialog? = null
    internal lateinit var refreshLayout: SmartRefreshLayout
    internal var canLoadMore: Boolean = false
    internal var topicName: String? = null
    internal var topicId: String? = null
    internal lateinit var recyclerView: RecyclerView
    internal lateinit var adapter: MainStoryItemAdapter
    internal var isLoading: Boolean = false
    /**
     * Current page of the topic list; sent to the viewer by openFullPicture and overwritten by a
     * matching StoryLoadMoreSuccessEvent.
     */
    internal var pageIndex: Int = 1
    internal var serviceName = "Tweet.topicList"
    internal var haveMode: Boolean = true
    /**
     * Key of the list most recently handed to FeedInfoCache by openFullPicture; load-more events
     * with any other key are ignored.
     */
    internal var infoKey = ""

    override fun getLayoutId(): Int {
        return LayoutRes.activity_topic_story
    }

    override fun main() {
        super.main()
        // Registration must happen before any feed is shown so that follow and like changes made
        // elsewhere are not missed; onDestroy undoes it.
        EventBusHelper.getInstance().register(this)
        findViewById<ImageView>(IdRes.iv_back).setOnClickListener(ClickDispatcher(this))

        topicName = intent.getStringExtra("topicName")
        topicId = intent.getStringExtra("topicId")

        // add tracking
        val spmEvent3 = SpmEvent("01010370000", null)
        spmEvent3.biz_action = "ShowSPM"
        // A missing topic id is tracked as an empty string rather than failing the put.
        spmEvent3.data.put("topic_id", topicId ?: "")
        EventTracker.buildAndEnqueue(spmEvent3)

        findViewById<TextView>(IdRes.tv_topic).text = topicName
        emptyView = findViewById(IdRes.no_data_container)
        val errorView: View = findViewById(IdRes.load_failure)
        refreshLayout = findViewById(IdRes.refreshView)
        recyclerView = findViewById(IdRes.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        adapter = MainStoryItemAdapter(this)
        adapter.setListener(object : MainStoryItemAdapter.UserHomeFeedItemActionListener() {
            override fun onImageClick(feedInfo: FeedInfo, clickedPosition: Int, feedListPosition: Int) {
                // The argument order swaps here: the feed's list position becomes the viewer's
                // position and the tapped image index becomes picture_index.
                openFullPicture(feedListPosition, clickedPosition)
            }

            override fun onItemClick(feedInfo: FeedInfo, position: Int) {

            }

            override fun onFeedActionClick(feedInfo: FeedInfo, position: Int) {
                DialogUitl.showListDialog(this@TopicStoryActivity, arrayOf(StringRes.report), true, FeedReportMenuListener(this@TopicStoryActivity, feedInfo))
            }

            override fun onFeedDetailClick(feedInfo: FeedInfo, position: Int) {
                // add tracking
                val analyticsEvent = AnalyticsEvent2(feedInfo.user?.id ?: "", feedInfo.id, 1)
                EventTracker.buildAndEnqueue(analyticsEvent)

                val uid = feedInfo.user?.id
                // Navigation only happens when the post has a user id, even though the tracking
                // event above is sent either way.
                if (uid != null) {
                    AppRouter.navigateToUserHome(uid, false, "TopicStoryActivity")
                }
            }

            override fun onLikeClick(feedInfo: FeedInfo, position: Int) {
                val spmEvent = SpmEvent("01010370304", null)
                spmEvent.biz_action = "ClickSPM"
                spmEvent.data.put("button_name", "like")
                spmEvent.data.put("tweet_id", feedInfo.id ?: "")
                EventTracker.buildAndEnqueue(spmEvent)
            }

            override fun onCommentClick(feedInfo: FeedInfo, position: Int) {
                val intent = Intent(this@TopicStoryActivity, FeedDetailActivity::class.java)
                intent.putExtra("BUNDLE_FEED_INFO", feedInfo)
                startActivity(intent)
            }

            override fun onVideoClick(feedInfo: FeedInfo, position: Int) {
                // Videos open the same viewer at this feed's position, starting at media index 0.
                openFullPicture(position, 0)
            }
        })
        recyclerView.adapter = adapter
        // This cast assumes the layout's header is a MaterialHeader; any other header type throws
        // ClassCastException here.
        val header = refreshLayout.refreshHeader as MaterialHeader
        header.setColorSchemeColors(Color.BLACK)
        // The two listeners share one class and are told apart only by the second argument, 0 for
        // pull-to-refresh and 1 for load-more.
        refreshLayout.setOnRefreshListener(TopicStoryRefreshListener(this, 0))
        refreshLayout.setOnLoadMoreListener(TopicStoryRefreshListener(this, 1))
        // Fires the refresh listener programmatically, so the first page loads without a user
        // pull.
        refreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent) {
        if (isFinishing) return
        var lastPosition = -1
        // Every post by the followed user is updated, not just the first. For example, if rows 2
        // and 5 both belong to toUid, both rows are patched and notified.
        for ((position, param) in adapter.feeds.withIndex()) {
            if (event.toUid == param.user.id && lastPosition != position) {
                lastPosition = position
                param.user.attention = event.isAttention
                adapter.notifyItemChanged(lastPosition, "updateBottomView")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFeedInfoUpdateEvent(feedInfoUpdateEvent: FeedInfoUpdateEvent) {
        if (isFinishing) return
        var position = -1
        // Only the first post with a matching id is patched, because the loop breaks on that post.
        for ((index, param) in adapter.feeds.withIndex()) {
            if (feedInfoUpdateEvent.feedId == param.id) {
                position = index
                param.like_num = feedInfoUpdateEvent.likeNum
                param.review_num = feedInfoUpdateEvent.commentaryNum
                param.gift_num = feedInfoUpdateEvent.giftNum
                param.is_like = feedInfoUpdateEvent.isLike
                param.user.attention = feedInfoUpdateEvent.follow
                break
            }
        }
        // Nothing is redrawn when the feed is not in this list.
        if (-1 != position) {
            adapter.notifyItemChanged(position, "updateBottomView")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFeedItemLikeUpdateEvent(feedItemLikeUpdateEvent: FeedItemLikeUpdateEvent) {
        if (isFinishing) return
        var position = -1
        for ((index, param) in adapter.feeds.withIndex()) {
            if (feedItemLikeUpdateEvent.feedId == param.id) {
                position = index
                param.like_num = feedItemLikeUpdateEvent.likeNum
                param.is_like = feedItemLikeUpdateEvent.isLike
                break
            }
        }
        if (-1 != position) {
            adapter.notifyItemChanged(position, "updateBottomView")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveStoryLoadMoreSuccessEvent(storyLoadMoreSuccessEvent: StoryLoadMoreSuccessEvent) {
        if (isFinishing) return
        // Events from earlier viewer sessions, or from other screens, carry a different key and
        // are dropped.
        if (infoKey == storyLoadMoreSuccessEvent.key) {
            // Redraws every row because the event does not say which items changed.
            adapter.notifyDataSetChanged()
            pageIndex = storyLoadMoreSuccessEvent.pageIndex
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy() so that no handler runs against a destroyed
        // activity.
        EventBusHelper.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Jumps to the top before reloading, so the refreshed first page is what the user sees.
        recyclerView.scrollToPosition(0)
        refreshLayout.autoRefresh()
    }

    internal fun openFullPicture(position: Int, picture_index: Int) {
        // The millisecond timestamp gives each call a distinct key, which later lets
        // onReceiveStoryLoadMoreSuccessEvent recognise its own session.
        infoKey = serviceName + System.currentTimeMillis()
        FeedInfoCache.putFeedList(infoKey, adapter.feeds)

        val intent = Intent(this, StoryFullPictureAndVideoActivity::class.java)
        intent.putExtra("position", position)
        intent.putExtra("page_index", pageIndex)
        intent.putExtra("Service_Name", serviceName)
        intent.putExtra("have_mode", haveMode)
        intent.putExtra("isLoading", isLoading)
        intent.putExtra("topicName", topicName)
        intent.putExtra("topicId", topicId)
        intent.putExtra("info_key", infoKey)
        intent.putExtra("picture_index", picture_index)
        startActivity(intent)
    }

    companion object {
        const val REQUEST_DEFAULT = 0
    }
}
