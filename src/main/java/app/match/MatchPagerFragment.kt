/*
 * Hosts a ViewPager2 of match pages that works as a sliding window over one shared list.
 * onViewCreated reads MATCH_SETTING, creates the first page and gives the same pages list to
 * PageAdapter. MatchAddNextPageEvent appends pages, and once the pager settles on index 1 the page
 * at index 0 is dropped, so the shown page becomes index 0 again. Other EventBus handlers trim
 * pages, push the camera facing to every page, and lock or unlock swiping around calls and
 * speech-to-text. A page taken out is unregistered from EventBus together with its
 * loadingFragment, and each change to pages is followed by notifyDataSetChanged.
 */
package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.event.EventBusHelper
import app.click.ConfigFlags
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.common.event.FinishCallEvent
import com.galnovo.common.event.IsSpeechToTextingEvent
import com.galnovo.common.event.LaunchCallPage
import com.galnovo.common.event.MatchChangeCameraEvent
import com.galnovo.main.bean.MatchV3SettingBean
import app.story.MatchAddNextPageEvent
import app.story.MatchRemovePageEvent
import app.story.ScrollToMatchEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchPagerFragment : Fragment() {

    var setting: MatchV3SettingBean? = null
    /**
     * This is the same ArrayList object the adapter reads as items, so edits here are what the
     * pager shows after notifyDataSetChanged.
     */
    val pages = ArrayList<MatchBaseFragment>()

    var adapter: PageAdapter? = null

    // 根据匹配配置创建一个匹配页
    fun createPage(isFirstPage: Boolean): MatchBaseFragment {
        // Only this flag picks the page type returned below; the settings only fill its arguments.
        val isFreeMatch = ConfigFlags.isFreeMatchEnabled()
        val selectGenderOption = GenderType.Gender.GenderSetting.defaultOption()
        // Each missing setting falls back to a fixed default. For example, with no setting at all
        // a page waits 15 and exits after 5. setting stays null until onViewCreated reads
        // MATCH_SETTING.
        val waitTime = setting?.waiting_seconds_per_match ?: 15
        val exitWaitTime = setting?.exit_waiting_seconds ?: 5
        val loadingGuideList = setting?.tips?.toCollection(ArrayList())
        val loadingGuideLoopSecond = setting?.tips_waiting_seconds ?: 2
        val matchTypeFailureDelaySecond = setting?.match_type_failure_delay_seconds ?: 60000L
        val avatarList = setting?.anchor_random_avatars?.toCollection(ArrayList())
        // The camera facing is read from MainMatchV3PrepareFragment's static value when the page
        // is created. Later switches reach existing pages only through onMatchCameraChangeEvent.
        val isFrontCamera = MainMatchV3PrepareFragment.frontCamera
        val myArgs = Bundle().apply {
            putInt("SELECTED_GENDER_OPTION", selectGenderOption)
            putInt("WAIT_TIME", waitTime)
            putInt("EXIT_WAITING_TIME", exitWaitTime)
            putStringArrayList("loading_guide_list", loadingGuideList)
            putInt("loading_guide_loop_second", loadingGuideLoopSecond)
            putLong("match_type_failure_delay_second", matchTypeFailureDelaySecond)
            putStringArrayList("match_loading_random_avatars", avatarList)
            putBoolean("isFrontCamera", isFrontCamera)
            putBoolean("isFirstPage", isFirstPage)
        }
        // Only the AudienceMatchFragment branch gets deep_chat_waiting_second (default 8), and only
        // the MatchFragment branch gets free_match_time (default 0).
        return if (isFreeMatch) {
            val deepChatWaitingTime = setting?.deep_chat_waiting_seconds ?: 8
            myArgs.putInt("deep_chat_waiting_second", deepChatWaitingTime)
            AudienceMatchFragment().also { it.arguments = myArgs }
        } else {
            val freeMatchTime = setting?.odd_match_times ?: 0
            myArgs.putInt("free_match_time", freeMatchTime)
            MatchFragment().also { it.arguments = myArgs }
        }
    }

    // 监听到来调前后置相机切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchCameraChangeEvent(event: MatchChangeCameraEvent) {
        for (item in this.pages) {
            item.isFrontCamera = event.isFrontCamera
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchRemovePageEvent(playholder: MatchRemovePageEvent) {
        if (activity?.isFinishing != false) {
            return
        }
        // Only the page at index 1 is removed, so index 0 stays. For example, [A, B, C] becomes
        // [A, C], and a single page is kept.
        if (pages.size < 2) {
            return
        }
        val removed = pages.removeAt(1)
        // Resets the page's match state, then unregisters both its loading fragment and the page
        // itself, so neither keeps receiving events.
        removed.loadingFragment?.resetMatchState()
        if ((removed.loadingFragment != null) && EventBusHelper.getInstance().isRegistered(removed.loadingFragment)) {
            EventBusHelper.getInstance().unregister(removed.loadingFragment)
        }
        if (EventBusHelper.getInstance().isRegistered(removed)) {
            EventBusHelper.getInstance().unregister(removed)
        }
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollToMatch(event: ScrollToMatchEvent) {
        // Nothing is trimmed while a match is running.
        if (event.isMatching) {
            return
        }
        if (pages.size <= 0) {
            return
        }
        // Pages are collected first and removed after the loop, because removing from pages inside
        // its own for loop would throw ConcurrentModificationException. For example, [A, B, C]
        // ends as [A], with all three reset.
        val removed = ArrayList<MatchBaseFragment>()
        for ((index, page) in pages.withIndex()) {
            if (index == 0) {
                page.loadingFragment?.resetMatchState()
                continue
            }
            removed.add(page)
            page.loadingFragment?.resetMatchState()
            if ((page.loadingFragment != null) && EventBusHelper.getInstance().isRegistered(page.loadingFragment)) {
                EventBusHelper.getInstance().unregister(page.loadingFragment)
            }
            if (EventBusHelper.getInstance().isRegistered(page)) {
                EventBusHelper.getInstance().unregister(page)
            }
        }
        if (removed.size > 0) {
            pages.removeAll(removed)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_match_loading_and_show, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens in onViewCreated, so this call is guarded by isRegistered.
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishCallEvent(event: FinishCallEvent) {
        // Swiping comes back once a call has finished; onLaunchCallPage turns it off.
        view!!.findViewById<ViewPager2>(IdRes.vp2_loading_and_show)
            .setUserInputEnabled(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIsSpeechToTextingEvent(event: IsSpeechToTextingEvent) {
        // Swiping is blocked while speech-to-text is active and restored when it ends.
        view!!.findViewById<ViewPager2>(IdRes.vp2_loading_and_show)
            .setUserInputEnabled(!event.isSpeech)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchCallPage(event: LaunchCallPage) {
        view!!.findViewById<ViewPager2>(IdRes.vp2_loading_and_show)
            .setUserInputEnabled(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchAddNextPageEventt(playholder: MatchAddNextPageEvent) {
        if (activity?.isFinishing != false) {
            return
        }
        // Pages added later are never first pages, so isFirstPage is false in their arguments.
        pages.add(createPage(false))
        adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.getInstance().register(this)
        // Without arguments, setting stays null and createPage uses all of its defaults.
        this.arguments?.let { setting = it.getParcelable("MATCH_SETTING") }
        pages.add(createPage(true))
        // With no activity the adapter stays null, and every later adapter?.notifyDataSetChanged()
        // does nothing.
        adapter = activity?.let { PageAdapter(pages, it) }
        requireView().findViewById<ViewPager2>(IdRes.vp2_loading_and_show).adapter = adapter
        // 切到第二页后删除第一页
        requireView().findViewById<ViewPager2>(IdRes.vp2_loading_and_show).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // 如果处于滑动状态
                if (state != ViewPager2.SCROLL_STATE_IDLE) {
                    return
                }
                if (pages.size < 2) {
                    return
                }
                // After a swipe settles on index 1, the old page at index 0 is dropped. The shown
                // page then moves to index 0, and the next page added lands at index 1 again.
                if (requireView().findViewById<ViewPager2>(IdRes.vp2_loading_and_show).currentItem == 1) {
                    val removed = pages.removeAt(0)
                    if (EventBusHelper.getInstance().isRegistered(removed.loadingFragment)) {
                        EventBusHelper.getInstance().unregister(removed.loadingFragment)
                    }
                    if (EventBusHelper.getInstance().isRegistered(removed)) {
                        EventBusHelper.getInstance().unregister(removed)
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The removal above waits for the idle state, so pages[position] here is the page
                // newly shown at index 1.
                if (position != 1) {
                    return
                }
                // onFirstShow is called only for index 1, so the first page created in
                // onViewCreated never gets it from here.
                pages[position].onFirstShow()
            }
        })
    }

    class PageAdapter(val items: ArrayList<MatchBaseFragment>, activity: FragmentActivity)
        : FragmentStateAdapter(activity) {

        override fun createFragment(position: Int): Fragment {
            // Returns the instance held in items rather than building a new one, so each page
            // keeps the arguments set by createPage.
            return items[position]
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Ids follow fragment identity rather than position. After index 0 is removed, the
         * remaining fragment keeps its id, and FragmentStateAdapter keeps that fragment instead of
         * recreating it.
         */
        override fun getItemId(position: Int): Long {
            return items[position].hashCode().toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            // Must agree with getItemId. An id with no matching fragment in items lets
            // FragmentStateAdapter remove that fragment.
            return items.any { it.hashCode().toLong() == itemId }
        }

        override fun getItemViewType(position: Int): Int {
            return super.getItemViewType(position)
        }
    }

}
