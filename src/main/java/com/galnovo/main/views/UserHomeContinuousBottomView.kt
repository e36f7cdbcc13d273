/*
 * Builds the bottom part of a continuous nested-scroll layout: a header with a tab indicator above
 * a ScrollPager whose page is a nested-bottom RecyclerView. The nested-scroll framework reaches
 * ScrollPager through IOhContinuousNestedBottomView, and every call is forwarded to the
 * RecyclerView the pager adapter last made primary. setPrimaryItem updates currentRecyclerView and
 * currentPosition and gives that list the notifier stored by injectScrollNotifier, so the notifier
 * follows page changes. The adapters are read only when a page is instantiated, so they must be
 * assigned before that.
 */
package com.galnovo.main.views

import app.adapter.UserHomeFeedAdapter
import app.adapter.WallPhotoAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.click.ViewClickDispatcher
import com.galnovo.common.custom.nestedscroll.IOhContinuousNestedBottomView
import com.galnovo.common.custom.nestedscroll.IOhContinuousNestedScrollCommon
import com.galnovo.common.custom.nestedscroll.OhContinuousNestedBottomDelegateLayout
import com.galnovo.common.custom.nestedscroll.OhContinuousNestedBottomRecyclerView
import app.common.DensityUtils
import app.common.StringResolver
import app.stats.event.AnalyticsEvent
import indicator.IndicatorPagerBinder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import app.res2.ColorRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.stats.EventTracker

class UserHomeContinuousBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : OhContinuousNestedBottomDelegateLayout(context, attrs, defStyleAttr) {
    var mFeedAdapter: UserHomeFeedAdapter? = null
    var mPhotoAdapter: WallPhotoAdapter? = null
    private var headerIndicator: MagicIndicator? = null
    var contentPager: ScrollPager? = null
    var photoRecyclerView: RecyclerView? = null
    var mToUid: String? = null

    /**
     * 86dp, converted to pixels on every call.
     */
    override fun getHeaderStickyHeight(): Int {
        return DensityUtils.dpToPx(context, 86)
    }

    override fun onCreateContentView(): View {
        contentPager = ScrollPager(context)
        contentPager?.setOverScrollMode(View.OVER_SCROLL_NEVER)
        contentPager?.setAdapter(object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View?)
            }

            override fun getCount(): Int {
                // A single page, so the pager creates only position 0, which shows the feed.
                return 1
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val recyclerView = OhContinuousNestedBottomRecyclerView(context)
                // Page height is screen height minus 126dp and the status bar. For example, a 2340
                // px screen at density 3 (126dp = 378 px) with a 90 px status bar gives 1872 px.
                // getContentHeight uses the same figure as its minimum.
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.screenHeight(context) - DensityUtils.dpToPx(context, 126) - DensityUtils.statusBarHeight(context)
                )
                layoutParams.marginStart = DensityUtils.dpToPx(context, 1)
                layoutParams.marginEnd = DensityUtils.dpToPx(context, 1)
                recyclerView.setLayoutParams(layoutParams)
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
                if (position == 0) {
                    // mFeedAdapter is read here once; assigning it later does not reach a page
                    // that already exists.
                    recyclerView.setAdapter(mFeedAdapter)
                    recyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
                } else {
                    // Other positions show the photo adapter, keep a reference in
                    // photoRecyclerView and get 16dp padding on each side.
                    photoRecyclerView = recyclerView
                    recyclerView.setAdapter(mPhotoAdapter)
                    recyclerView.setPadding(
                        DensityUtils.dpToPx(context, 16),
                        DensityUtils.dpToPx(context, 16),
                        DensityUtils.dpToPx(context, 16),
                        DensityUtils.dpToPx(context, 16)
                    )
                    recyclerView.setLayoutManager(object : LinearLayoutManager(context) {
                        // Item views without layout params get MATCH_PARENT in both directions
                        // instead of the LinearLayoutManager default.
                        override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                            return RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }
                    })
                }
                container.addView(recyclerView)
                // The view itself is the page key, which isViewFromObject relies on.
                return recyclerView
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
                super.setPrimaryItem(container, position, `object`)
                // The cast holds because instantiateItem always returns an
                // OhContinuousNestedBottomRecyclerView. The page ViewPager marks as primary
                // becomes the target of every ScrollPager delegate.
                val recyclerView = `object` as OhContinuousNestedBottomRecyclerView?
                currentRecyclerView = recyclerView
                currentPosition = position
                // Gives the notifier held in scrollNotifier to the list that has just become
                // primary.
                recyclerView?.injectScrollNotifier(scrollNotifier)
            }
        })
        // Receives headerIndicator as it is at this moment, which is null unless
        // onCreateHeaderView has already run.
        IndicatorPagerBinder.bind(headerIndicator, contentPager)
        contentPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (1 == position) {
                    EventTracker.buildAndEnqueue(AnalyticsEvent("01010070601", mToUid ?: "", 26))
                }
            }
        })
        // Non-null, because it was assigned at the start of this method and nothing clears it in
        // between.
        return contentPager!!
    }

    override fun onCreateHeaderView(): View {
        // Inflated without attaching; the delegate layout gets it as the returned view.
        val headerView: View = LayoutInflater.from(context).inflate(LayoutRes.view_user_home_v4_bottom_view_header, this, false)
        headerIndicator = headerView.findViewById(IdRes.user_home_v4_bottom_view_header_indicator)
        // One title, so the navigator shows a single tab at index 0.
        val titles = arrayOf(StringResolver.getString(StringRes.dynamic))
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, i: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.setNormalColor(context.getColor(ColorRes.color_BABCBE))
                colorTransitionPagerTitleView.setSelectedColor(context.getColor(ColorRes.black))
                colorTransitionPagerTitleView.setText(titles[i])
                colorTransitionPagerTitleView.setTextSize(16f)
                colorTransitionPagerTitleView.paint.isFakeBoldText = true
                colorTransitionPagerTitleView.setOnClickListener(ViewClickDispatcher(this@UserHomeContinuousBottomView, i))
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY keeps the underline at the fixed 14dp width set below, whatever the
                // title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                linePagerIndicator.setLineWidth(DensityUtils.dpToPx(context, 14).toFloat())
                linePagerIndicator.setLineHeight(DensityUtils.dpToPx(context, 2).toFloat())
                linePagerIndicator.setRoundRadius(DensityUtils.dpToPx(context, 1).toFloat())
                linePagerIndicator.setColors(context.getColor(ColorRes.color_FE3052))
                return linePagerIndicator
            }

            override fun getCount(): Int {
                return titles.size
            }
        }
        headerIndicator?.setNavigator(commonNavigator)
        val titleContainer = commonNavigator.titleContainer
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
        // Used only as spacing: with SHOW_DIVIDER_MIDDLE, its 12dp intrinsic width sets the gap
        // between titles.
        titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return DensityUtils.dpToPx(context, 12)
            }
        }
        return headerView
    }

    fun setPhotoAdapter(photoAdapter: WallPhotoAdapter) {
        this.mPhotoAdapter = photoAdapter
    }

    /**
     * Inner, so it can read and write the outer view's currentRecyclerView, currentPosition and
     * scrollNotifier.
     */
    inner class ScrollPager : ViewPager, IOhContinuousNestedBottomView {
        constructor(context: Context) : super(context)

        override fun getCurrentScroll(): Int {
            // Reports 0 until a page becomes primary.
            return currentRecyclerView?.getCurrentScroll() ?: 0
        }

        override fun getScrollOffsetRange(): Int {
            // RecyclerView 还未创建时，先用自身高度作为初始值
            return currentRecyclerView?.getScrollOffsetRange(
            ) ?: height
        }

        override fun getContentHeight(): Int {
            if (currentRecyclerView?.getContentHeight() == null) {
                return 0
            }
            // Never reports less than the page height from instantiateItem. On the 1872 px
            // example, a 1200 px list reports 1872 and a 3000 px list reports 3000.
            return if (currentRecyclerView?.getContentHeight()!! < DensityUtils.screenHeight(
                    context
                ) - DensityUtils.dpToPx(
                    context,
                    126
                ) - DensityUtils.statusBarHeight(
                    context
                )
            ) {
                DensityUtils.screenHeight(context) - DensityUtils.dpToPx(
                    context,
                    126
                ) - DensityUtils.statusBarHeight(
                    context
                )
            } else currentRecyclerView?.getContentHeight()!!
        }

        override fun injectScrollNotifier(notifier: IOhContinuousNestedScrollCommon.OnScrollNotifier) {
            // Stored first so that pages made primary later also receive it; the current list, if
            // any, gets it right away.
            scrollNotifier = notifier
            currentRecyclerView?.injectScrollNotifier(notifier)
        }

        /**
         * This method and the two below do nothing while no page is primary.
         */
        override fun smoothScrollYBy(velocityY: Int, distance: Int) {
            currentRecyclerView?.smoothScrollYBy(velocityY, distance)
        }

        override fun stopScroll() {
            currentRecyclerView?.stopScroll()
        }

        override fun consumeScroll(scrollY: Int) {
            currentRecyclerView?.consumeScroll(scrollY)
        }

        override fun saveScrollInfo(bundle: Bundle) {
            // The page position is saved under its own key next to the list's data, so restore can
            // check that the data belongs to the same page.
            bundle.putInt(currentPositionKey, currentPosition)
            currentRecyclerView?.saveScrollInfo(bundle)
        }

        override fun restoreScrollInfo(bundle: Bundle) {
            if (currentRecyclerView == null) {
                return
            }
            // A missing key gives -1, which never matches: whenever currentRecyclerView is
            // non-null, currentPosition holds a real page position.
            val position = bundle.getInt(currentPositionKey, -1)
            if (position == currentPosition) {
                currentRecyclerView?.restoreScrollInfo(bundle)
            }
        }

        private val currentPositionKey = "user_home_bottom_current_position"
    }

    /**
     * Written only by setPrimaryItem.
     */
    private var currentRecyclerView: OhContinuousNestedBottomRecyclerView? = null
    /**
     * Stays -1 until the first page becomes primary.
     */
    private var currentPosition = -1
    var mDynamicLayoutManager: GridLayoutManager? = null
    private var scrollNotifier: IOhContinuousNestedScrollCommon.OnScrollNotifier? = null
}
