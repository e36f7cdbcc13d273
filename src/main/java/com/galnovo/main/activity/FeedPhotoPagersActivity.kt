/*
 * Full-screen pager for a feed's photos. initContentViews fills PhotoPagerAdapter with the
 * FeedPhotoInfo list from the intent, jumps to the requested page and shows an "n/total" counter.
 * onPageSelected then keeps the counter and currentPosition in step and resets the image of the
 * page being left. The delete button is hidden, and closePage lets a hosted page finish the
 * activity.
 */
package com.galnovo.main.activity

import com.galnovo.main.bean.FeedInfo
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.adapter.PhotoPagerAdapter
import app.match.PhotoPreviewFragment
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import app.photo.PhotoPageHost

class FeedPhotoPagersActivity : CommonBaseActivity(), ViewPager.OnPageChangeListener,
    PhotoPageHost {
    private lateinit var pager: ViewPager
    private var pagerAdapter: PhotoPagerAdapter? = null
    /**
     * -1 means no page has been recorded yet, so onPageSelected skips the reset.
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
        findViewById<View>(IdRes.btn_back).setOnClickListener(ClickDispatcher(this))
        findViewById<View>(IdRes.delete_button).visibility = View.GONE
        pageIndexView = findViewById(IdRes.page_index)
        pager = findViewById(IdRes.pager)
        pager.addOnPageChangeListener(this)
        pagerAdapter = PhotoPagerAdapter(supportFragmentManager)
        pager.adapter = pagerAdapter
        // With no extras or no photo list, the pager stays empty and currentPosition stays -1.
        intent.extras?.let { extras ->
            extras.getParcelableArrayList<FeedInfo.FeedPhotoInfo>("BUNDLE_PHOTO_URLS")?.let { urls ->
                pagerAdapter?.items?.addAll(urls)
                pagerAdapter?.notifyDataSetChanged()
                val currentPos = extras.getInt("BUNDLE_CURRENT_POSITION", INITIAL_PAGE_INDEX)
                // Jumps without animation. If this changes the page, onPageSelected runs while
                // currentPosition is still -1, so nothing is reset, and the assignment below
                // records the start page. Example: position 2 of 5 photos shows "3/5".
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
            // Gets the fragment at the page being left and resets its image. Moving from page 1 to
            // page 2 resets page 1, and staying on the same page resets nothing.
            val fragment = pagerAdapter?.instantiateItem(pager, previousPosition) as PhotoPreviewFragment
            fragment.resetImage()
        }
        currentPosition = p0
        // The total comes from the adapter count, so it matches the list loaded in
        // initContentViews.
        pageIndexView.text = "${p0 + 1}/${pagerAdapter?.count}"
    }

    override fun closePage() {
        finish()
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0
    }
}
