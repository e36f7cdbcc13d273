/*
 * Keeps the match-record screen's top strip in step with its paged list. When scrolling stops, the
 * first visible page becomes the click position, the top adapter's selected item and the top
 * list's scroll target.
 */
package app.callback2

import androidx.recyclerview.widget.RecyclerView
import com.galnovo.main.activity.MatchRecordActivity
import com.yc.pagerlib.recycler.PagerLayoutManager

class MatchRecordScrollListener(private val activity: MatchRecordActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 0 is SCROLL_STATE_IDLE, so dragging and settling states are ignored.
        if (newState == 0) {
            val lManager = recyclerView.layoutManager as PagerLayoutManager?
            val scrollPos = lManager?.findFirstVisibleItemPosition()
            if (scrollPos != null) {
                this.activity.clickPosition = scrollPos
                val adapter = this.activity.topAdapter
                if (adapter != null) {
                    adapter.selectedPosition = scrollPos
                    // Redraws every row so the old selection is cleared as well.
                    adapter.notifyDataSetChanged()
                }
                this.activity.topRecycler?.scrollToPosition(scrollPos)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
