/*
 * Hosts a two-page ViewPager2 that switches between a prepare page and a match page, both built
 * from the same match settings read from this fragment's arguments. Event bus handlers, all
 * delivered on the main thread, move the pager between pages and lock or unlock swiping around
 * calls. The fragment registers on the bus in onViewCreated and unregisters in onDestroy, so
 * events are handled from the moment the view exists until the fragment itself is destroyed.
 */
package app.match

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.event.EventBusHelper
import app.res2.AppResources.IdRes
import app.res2.AppResources.LayoutRes
import app.story.AutoMatchStartedEvent
import app.story.AutoStartMatchEvent
import app.story.MatchExitEvent
import com.galnovo.common.event.FinishCallEvent
import com.galnovo.common.event.LaunchCallPage
import com.galnovo.main.bean.MatchV3SettingBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchMainFragment  : Fragment(LayoutRes.fragment_main_match)
{

    /**
     * Position 0 yields the prepare fragment and every other position yields the pager fragment.
     * Each page gets its own Bundle holding the same settings under "MATCH_SETTING", so a page
     * recreated by the state adapter can rebuild from its arguments.
     */
    class MatchPagerAdapter(val matchSettingInfo: MatchV3SettingBean, activity: FragmentActivity): FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment
        {
            if(position == 0){
                return MainMatchV3PrepareFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("MATCH_SETTING", matchSettingInfo)
                    }
                }
            } else {
                return MatchPagerFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("MATCH_SETTING", matchSettingInfo)
                    }
                }
            }
        }

    }

    /**
     * Stays null until onViewCreated reads it, and then no adapter is set, although the page
     * change callback is still registered.
     */
    var matchSetting: MatchV3SettingBean? = null

    companion object
    {
        @JvmField
        var autoStartEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.getInstance().register(this)
        arguments?.let{
            matchSetting = it.getParcelable("MATCH_SETTING")
        }
        activity?.let {
            // The adapter is attached only when both the activity and the settings are non-null.
            // The lambda parameter named arguments is the settings object, not the Bundle.
            matchSetting?.let { arguments ->
                requireView().findViewById<ViewPager2>(IdRes.vp_match).adapter = MatchPagerAdapter(arguments, it)
            }
        }
        requireView().findViewById<ViewPager2>(IdRes.vp_match).registerOnPageChangeCallback(MatchPageChangeCallback(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoStartMatchEvent(event: AutoStartMatchEvent)
    {
        // AutoMatchStartedEvent is posted before the jump to page 1, and the jump does not
        // animate.
        EventBusHelper.getInstance().post(AutoMatchStartedEvent())
        requireView().findViewById<ViewPager2>(IdRes.vp_match).setCurrentItem(1, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishCallEvent(event: FinishCallEvent)
    {
        val target = requireView().findViewById<ViewPager2>(IdRes.vp_match)
        // Swiping is turned back on only while the prepare page is current. If a call ends while
        // page 1 is showing, input stays disabled.
        if (target.currentItem == 0)
            requireView().findViewById<ViewPager2>(IdRes.vp_match).setUserInputEnabled(true)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchCallPage(event: LaunchCallPage)
    {
        // Pairs with onFinishCallEvent: launching the call page locks swiping until a finish event
        // arrives.
        requireView().findViewById<ViewPager2>(IdRes.vp_match).setUserInputEnabled(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchExitEvent(event: MatchExitEvent)
    {
        requireView().findViewById<ViewPager2>(IdRes.vp_match).setCurrentItem(0, false)
    }

    override fun onDestroy()
    {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }
}
