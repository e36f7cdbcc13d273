package app.guide

import android.view.View
import androidx.viewpager.widget.ViewPager

/** The stories tab's pages: opening "follow" clears its red point. */
class PageChangeListener(private val holder: StoryTabsHolder) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        if (position == 1) {
            holder.followRedPoint.visibility = View.GONE
        }
    }
}
