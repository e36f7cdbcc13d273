/*
 * Shows a two-page screen where a ViewPager holds a likes fragment and a comments fragment, with a
 * MagicIndicator tab strip above it showing the two titles. On start it reports a message-handle
 * time under the key "comment_handle_time", and onDestroy cancels requests under the name
 * "updateMessageHandleTime" before the base teardown. initContentViews builds the fragment list,
 * the pager adapter, the title adapter and the divider in that order, then hands the indicator and
 * the pager to IndicatorPagerBinder.bind. Tab taps go to ViewClickDispatcher with the tab's index.
 */
package com.galnovo.main.activity

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.api.UserApi
import app.callback2.MessageHandleTimeCallback
import app.chat.ui.FragmentListPagerAdapter
import app.click.ViewClickDispatcher
import app.common.DensityUtil
import app.common.StringResolver
import indicator.IndicatorPagerBinder
import app.match.CommentsLikesFragment
import app.match.CommentsNotificationFragment
import app.res2.ColorRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import com.galnovo.common.arch.CommonBaseActivity
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import java.util.ArrayList

class CommentsNotificationActivity : CommonBaseActivity() {

    var pagerAdapter: FragmentListPagerAdapter? = null

    override fun main() {
        super.main()
        UserApi.updateMessageHandleTime("comment_handle_time",
            MessageHandleTimeCallback()
        )
    }

    /**
     * The layout and the view IDs used below belong to the visitor appointment screen, so renaming
     * them there breaks this screen.
     */
    override fun getLayoutId(): Int = LayoutRes.activity_visitor_appointment

    override fun initContentViews() {
        super.initContentViews()
        // Fragment order must match the order of titles in ss: index 0 is likes and index 1 is
        // comments.
        val data = ArrayList<Fragment>()
        data.add(CommentsLikesFragment())
        data.add(CommentsNotificationFragment())
        pagerAdapter = FragmentListPagerAdapter(
            supportFragmentManager,
            1,
            data
        )

        val viewPager = findViewById<ViewPager>(IdRes.visitor_appointment_activity_viewPager)
        viewPager.adapter = pagerAdapter
        val ss = arrayOf(
            StringResolver.getString(StringRes.comments_notification_likes),
            StringResolver.getString(StringRes.comments_notification_comments)
        )

        val commonNavigator = CommonNavigator(this)
        // The title adapter reads colours from this activity, so it is created only after the
        // activity exists.
        commonNavigator.adapter = CommentsTitleAdapter(ss, this)
        val indicator = findViewById<MagicIndicator>(IdRes.visitor_appointment_activity_indicator)
        indicator.navigator = commonNavigator
        val titleContainer = commonNavigator.titleContainer
        // Dividers appear only between titles, so two titles get one gap.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // The divider's width comes from DividerDrawable's intrinsic width, which gives a 12dp gap
        // between the two titles.
        titleContainer.dividerDrawable = DividerDrawable()
        IndicatorPagerBinder.bind(
            findViewById<MagicIndicator>(
                IdRes.visitor_appointment_activity_indicator
            ), findViewById<ViewPager>(IdRes.visitor_appointment_activity_viewPager)
        )
    }

    override fun getTitleResId(): Int {
        return StringRes.comments_notification_page_name
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    public override fun onDestroy() {
        UserApi.cancelRequests("updateMessageHandleTime")
        super.onDestroy()
    }

    /**
     * ColorDrawable() with no colour is transparent, so this draws nothing and serves only as a
     * blank spacer of 12dp width.
     */
    class DividerDrawable : ColorDrawable() {
        override fun getIntrinsicWidth(): Int {
            return DensityUtil.dp(12)
        }
    }

    class CommentsTitleAdapter(
        private val titles: Array<String>,
        private val activity: CommentsNotificationActivity
    ) : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return titles.size
        }

        /**
         * The navigator calls this for each index from 0 to getCount() - 1, so index always falls
         * inside titles.
         */
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = ColorTransitionPagerTitleView(context)
            simplePagerTitleView.normalColor = activity.getColor(ColorRes.color_74777D)
            simplePagerTitleView.selectedColor =
                activity.getColor(ColorRes.oye_blank)
            simplePagerTitleView.text = titles[index]
            simplePagerTitleView.textSize = 12f
            simplePagerTitleView.paint.isFakeBoldText = true
            // The tab index goes with the click so the dispatcher can tell which page was tapped.
            simplePagerTitleView.setOnClickListener(ViewClickDispatcher(activity, index))
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // MODE_EXACTLY draws the line at the fixed lineWidth of 18dp whatever the title's
            // width, with 2dp rounded ends.
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineWidth = DensityUtil.dp(18).toFloat()
            indicator.roundRadius = DensityUtil.dp(2).toFloat()
            indicator.setColors(activity.getColor(ColorRes.color_FE3052))
            return indicator
        }
    }
}
