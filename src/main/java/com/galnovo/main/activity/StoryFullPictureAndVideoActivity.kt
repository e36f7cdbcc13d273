/*
 * Pages through a list of feed items in a ViewPager2, one fragment per item, using the list stored
 * in FeedInfoCache under the info_key extra and removing that entry on destroy. Intent extras
 * supply the paging state, the filters and the start position. The initial position and each later
 * page selection go through loadNextPage, which posts a request for the next page when fewer than
 * 20 items remain. isLoading stays set until a StoryMainLoadMoreSuccessEvent for the same service
 * arrives; that event moves pageIndex and refreshes the pager, and the other EventBus handlers
 * patch matching items in place.
 */
package com.galnovo.main.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.event.FeedItemLikeUpdateEvent
import com.galnovo.common.event.FollowEvent
import com.galnovo.common.event.StoryMainLoadMoreSuccessEvent
import com.galnovo.common.http.HttpClient
import com.galnovo.main.bean.FeedInfo

import app.ads.FeedInfoCache
import app.api.UserApi
import app.callback2.TweetListCallback
import app.match.StoryPictureFragment
import app.match.VideoFeedFragment
import app.res2.LayoutRes
import res.ViewIds
import app.res3.AppSession
import app.stats.EventTracker
import app.event.EventBusHelper
import app.stats.event.SpmEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StoryFullPictureAndVideoActivity : CommonBaseActivity() {
    override fun getLayoutId(): Int {
        return LayoutRes.activity_story_full_picture_and_video
    }

    override fun isStatusBarWhite(): Boolean {
        return false
    }
    /**
     * Created once in main; it holds the same list object as feedList, so in-place changes to
     * items become visible after a notify call.
     */
    lateinit var adapter: FeedPagerAdapter
    /**
     * The same object stored in FeedInfoCache.feedCache under infoKey; null when nothing is cached
     * under that key, which leaves the pager empty and makes loadNextPage do nothing.
     */
    var feedList: List<FeedInfo>? = null
    var startTime = 0L
    /**
     * Stops overlapping page requests. loadNextPage sets it, and only a matching
     * StoryMainLoadMoreSuccessEvent clears it; a true "isLoading" extra blocks loading until such
     * an event arrives.
     */
    var isLoading = false
    /**
     * The last page loaded; requests ask for pageIndex + 1, and the success event replaces the
     * value instead of this code incrementing it.
     */
    var pageIndex = 1
    var anchorId: String? = null
    var isFromUserHome = false
    var isFromFeedTab = false
    var topicId: String? = null
    var topicName: String? = null
    /**
     * When false, loadNextPage never requests more items.
     */
    var haveMode = false
    var serviceName: String = "Tweet.Flow"
    var infoKey = ""
    var pictureIndex = 0
    override fun main() {
        super.main()
        // Start point of the stay time reported in onDestroy.
        startTime = System.currentTimeMillis()
        // Paired with the unregister call in onDestroy.
        EventBusHelper.getInstance().register(this)
        pageIndex = intent.getIntExtra("page_index", 1)
        intent.getStringExtra("Service_Name")?.let {
            serviceName = it
        }
        haveMode = intent.getBooleanExtra("have_mode", false)
        isLoading = intent.getBooleanExtra("isLoading", false)
        anchorId = intent.getStringExtra("anchorId")
        isFromUserHome = intent.getBooleanExtra("isFromUserHome", false)
        isFromFeedTab = intent.getBooleanExtra("isFromFeedTab", false)
        topicName = intent.getStringExtra("topicName")
        topicId = intent.getStringExtra("topicId")
        pictureIndex = intent.getIntExtra("picture_index", 0)
        infoKey = intent.getStringExtra("info_key") ?: ""

        feedList = FeedInfoCache.feedCache[infoKey]

        adapter = FeedPagerAdapter(pictureIndex, feedList, this, isFromUserHome)
        findViewById<ViewPager2>(ViewIds.viewpager2).adapter = adapter
        // Keeps up to five pages on each side of the current one alive.
        findViewById<ViewPager2>(ViewIds.viewpager2).offscreenPageLimit = 5
        val position = intent.getIntExtra("position", 0)
        findViewById<ViewPager2>(ViewIds.viewpager2).setCurrentItem(position, false)
        findViewById<ViewPager2>(ViewIds.viewpager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                loadNextPage(position)
            }
        })
        // The page callback is registered only after setCurrentItem, so the start position needs
        // this explicit check.
        loadNextPage(position)
    }

    override fun canSwipeBack(): Boolean {
        return false
    }
    public override fun onDestroy() {
        // Drops the shared list so the cache does not keep it after this screen closes.
        FeedInfoCache.feedCache.remove(infoKey)
        EventBusHelper.getInstance().unregister(this)
        // Uses the same "getTweetS" tag as loadNextPage, so an unfinished page request is
        // cancelled.
        UserApi.cancelRequests("getTweetS")
        val duration: Long = System.currentTimeMillis() - startTime
        // For example, isFromUserHome true gives "anchorStory" whatever isFromFeedTab holds; with
        // both flags false it is "else".
        val preSource =
            if (isFromUserHome) "anchorStory" else if (isFromFeedTab) "storyPage" else "else"
        val pageStayDurationEventTracker = SpmEvent("01010380101", null)
        pageStayDurationEventTracker.biz_action = "ClickSPM"
        pageStayDurationEventTracker.data["pre_page"] = preSource
        // Stay time in milliseconds since main ran.
        pageStayDurationEventTracker.data["stay_time"] = duration.toString()
        EventTracker.buildAndEnqueue(pageStayDurationEventTracker)
        super.onDestroy()
    }
    class FeedPagerAdapter(
        val pictureIndex: Int,
        var feedList: List<FeedInfo>?,
        activity: CommonBaseActivity,
        val isFromUserHome: Boolean
    ) : FragmentStateAdapter(activity) {

        override fun createFragment(position: Int): Fragment {
            // A null list gives getItemCount 0, so this is not reached with a null list in normal
            // paging.
            val feedInfo = feedList?.get(position)
            // Any type other than "video", null included, gets a picture fragment, and only
            // picture fragments receive pictureIndex.
            return if (feedInfo?.type == "video") {
                val storyVideoFragment = VideoFeedFragment()
                val bundle = Bundle()
                bundle.putParcelable("FEED_INFO_BEAN", feedInfo)
                bundle.putBoolean("IS_FROM_USER_HOME", isFromUserHome)
                storyVideoFragment.arguments = bundle
                storyVideoFragment
            } else {
                val storyPictureFragment = StoryPictureFragment()
                val bundle = Bundle()
                bundle.putParcelable("FEED_INFO_BEAN", feedInfo)
                bundle.putBoolean("IS_FROM_USER_HOME", isFromUserHome)
                bundle.putInt("Picture_index", pictureIndex)
                storyPictureFragment.arguments = bundle
                storyPictureFragment
            }
        }

        override fun getItemCount(): Int {
            feedList?.run {
                return size
            } ?: run {
                return 0
            }
        }
    }
    // Requests the next page once fewer than 20 items remain after the current position
    fun loadNextPage(position: Int) {
        // With 45 items, position 30 leaves 15 (< 20) and sends a request; position 20 leaves 25
        // and does not.
        if (feedList != null && feedList!!.size - position < 20 && haveMode && !isLoading) {
            isLoading = true
            HttpClient.getInstance().noArrayDataPost(serviceName, "getTweetS")
                .params("uid", AppSession.getInstance().uid)
                .params("token", AppSession.getInstance().token)
                .params("page", pageIndex + 1)
                .params("size", 20)
                .params("anchor_id", anchorId)
                .params("topic", topicId)
                .params("topicname", topicName)
                .execute(TweetListCallback(this@StoryFullPictureAndVideoActivity))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followEvent: FollowEvent) {
        // Ignored while the activity is finishing, because the pager is being torn down.
        if (isFinishing) return
        feedList?.run {
            var preUid = -1
            // preUid always holds an earlier index, so every item whose user id equals toUid is
            // updated, including several posts by the same user.
            forEachIndexed { index, feedInfo ->
                val isDifferentUser = followEvent.toUid == feedInfo.user.id
                val isDifferentPosition = preUid != index
                if (isDifferentUser && isDifferentPosition) {
                    preUid = index
                    feedInfo.user.attention = followEvent.isAttention
                }
            }
            // Runs even when no item matched.
            adapter.notifyDataSetChanged()
        }
    }
    //编辑动态，点赞，关注状态的更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFeedInfoUpdateEvent(event: FeedInfoUpdateEvent) {
        if (isFinishing) return
        val list = feedList ?: return
        var position = -1
        // Items match by feed id, and the loop stops at the first match, so only one item changes.
        for ((index, feedInfo) in list.withIndex()) {
            val isDifferentUser = event.feedId == feedInfo.id
            if (isDifferentUser) {
                position = index
                feedInfo.apply {
                    like_num = event.likeNum
                    review_num = event.commentaryNum
                    gift_num = event.giftNum
                    is_like = event.isLike
                    // Sets the follow state only on this item, while onFollowEvent updates every
                    // post by that user.
                    user.attention = event.follow
                }
                break
            }
        }
        // -1 means no item matched, so no page is refreshed.
        if (-1 != position) {
            adapter.notifyItemChanged(position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFeedItemLikeUpdateEvent(event: FeedItemLikeUpdateEvent) {
        if (isFinishing) return
        val list = feedList ?: return
        var position = -1
        for ((index, feedInfo) in list.withIndex()) {
            val isDifferentUser = event.feedId == feedInfo.id
            if (isDifferentUser) {
                position = index
                feedInfo.apply {
                    like_num = event.likeNum
                    is_like = event.isLike
                }
                break
            }
        }
        if (-1 != position) {
            adapter.notifyItemChanged(position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveStoryLoadMoreSuccessEvent(event: StoryMainLoadMoreSuccessEvent) {
        // Events for another service name are ignored, so a load for a different feed neither
        // clears isLoading nor changes pageIndex.
        if (!isFinishing && serviceName == event.serviceName) {
            isLoading = false
            pageIndex = event.pageIndex
            // A full refresh, because getItemCount reads the list size again and the count may
            // have changed.
            adapter.notifyDataSetChanged()
        }
    }
}
