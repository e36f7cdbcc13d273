/*
 * Shows a swipeable pager of the photo paths passed in the launching intent, with a
 * "current/total" label and a back button that closes the screen. initContentViews creates the
 * adapter and fills it from the extras list before it sets the start page. onPageSelected then
 * keeps currentPosition and the label in step with paging, and resets the image of the page being
 * left.
 */
package com.galnovo.main.activity

import app.adapter.PathPagerAdapter
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import app.match.PhotoPreviewFragment
import app.photo.PhotoPageHost
import app.res2.IdRes
import app.res2.LayoutRes

class PhotoPagersActivity : CommonBaseActivity(), ViewPager.OnPageChangeListener, PhotoPageHost{


    companion object{
        const val DEFAULT_POSITION = 0
    }
    private  lateinit var pager: ViewPager
    private  lateinit var  pageIndexView: TextView
    private var pagerAdapter: PathPagerAdapter? = null
    /**
     * -1 means no page has been recorded yet, so onPageSelected skips the reset. It stays -1 when
     * the intent has no extras or no photo list.
     */
    private var currentPosition = -1
    override fun initContentViews() {
        super.initContentViews()
        findViewById<View>(IdRes.btn_back).setOnClickListener(ClickDispatcher(this))
        findViewById<View>(IdRes.delete_button) .visibility  = View.GONE
        pageIndexView = findViewById<TextView>(IdRes.page_index)
        pager = findViewById<ViewPager>(IdRes.pager)
        pager.addOnPageChangeListener(this)
        pagerAdapter = PathPagerAdapter(supportFragmentManager)
        pager.adapter = pagerAdapter
        with(intent.extras) {
            // With no extras or no "BUNDLE_PHOTO_URLS" list, setup stops here, leaving an empty
            // pager and an unset index label.
            this?:return
            val photoUrls = this.getStringArrayList("BUNDLE_PHOTO_URLS")?:return
            pagerAdapter?.paths?.addAll(photoUrls)
            pagerAdapter?.notifyDataSetChanged()
            val startPosition = this.getInt("BUNDLE_CURRENT_POSITION", DEFAULT_POSITION)
            pager.setCurrentItem(startPosition,false)
            // The position is 0-based while the label is 1-based: a start position of 2 with five
            // URLs shows "3/5".
            pageIndexView.text = "${startPosition + 1}/${photoUrls.size}"
            currentPosition = startPosition
        }

    }

    override fun isWelsaRioPhoto(): Boolean = true

    override fun getLayoutId(): Int = LayoutRes.activity_feed_preview_photo

    override fun isStatusBarWhite() = true

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
       // reset the image of the page that is being left
       if (currentPosition != -1 && currentPosition != position) {
            // Gets the fragment for the page being left from the adapter so its image can be reset
            // before the new position is stored.
            val fragment = pagerAdapter?.instantiateItem(pager, currentPosition) as PhotoPreviewFragment
            (fragment).resetImage()
        }
        currentPosition = position
        // The total comes from the adapter's count rather than the original URL list, so it
        // follows whatever the adapter holds.
        pageIndexView.text = (position + 1).toString() + "/" + pagerAdapter?.getCount()
    }


    override fun canSwipeBack() = false

    override fun closePage() {
        finish()
    }
}
