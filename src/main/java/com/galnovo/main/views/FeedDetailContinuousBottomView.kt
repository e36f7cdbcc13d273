/*
 * A bottom section for a continuous nested-scroll feed detail page: a sticky header with two
 * titled tabs over a ViewPager holding one recycler view per tab. The pager adapter records which
 * page is primary, and the inner NestedViewPager forwards each nested-scroll call from the
 * enclosing layout to that page's recycler view. The scroll notifier is kept on this outer view so
 * that whichever page becomes primary later also receives it. The tab titles place their number
 * views into mTitleNumbers for callers to fill in. onCreateContentView binds the pager to
 * magicIndicator, which is set by onCreateHeaderView.
 */
package com.galnovo.main.views

import app.adapter.CommentAdapter
import app.adapter.GiftListAdapter
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.click.ViewClickDispatcher
import com.galnovo.common.custom.nestedscroll.IOhContinuousNestedBottomView
import com.galnovo.common.custom.nestedscroll.IOhContinuousNestedScrollCommon
import com.galnovo.common.custom.nestedscroll.OhContinuousNestedBottomDelegateLayout
import com.galnovo.common.custom.nestedscroll.OhContinuousNestedBottomRecyclerView
import app.common.DensityUtils
import app.common.StringResolver
import indicator.IndicatorPagerBinder
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import app.res2.ColorRes
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes

class FeedDetailContinuousBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : OhContinuousNestedBottomDelegateLayout(context, attrs, defStyleAttr) {

    /**
     * Adapters are read only when a page is instantiated, so they should be set before the pager
     * builds its pages. Pages already built keep the adapter they were given.
     */
    var mCommentAdapter: CommentAdapter? = null
    var mGiftAdapter: GiftListAdapter? = null
    private var scrollNotifier: IOhContinuousNestedScrollCommon.OnScrollNotifier? = null
    private var currentRecyclerView: OhContinuousNestedBottomRecyclerView? = null
    /**
     * Stays -1 until a page becomes primary. It is saved and compared by the pager's scroll-info
     * methods.
     */
    private var currentPosition = -1

    /**
     * Sticky height is 48dp in pixels for this screen's density, for example 144px at density 3.
     */
    override fun getHeaderStickyHeight(): Int {
        return DensityUtils.dpToPx(context, 48)
    }

    /**
     * Index 0 holds the comment tab's number view and index 1 the gift tab's. Entries stay null
     * until TitleAdapter builds the titles.
     */
    lateinit var mTitleNumbers: Array<TextView?>

    override fun onCreateHeaderView(): View {
        // Recreated on each header creation, with room for exactly the two titles below.
        mTitleNumbers = arrayOfNulls(2)
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes.view_feed_detail_bottom_view_header, this, false)

        magicIndicator = view.findViewById(IdRes.indicator)
        val titles = arrayOf(
            StringResolver.getString(StringRes.video_comment),
            StringResolver.getString(StringRes.im_input_gift)
        )
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = TitleAdapter(titles, this)
        magicIndicator?.setNavigator(commonNavigator)
        val titleContainer: LinearLayout = commonNavigator.titleContainer
        // Draws a divider between the two titles, inset 16dp at top and bottom by dividerPadding.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        titleContainer.dividerPadding = DensityUtils.dpToPx(context, 16)
        titleContainer.dividerDrawable =
            context.getDrawable(DrawableIds2.feed_detail_navigator_splitter)
        return view
    }

    private var magicIndicator: MagicIndicator? = null
    override fun onCreateContentView(): View {
        viewPager = NestedViewPager(context)
        viewPager?.overScrollMode = OVER_SCROLL_NEVER
        viewPager?.adapter = object : PagerAdapter() {
            // Fixed at two pages to match the two titles: position 0 shows comments and any other
            // position shows gifts.
            override fun getCount(): Int = 2

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val inflate =
                    OhContinuousNestedBottomRecyclerView(context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        overScrollMode = OVER_SCROLL_NEVER
                        layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        adapter = when (position) {
                            0 -> mCommentAdapter
                            else -> mGiftAdapter
                        }
                    }
                // The page view is also the key object returned to the pager, which
                // isViewFromObject matches by equality.
                container.addView(inflate)
                return inflate
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

            // ViewPager calls this as the primary page changes, so the current list follows
            // swipes. The notifier is re-injected each time and may still be null before
            // injectScrollNotifier has run.
            override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
                super.setPrimaryItem(container, position, obj)
                currentRecyclerView = obj as OhContinuousNestedBottomRecyclerView?
                currentPosition = position
                currentRecyclerView?.injectScrollNotifier(scrollNotifier)
            }

        }
        IndicatorPagerBinder.bind(magicIndicator, viewPager)
        return viewPager!!
    }

    var viewPager: NestedViewPager? = null

    // Forwards nested scrolling to the recycler view of the current page.
    inner class NestedViewPager(context: Context) : ViewPager(context),
        IOhContinuousNestedBottomView {

        private val positionKey = "feed_detail_bottom_current_position"

        /**
         * With no primary page yet, the pager's own height is reported as the range.
         */
        override fun getScrollOffsetRange(): Int {
            return currentRecyclerView?.scrollOffsetRange ?: height
        }

        override fun stopScroll() {
            currentRecyclerView?.stopScroll()
        }

        /**
         * Reports 0, and consumeScroll does nothing, until a page is primary.
         */
        override fun getCurrentScroll(): Int {
            return currentRecyclerView?.currentScroll ?: 0
        }

        override fun consumeScroll(dy: Int) {
            currentRecyclerView?.consumeScroll(dy)
        }

        /**
         * Stored on the outer view so that pages becoming primary later get it in setPrimaryItem.
         */
        override fun injectScrollNotifier(scrollNotifier: IOhContinuousNestedScrollCommon.OnScrollNotifier) {
            this@FeedDetailContinuousBottomView.scrollNotifier = scrollNotifier
            currentRecyclerView?.injectScrollNotifier(this@FeedDetailContinuousBottomView.scrollNotifier)
        }

        override fun smoothScrollYBy(dy: Int, duration: Int) {
            currentRecyclerView?.smoothScrollYBy(dy, duration)
        }

        /**
         * The tab index and the current list's scroll state go into the same bundle.
         */
        override fun saveScrollInfo(bundle: Bundle) {
            bundle.putInt(positionKey, currentPosition)
            currentRecyclerView?.saveScrollInfo(bundle)
        }

        /**
         * Scroll state is restored only when the saved tab index equals the current primary page,
         * so one tab's offset is never applied to the other. Nothing happens when no page is
         * primary.
         */
        override fun restoreScrollInfo(bundle: Bundle) {
            currentRecyclerView ?: return
            val position = bundle.getInt(positionKey, -1)
            if (position == currentPosition) {
                currentRecyclerView?.restoreScrollInfo(bundle)
            }
        }

        override fun getContentHeight(): Int {
            return currentRecyclerView?.contentHeight ?: 0
        }
    }

    /**
     * Supplies the navigator's tab titles and the line under the selected one. It holds the outer
     * view to fill its mTitleNumbers and to route title clicks with the tab index.
     */
    private class TitleAdapter(
        private val titles: Array<String>,
        private val owner: FeedDetailContinuousBottomView
    ) :
        CommonNavigatorAdapter() {
        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                // In MODE_EXACTLY the line is drawn at the fixed lineWidth of 56dp instead of the
                // title's width.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineWidth = DensityUtils.dpToPx(context, 56).toFloat()
                lineHeight = DensityUtils.dpToPx(context, 2).toFloat()
                setColors(context.getColor(ColorRes.color_FE3052))
            }
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return CommonPagerTitleView(context).apply {
                setContentView(LayoutRes.layout_feed_detail_pager_title)
                findViewById<TextView>(IdRes.title).text = titles[index]
                // Writes into the owner's array at the title's index, so titles may not outnumber
                // the array's two slots.
                owner.mTitleNumbers[index] = findViewById(IdRes.number)
                setOnClickListener(
                    ViewClickDispatcher(
                        owner,
                        index
                    )
                )
            }
        }
    }
}
