/*
 * Builds a tabbed screen: a ViewPager of appointment fragments, tied to a MagicIndicator tab
 * strip. AppStateChecker.isEnabled() is read once into showPatientTab. That flag decides both
 * whether SubscribeFragment comes first in the page list and whether two titles or one are built,
 * which keeps the page count and the title count equal. IndicatorPagerBinder then links the strip
 * to the pager. main() sends a message-handle-time update, and onDestroy cancels the
 * "updateMessageHandleTime" request.
 */
package com.galnovo.main.activity

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.chat.ui.FragmentListPagerAdapter
import app.api.UserApi
import app.callback2.AppStateChecker
import app.callback2.MessageHandleTimeCallback
import app.click.ViewClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import app.match.MyAppointmentFragment
import app.match.SubscribeFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import indicator.IndicatorPagerBinder
import app.res2.ColorRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.common.DensityUtil
import app.common.StringResolver

class AppointmentActivity : CommonBaseActivity() {
    var pagerAdapter: FragmentListPagerAdapter? = null
    /**
     * Evaluated once, when the activity is constructed. A change to the state later on does not
     * rebuild the tabs.
     */
    var showPatientTab = AppStateChecker.isEnabled()

    override fun main() {
        super.main()
        // Posts the "appointment_handle_time" key each time main() runs, and
        // MessageHandleTimeCallback receives the result.
        UserApi.updateMessageHandleTime("appointment_handle_time", MessageHandleTimeCallback())
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_visitor_appointment
    }

    override fun initContentViews() {
        super.initContentViews()
        val fragmentList = ArrayList<Fragment>()
        if (showPatientTab) {
            fragmentList.add(SubscribeFragment())
        }
        fragmentList.add(MyAppointmentFragment())
        pagerAdapter =
            FragmentListPagerAdapter(supportFragmentManager, 1, fragmentList)
        findViewById<ViewPager>(IdRes.visitor_appointment_activity_viewPager)
            .adapter = pagerAdapter
        // Title i labels page i. When the flag is on, chat_subcribe_me goes with SubscribeFragment
        // and chat_subcribe_me_2 with MyAppointmentFragment. When it is off, the only title,
        // chat_subcribe_me_2, goes with MyAppointmentFragment.
        val titles: Array<String> = if (showPatientTab) {
            arrayOf(
                StringResolver.getString(StringRes.chat_subcribe_me),
                StringResolver.getString(StringRes.chat_subcribe_me_2)
            )
        } else {
            arrayOf(StringResolver.getString(StringRes.chat_subcribe_me_2))
        }

        val tabIndicator = CommonNavigator(this)
        tabIndicator.adapter = AppointmentTabAdapter(titles, this)
        findViewById<MagicIndicator>(IdRes.visitor_appointment_activity_indicator)
            .navigator = tabIndicator
        // CommonNavigator builds its title container when it is attached to the MagicIndicator, so
        // this must come after the navigator assignment above.
        val tabContainer = tabIndicator.titleContainer
        tabContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // Its 12 dp intrinsic width, shown only between titles, spaces the tabs apart.
        tabContainer.dividerDrawable = AppointmentDividerDrawable()
        // Without this binding, pager scrolling and page changes would not move the indicator or
        // recolour the titles.
        IndicatorPagerBinder.bind(
            findViewById<MagicIndicator>(IdRes.visitor_appointment_activity_indicator),
            findViewById<ViewPager>(IdRes.visitor_appointment_activity_viewPager)
        )
    }

    override fun getTitleResId(): Int {
        return StringRes.appointment_activity_page_name
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy(), so the update callback is not left pending for a
        // destroyed screen.
        UserApi.cancelRequests("updateMessageHandleTime")
        super.onDestroy()
    }

    /**
     * Supplies one title view per string and a single underline indicator. The tab count follows
     * mTitles, which the activity sizes to match its fragment list.
     */
    class AppointmentTabAdapter(
        private val mTitles: Array<String>,
        private val activity: AppointmentActivity
    ) :
        CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return mTitles.size
        }

        override fun getTitleView(
            context: Context,
            index: Int
        ): IPagerTitleView {
            // As the pager scrolls, the title colour shifts between the normal colour
            // (color_74777D) and the selected one (oye_blank).
            val titleView = ColorTransitionPagerTitleView(
                context
            )
            titleView.setNormalColor(activity.getColor(ColorRes.color_74777D))
            titleView.setSelectedColor(activity.getColor(ColorRes.oye_blank))
            titleView.text = mTitles[index]
            titleView.textSize = 12f
            titleView.paint.setFakeBoldText(true)
            // The dispatcher gets the activity and the index of the tapped tab.
            titleView.setOnClickListener(
                ViewClickDispatcher(activity, index)
            )
            return titleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator =
                LinePagerIndicator(context)
            // MODE_EXACTLY draws the line at the fixed 18 dp lineWidth rather than at the width of
            // the title.
            indicator.mode =
                LinePagerIndicator.MODE_EXACTLY
            indicator.lineWidth = DensityUtil.dpToPx(18).toFloat()
            indicator.roundRadius = DensityUtil.dpToPx(2).toFloat()
            indicator.setColors(activity.getColor(ColorRes.color_FE3052))
            return indicator
        }
    }

    // Transparent spacer drawn between the tab titles
    class AppointmentDividerDrawable : ColorDrawable() {
        override fun getIntrinsicWidth(): Int {
            return DensityUtil.dpToPx(12)
        }
    }
}
