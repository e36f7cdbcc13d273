/*
 * Mirrors the main pager's scrolling onto the title EdithViewPager. Each onPageScrolled call
 * scrolls the title's inner viewPager horizontally to the title's measured width times the sum of
 * positionOffset and the real position of (position minus lastPosition).
 */
package app.callback2

import androidx.viewpager.widget.ViewPager
import com.galnovo.common.custom.edithviewpager.EdithViewPager
import com.galnovo.main.activity.VipDialogActivityV2
import app.res2.IdRes
import kotlin.jvm.internal.Ref

class ViewPagerScrollSync constructor(private val activity: VipDialogActivityV2, private  val lastPosition: Ref.IntRef) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val measuredWidth: Int = activity.findViewById<EdithViewPager>(IdRes.vip_dialog_activity_v2_title_viewPager).measuredWidth
        // Example: width 300, real position 2 and offset 0.5 give 300*0.5 + 300*2 = 750 pixels.
        activity.findViewById<EdithViewPager>(IdRes.vip_dialog_activity_v2_title_viewPager).viewPager.scrollTo(
            (measuredWidth * positionOffset + (measuredWidth * activity.findViewById<EdithViewPager>(IdRes.vip_dialog_activity_v2_title_viewPager).getRealPosition(position - lastPosition.element))).toInt(), 0
        )
    }

    override fun onPageSelected(position: Int) {}
}
