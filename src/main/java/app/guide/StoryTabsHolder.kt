/*
 * Builds the story tab page: a ViewPager of two StoryFeedFragment pages bound two-way to a
 * MagicIndicator, a server-fetched banner, a publish button gated on media permissions, and badges
 * for unread replies and likes. initView wires all of this and registers for event-bus events.
 * onDestroy unregisters and cancels requests under the tags feedMessageNum and userfindBanner.
 * Badge counts come from loadMessageCounts, which runs on a non-main-page StoryRefreshEvent and
 * when the page becomes visible again after its first showing. A main-page StoryRefreshEvent
 * instead scrolls the current feed to the top and refreshes it.
 */
package app.guide

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.event.EventBusHelper
import app.util.ProcessResultUtil
import com.alibaba.fastjson.JSON
import com.galnovo.common.event.AttentionRefreshEvent
import com.galnovo.common.event.StoryMessageNumberUpdateEvent
import com.galnovo.common.event.StoryRefreshEvent
import com.galnovo.common.http.HttpClient
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedNotificationActivity
import com.galnovo.main.activity.MainActivity
import com.youth.banner.Banner
import com.galnovo.main.bean.HomeBannerBean
import app.adapter.ImageBannerAdapter
import app.common.DebouncedClickListener
import app.common.StatusBarUtil
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.adapter.MainPagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.match.BaseFeedFragment
import app.match.StoryFeedFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.api.UserApi
import app.stats.EventTracker
import app.res3.AppSession
import app.stats.event.AnalyticsEvent
import app.stats.event.SpmEvent
import app.stats.event.TrackEvent
import indicator.IndicatorPagerBinder

open class StoryTabsHolder(context: Context, parent: ViewGroup) : BaseHomeView(context, parent),
    View.OnClickListener {
    /**
     * Cleared only by the first onVisible2 call, so the initial showing does not fetch counts, and
     * onVisible fetches only after onVisible2 has run once.
     */
    var isFirstLoad = true
    lateinit var indicator: MagicIndicator
    lateinit var viewPager: ViewPager
    lateinit var permissionHelper: ProcessResultUtil
    lateinit var pagerAdapter: MainPagerAdapter
    var needsRefresh2 = false
    override fun getLayoutId() = LayoutRes.main_story_viewholder
    override fun initView() {
        EventBusHelper.getInstance().register(this)
        // Here and in the pager setup, context is cast to FragmentActivity and then MainActivity.
        // Any other context throws ClassCastException.
        permissionHelper = ProcessResultUtil(context as FragmentActivity)
        indicator = findViewById<MagicIndicator>(IdRes.indicator)
        viewPager = findViewById<ViewPager>(IdRes.main_story_viewpager)
        msgRedPoint = findViewById<TextView>(IdRes.v_red_point)
        followRedPoint = findViewById<TextView>(IdRes.tv_follow_red_point)
        banner = findViewById<Banner<HomeBannerBean, ImageBannerAdapter>>(IdRes.banner)
        findViewById<View>(IdRes.rl_new_message).setOnClickListener(this)
        findViewById<View>(IdRes.main_story_add_icon)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    val event: TrackEvent = SpmEvent("01010300401", null)
                    event.biz_action = "ClickSPM"
                    event.data.put("Button_Name", "PublishFeed")
                    EventTracker.buildAndEnqueue(event)
                    permissionHelper.requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), PermissionCallback(this@StoryTabsHolder)
                    )
                }
            })
        // The top spacer takes the status bar height so the content starts below the bar.
        findViewById<View>(IdRes.top_status_area).layoutParams.height =
            StatusBarUtil.getStatusBarHeight(context)
        // With only two pages, a limit of 1 keeps both feed fragments alive when swiping.
        viewPager.offscreenPageLimit = 1
        val canSelect = AppSession.instance.user.isAlAuth
        if (canSelect) {
            indicator.visibility = View.VISIBLE
        } else {
            indicator.visibility = View.VISIBLE
        }
        val commonNavigator = CommonNavigator(context)

        val fragments = mutableListOf<BaseFeedFragment>()
        val titleDatas = ArrayList<Int>()

        titleDatas.add(StringRes.all)
        titleDatas.add(StringRes.follow)
        // Each page's index is stored as show_type, so page 0 pairs with the "all" title and page
        // 1 with "follow". Titles and fragments must stay in the same order.
        for (i in titleDatas.indices) {
            val bundle = Bundle()
            bundle.putInt("show_type", i)
            val storyFeedFragment = StoryFeedFragment()
            storyFeedFragment.arguments = bundle
            fragments.add(storyFeedFragment)
        }
        // With this behavior, only the selected page reaches the resumed state; the other is
        // capped at started.
        pagerAdapter = MainPagerAdapter(
            (context as MainActivity).supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
            fragments
        )
        viewPager.adapter = pagerAdapter
        val commonNavigatorAdapter = TabNavigatorAdapter(this, titleDatas, commonNavigator)
        commonNavigator.adapter = commonNavigatorAdapter // 设置适配器
        // 不能将MagicIndicator直接设置给ViewPager，这里必须对2者进行双向绑定
        indicator.navigator = commonNavigator
        IndicatorPagerBinder.bind(indicator, viewPager)
        viewPager.addOnPageChangeListener(PageChangeListener(this))

        val bannerCallback = BannerCallback(this)
        // Requests banners for place "tweet" using the session uid and token. The same tag string
        // is passed to UserApi.cancelRequests in onDestroy.
        HttpClient.getInstance()
            .noArrayDataPost("user.findBanner", "userfindBanner")
            .params("uid", AppSession.instance.uid)
            .params("token", AppSession.instance.token)
            .params("place", "tweet")
            .execute(bannerCallback)

        EventTracker.buildAndEnqueue(AnalyticsEvent())
    }

    lateinit var banner: Banner<HomeBannerBean, ImageBannerAdapter>

    lateinit var msgRedPoint: TextView

    lateinit var followRedPoint: TextView
    /**
     * Only the new-message row is given this listener. It logs the click and opens
     * FeedNotificationActivity.
     */
    override fun onClick(v: View?) {
        val event: TrackEvent = SpmEvent("01010300501", null)
        event.biz_action = "ClickSPM"
        event.data.put("Button_Name", "news")
        EventTracker.buildAndEnqueue(event)
        val intent = Intent(context, FeedNotificationActivity::class.java)
        context.startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: StoryRefreshEvent) {
        // For a main-page event, the current page is refreshed only while it is attached and not
        // hidden. The cast holds because initView fills the pager with StoryFeedFragment only. Any
        // other event just reloads the badge counts.
        if (event.isMainPage) {
            val index = viewPager.currentItem
            val fragment = pagerAdapter.fragments[index] as BaseFeedFragment as StoryFeedFragment
            if (fragment.isAdded && !fragment.isHidden) {
                fragment.recyclerView.scrollToPosition(0)
                fragment.refreshLayout.autoRefresh()
            }
        } else {
            loadMessageCounts()
        }
    }

    override fun onDestroy() {
        EventBusHelper.getInstance().unregister(this)
        UserApi.cancelRequests("feedMessageNum")
        UserApi.cancelRequests("userfindBanner")
    }

    fun loadMessageCounts() {
        UserApi.getMessageNum(object : NoArrayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (code == 0) {
                    // getIntValue yields 0 for a missing key, which hides the matching badge. The
                    // reply count is broadcast as StoryMessageNumberUpdateEvent before any badge
                    // changes.
                    val replyNum = JSON.parseObject(data).getIntValue("num")
                    val likeNum = JSON.parseObject(data).getIntValue("like_num")
                    EventBusHelper.getInstance().post(StoryMessageNumberUpdateEvent(replyNum))
                    if (replyNum > 0) {
                        // The badge text is capped: a count of 150 shows "99+", 42 shows "42", and
                        // 0 hides the badge.
                        val num = if (replyNum > 99) "99+" else replyNum.toString()
                        msgRedPoint.text = num
                        if (msgRedPoint.visibility != View.VISIBLE) {
                            msgRedPoint.visibility = View.VISIBLE
                        }
                    } else {
                        if (msgRedPoint.visibility != View.GONE) {
                            msgRedPoint.visibility = View.GONE
                        }
                    }

                    // The follow badge is a plain dot with no number, shown whenever like_num is
                    // positive.
                    if (likeNum > 0) {
                        if (followRedPoint.visibility != View.VISIBLE) {
                            needsRefresh2 = false
                            followRedPoint.visibility = View.VISIBLE
                        }
                    } else {
                        if (followRedPoint.visibility != View.GONE) {
                            followRedPoint.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionRefreshEvent(event: AttentionRefreshEvent) {
        // When the follow tab (index 1) is the current page, its badge is hidden right away.
        needsRefresh2 = true
        if (1 == viewPager.currentItem) {
            followRedPoint.visibility = View.GONE
        }
    }

    /**
     * The first call only clears isFirstLoad; each later call refetches the counts.
     */
    override fun onVisible2() {
        if (!isFirstLoad) {
            loadMessageCounts()
        } else {
            isFirstLoad = false
        }
    }

    override fun onVisible() {
        if (!isFirstLoad) {
            loadMessageCounts()
        }
    }
}
