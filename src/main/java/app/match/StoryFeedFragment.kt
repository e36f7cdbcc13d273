/*
 * Shows a paginated story feed in a RecyclerView inside a SmartRefreshLayout, either the general
 * flow or the followed-users feed depending on the show_type argument. EventBus subscriptions are
 * registered when the view is created and removed when it is destroyed. They patch items in place
 * from follow, feed-update and like events, and trigger a refresh when the followed feed should
 * gain posts. Tapping a picture or video caches the current list under a fresh infoKey and opens a
 * full-screen viewer. When that viewer reports a load-more under the same key, the list is redrawn
 * and pageIndex is updated.
 */
package app.match

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.FeedInfoCache
import app.stats.event.FeedActionEvent
import app.common.AppRouter
import app.dialog3.ReportDialog
import app.event.EventBusHelper
import app.res2.R
import app.stats.EventTracker
import app.story.StoryLoadMoreSuccessEvent
import app.callback2.FeedReportMenuListener
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.event.FeedItemLikeUpdateEvent
import com.galnovo.common.event.FollowEvent
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.StoryFullPictureAndVideoActivity
import com.galnovo.main.adapter.MainStoryItemAdapter
import com.galnovo.main.bean.FeedInfo
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StoryFeedFragment : BaseFeedFragment() {

    /**
     * Current page, taken from load-more events and passed to the viewer so that paging continues
     * from here.
     */
    var pageIndex = 1
    var pageListener: ReportDialog? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Either "Tweet.Flow" or "Tweet.Attention", fixed in onViewCreated. The event handlers only
     * auto-refresh in the latter case.
     */
    var serviceName = "Tweet.Flow"
    var haveMode = true
    /**
     * Key of the last list cached for the viewer. It stays empty until a picture or video is
     * opened.
     */
    var infoKey = ""
    var isLoading = false
    lateinit var adapter: MainStoryItemAdapter
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var noDataView: View
    var hasMore = false

    companion object {
        /**
         * The show_type value that selects the general flow; any other value selects the followed
         * feed.
         */
        const val DEFAULT_PAGE = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent) {
        // Returns when the activity is gone or finishing, since the handlers touch the adapter and
        // refresh views.
        if (activity?.isFinishing != false) {
            return
        }
        var position = -1
        // Every item by the followed user is updated, not just the first, each with a
        // partial-rebind payload. position ends at the last match.
        adapter.feeds.let { feeds ->
            for (i in feeds.indices) {
                if (event.toUid == feeds[i].user.id && position != i) {
                    position = i
                    val feedInfo = feeds[i]
                    feedInfo.user.setAttention(event.isAttention)
                    adapter.notifyItemChanged(position, "updateBottomView")
                }
            }
        }
        // If the list had no posts by that user and this is the followed feed, a new follow
        // (isAttention 1) reloads the list so that their posts appear.
        if (-1 == position && "Tweet.Attention" == serviceName && event.isAttention == 1) {
            refreshLayout.autoRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFeedInfoUpdateEvent(event: FeedInfoUpdateEvent) {
        if (activity?.isFinishing != false) {
            return
        }
        var position = -1
        // Stops at the first item with the feed id, copying counts, like state and the author's
        // follow state.
        for (i in adapter.feeds.indices) {
            if (event.feedId == adapter.feeds[i].id) {
                position = i
                val feedInfo = adapter.feeds[i]
                feedInfo.like_num = event.likeNum
                feedInfo.review_num = event.commentaryNum
                feedInfo.gift_num = event.giftNum
                feedInfo.is_like = event.isLike
                feedInfo.user.setAttention(event.follow)
                break
            }
        }
        if (-1 != position) {
            adapter.notifyItemChanged(position, "updateBottomView")
            return
        }
        // An unmatched event only refreshes the followed feed, and only when that feed is empty
        // and the event reports a follow.
        if ("Tweet.Attention" == serviceName && adapter.feeds.isEmpty() && event.follow == 1) {
            refreshLayout.autoRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFeedItemLikeUpdateEvent(event: FeedItemLikeUpdateEvent) {
        if (activity?.isFinishing != false) {
            return
        }
        var position = -1
        for (i in adapter.feeds.indices) {
            if (event.feedId == adapter.feeds[i].id) {
                position = i
                val feedInfo = adapter.feeds[i]
                feedInfo.like_num = event.likeNum
                feedInfo.is_like = event.isLike
                break
            }
        }
        if (-1 != position) {
            adapter.notifyItemChanged(position, "updateBottomView")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveStoryLoadMoreSuccessEvent(event: StoryLoadMoreSuccessEvent) {
        if (activity?.isFinishing != false) {
            return
        }
        // Events for another key, such as from a viewer opened earlier, are ignored.
        if (infoKey == event.key) {
            adapter.notifyDataSetChanged()
            pageIndex = event.pageIndex
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered before super and unregistered in onDestroyView, so event delivery follows the
        // view's lifetime.
        EventBusHelper.getInstance().register(this)
        super.onViewCreated(view, savedInstanceState)
        val showType = arguments?.getInt("show_type", DEFAULT_PAGE)
        // With no arguments, showType is null and the followed feed is chosen. With arguments that
        // lack show_type, the default 0 selects the flow.
        serviceName = if (showType != null && showType == DEFAULT_PAGE) "Tweet.Flow" else "Tweet.Attention"
        noDataView = view.findViewById(R.id.no_data_container)
        view.findViewById<View>(R.id.load_failure)
        refreshLayout = view.findViewById(R.id.refreshView)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val itemAnimator = recyclerView.itemAnimator
        // A zero change duration stops the payload updates from the event handlers from
        // cross-fading.
        itemAnimator?.changeDuration = 0
        adapter = MainStoryItemAdapter(requireContext()).apply {
            setListener(object : MainStoryItemAdapter.UserHomeFeedItemActionListener() {
                override fun onFeedDetailClick(feedInfo: FeedInfo, position: Int) {
                    // Action type 1 is tracked before the author's home page is opened.
                    EventTracker.buildAndEnqueue(
                        FeedActionEvent(
                            feedInfo.user.id,
                            feedInfo.id,
                            1
                        )
                    )
                    val userId = feedInfo.user?.id ?: return
                    AppRouter.navigateToUserHome(userId, false, "MainStoryFragment")
                }

                override fun onImageClick(feedInfo: FeedInfo, pictureIndex: Int, position: Int) {
                    openPictureActivity(this@StoryFeedFragment, position, pictureIndex)
                }

                override fun onVideoClick(feedInfo: FeedInfo, position: Int) {
                    // Videos open the viewer at media index 0.
                    openPictureActivity(this@StoryFeedFragment, position, 0)
                }

                override fun onCommentClick(t: FeedInfo, position: Int) {

                }

                override fun onItemClick(feedInfo: FeedInfo, position: Int) {

                    val intent = Intent(activity, FeedDetailActivity::class.java)
                    intent.putExtra("BUNDLE_FEED_INFO", feedInfo)
                    this@StoryFeedFragment.startActivity(intent)
                }

                override fun onLikeClick(feedInfo: FeedInfo, position: Int) {}

                override fun onFeedActionClick(feedInfo: FeedInfo, position: Int) {
                    DialogUitl.showListDialog(
                        this@StoryFeedFragment.context,
                        arrayOf(R.string.report),
                        true,
                        FeedReportMenuListener(this@StoryFeedFragment, feedInfo)
                    )
                }
            })
        }
        recyclerView.adapter = adapter

        val headerView = refreshLayout.refreshHeader as MaterialHeader
        headerView.setColorSchemeColors(Color.BLACK)

        // One listener class serves both gestures, told apart by 0 for pull-to-refresh and 1 for
        // load-more.
        refreshLayout.setOnRefreshListener(RefreshListener(this@StoryFeedFragment, 0))
        refreshLayout.setOnLoadMoreListener(RefreshListener(this@StoryFeedFragment, 1))
        // Triggers the first load as soon as the view is set up.
        refreshLayout.autoRefresh()
    }

    override fun refreshData() {
        refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.getInstance().unregister(this)
    }

    override fun getLayoutId(): Int = R.layout.story_fragment_layout

    override fun onViewInflated(view: View?) {

    }


}

// Caches the current feed list under a fresh key and opens the full-screen viewer on it
private fun openPictureActivity(
    fragment: StoryFeedFragment,
    position: Int,
    pictureIndex: Int
) {
    // The key is the service name followed by the millisecond clock. Each open therefore gets a
    // new key, and load-more events from older viewers no longer match.
    fragment.infoKey = fragment.serviceName + System.currentTimeMillis()
    // Cached under the same key that is sent below as the info_key extra.
    FeedInfoCache.putFeedList(fragment.infoKey, fragment.adapter.feeds)

    val intent = Intent(fragment.activity, StoryFullPictureAndVideoActivity::class.java)
    intent.putExtra("position", position)
    intent.putExtra("page_index", fragment.pageIndex)
    intent.putExtra("Service_Name", fragment.serviceName)
    intent.putExtra("have_mode", fragment.haveMode)
    intent.putExtra("isLoading", fragment.isLoading)
    intent.putExtra("info_key", fragment.infoKey)
    intent.putExtra("isFromFeedTab", true)
    intent.putExtra("picture_index", pictureIndex)
    fragment.startActivity(intent)
}
