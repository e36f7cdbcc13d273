/*
 * Shows a two-page screen whose tab strip and page swiper stay in step. initContentViews builds a
 * MagicIndicator driven by a CommonNavigator that uses TabAdapter for its titles. It fills the
 * ViewPager from MyPostsPagerAdapter, then binds the two so that swiping and tab selection follow
 * each other. The titles array and the pager's fixed count of 2 must stay the same length: title 0
 * belongs to HostFragment and title 1 to EditPhotoFragment.
 */
package com.galnovo.main.activity

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.common.DensityUtils
import app.common.StringResolver
import app.match.EditPhotoFragment
import app.match.HostFragment
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.main.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MyPostsActivity : CommonBaseActivity() {
    override fun initContentViews() {
        super.initContentViews()

        val backBtn: View = findViewById(R.id.back_button)
        backBtn.setOnClickListener(ClickDispatcher(this))

        val viewPager = findViewById<View>(R.id.my_posts_activity_viewPager) as ViewPager
        val indicator = findViewById<View>(R.id.my_posts_activity_indicator) as MagicIndicator
        val titles =
            arrayOf(StringResolver.getString(R.string.dynamic), StringResolver.getString(R.string.alumb))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = TabAdapter(titles, viewPager)
        indicator.navigator = commonNavigator
        val titleContainer = commonNavigator.titleContainer
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // The divider is an empty, transparent ColorDrawable whose only effect is its 32 dp
        // intrinsic width, which SHOW_DIVIDER_MIDDLE inserts between adjacent titles as spacing.
        titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return DensityUtils.dp(this@MyPostsActivity, 32)
            }
        }
        val fm = supportFragmentManager
        viewPager.adapter = MyPostsPagerAdapter(fm)
        // Binding after both adapters are set lets page scrolling move the indicator line; clicks
        // on titles go the other way through the listener each title gets in TabAdapter.
        ViewPagerHelper.bind(indicator, viewPager)
    }

    override fun isWelsaRioPhoto(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_posts
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    class MyPostsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
        fm
    ) {
        override fun getItem(position: Int): Fragment {
            // Position 0 gives HostFragment and any other position gives EditPhotoFragment; with
            // getCount returning 2, only position 1 takes the else branch. FragmentPagerAdapter
            // calls this only when it holds no fragment yet for that position.
            return if (position == 0) HostFragment() else EditPhotoFragment()
        }

        override fun getCount(): Int {
            return 2
        }
    }
}
