/*
 * Preview pager for the items chosen for a feed post. FeedPublishItemData from "BUNDLE_PATHS" fill
 * FeedPublishPagerAdapter, the pager jumps to the start page, and onPageSelected updates the
 * "n/total" counter and currentPosition. Back and delete both go to PreviewClickListener, told
 * apart by 0 and 1. When the page changes, the zoom of the page being left is undone through its
 * ImageViewTouch.
 */
package com.galnovo.main.activity

import com.galnovo.main.bean.FeedPublishItemData
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.adapter.FeedPublishPagerAdapter
import app.callback2.PreviewClickListener
import app.match.PreviewItemFragment
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.common.arch.CommonBaseActivity
import app.photo.PhotoPageHost
import it.sephiroth.android.library.imagezoom.ImageViewTouch

class FeedPreviewPhotoActivity : CommonBaseActivity(), ViewPager.OnPageChangeListener,
    PhotoPageHost {
    private lateinit var pager: ViewPager
    private var pagerAdapter: FeedPublishPagerAdapter? = null
    /**
     * Stays -1 until a page is known; while it is -1, no zoom reset is attempted.
     */
    private var currentPosition = -1
    private lateinit var pageIndexView: TextView
    override fun getLayoutId(): Int {
        return LayoutRes.activity_feed_preview_photo
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun initContentViews() {
        super.initContentViews()
        // Back is action 0 and delete is action 1, both handled by the same listener type bound to
        // this activity.
        findViewById<View>(IdRes.btn_back).setOnClickListener(PreviewClickListener(this, 0))
        findViewById<View>(IdRes.delete_button).setOnClickListener(PreviewClickListener(this, 1))
        pageIndexView = findViewById(IdRes.page_index)
        pager = findViewById(IdRes.pager)
        pager.addOnPageChangeListener(this)
        pagerAdapter = FeedPublishPagerAdapter(supportFragmentManager)
        pager.adapter = pagerAdapter
        // Missing extras or a missing list leave the pager empty and the counter unset.
        intent.extras?.let { extras ->
            extras.getParcelableArrayList<FeedPublishItemData>("BUNDLE_PATHS")?.let { urls ->
                pagerAdapter?.items?.addAll(urls)
                pagerAdapter?.notifyDataSetChanged()
                val currentPos = extras.getInt("BUNDLE_CURRENT_POSITION", INITIAL_PAGE_INDEX)
                // Jumps without animation; an onPageSelected fired here sees -1 and only updates
                // the counter. Starting at position 0 of 4 items, the counter reads "1/4".
                pager.setCurrentItem(currentPos, false)
                pageIndexView.text = "${currentPos + 1}/${urls.size}"
                currentPosition = currentPos
            }
        }
    }

    override fun onPageScrollStateChanged(p0: Int) {

    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

    }

    override fun onPageSelected(p0: Int) {
        val previousPosition = currentPosition
        if (previousPosition != -1 && previousPosition != p0) {
            val fragment = pagerAdapter?.instantiateItem(pager, previousPosition) as PreviewItemFragment
            // Finds the zoomable image inside the fragment's view and resets its matrix, so going
            // back to that page shows it unzoomed.
            val image_view = fragment.view?.findViewById<View>(IdRes.imageView) as ImageViewTouch
            image_view.resetMatrix()
        }
        currentPosition = p0
        pageIndexView.text = "${p0 + 1}/${pagerAdapter?.count}"
    }

    override fun closePage() {
        finish()
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0
    }
}
