/*
 * Scrolls the title pager by hand so it tracks the observed pager's swipe offset, page by page.
 */
package app.callback2

import androidx.viewpager.widget.ViewPager
import app.res2.R
import com.galnovo.common.custom.edithviewpager.EdithViewPager
import com.galnovo.main.activity.VipNewActivity
import kotlin.jvm.internal.Ref

/**
 * Page-change listener that keeps the VIP title pager scrolled in step
 * with the swipe position of the observed pager.
 */
class VipTitlePageChangeListener(
    activity: VipNewActivity,
    initTab: Ref.IntRef
) : ViewPager.OnPageChangeListener {

    private val activity = activity
    private val initTab = initTab

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The width comes from the last measure, so it is 0 before layout and the scroll then
        // stays at 0.
        val width = activity.findViewById<EdithViewPager>(R.id.vip_title_viewPager).getMeasuredWidth()
        // Example: width 1080, position 3, initTab 1, offset 0.5; if getRealPosition(2) returns 2,
        // x is 2×1080 + 540 = 2700.
        activity.findViewById<EdithViewPager>(R.id.vip_title_viewPager).getViewPager().scrollTo(
            (width * positionOffset + activity.findViewById<EdithViewPager>(R.id.vip_title_viewPager)
                .getRealPosition(position - initTab.element) * width).toInt(), 0
        )
    }

    /**
     * Left empty, so the titles follow only the scroll callbacks.
     */
    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
