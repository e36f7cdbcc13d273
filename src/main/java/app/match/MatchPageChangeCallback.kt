package app.match

import androidx.viewpager2.widget.ViewPager2
import app.event.EventBusHelper
import app.story.MatchMainScrollingEvent

/** The match tab's pager (prepare page, loading pages): tells the pages while it is being scrolled. */
class MatchPageChangeCallback(private val fragment: MatchMainFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        EventBusHelper.getInstance().post(MatchMainScrollingEvent(state != ViewPager2.SCROLL_STATE_IDLE))
    }
}
