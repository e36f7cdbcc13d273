/*
 * Serves RankingAnchorFragment as its pull-to-refresh, item-click and scroll listener. A refresh
 * reloads the ranking, and an item click looks up the tapped position in fragment.rankList.
 * Scrolling fades the title bar from transparent to opaque white over the 100 pixels after a
 * threshold taken from the header height. The back icon, the tabs and the divider line switch at
 * set points along the way.
 */
package app.match

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.AppHelper
import app.res2.R
import com.galnovo.common.recycleview.MultiItemTypeAdapter

class RankingScrollListener(
    val fragment: RankingAnchorFragment,
    index: Int
) : MultiItemTypeAdapter.OnItemClickListener,
    NestedScrollView.OnScrollChangeListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.loadRank()
    }

    override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
        // A null list or a null entry at this position makes the click do nothing.
        fragment.rankList?.get(position)?.let {
            fragment.onRankItemClick(it)
        }
    }

    override fun onScrollChange(
        nsv: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The threshold is half of the top header's height minus the title bar's height. For
        // example, a 600 px header and a 200 px bar give 200. The result is a Float because
        // getDimension returns Float.
        val length =
            (fragment.view?.findViewById<ConstraintLayout>(R.id.clTop)!!.height - fragment.resources.getDimension(
                R.dimen.ranking_title_bar
            )) / 2
        // Above the threshold the fragment restores its default title bar.
        if (scrollY < length) {
            fragment.resetTitleBar()
        } else if (scrollY.toFloat() in length..(100 + length)) {
            // The title bar fades in over the 100 pixels after the header
            val i = AppHelper.divide2(
                (scrollY - length).toDouble(),
                100.0,
                2
            )
            // The fraction of the 100-pixel range already scrolled gives the alpha. For example,
            // with length 200 and scrollY 250 the fraction is 0.5, so max is 127.
            val max = (255 * i).toInt()
            fragment.lineView.visibility = View.GONE
            fragment.view?.findViewById<ConstraintLayout>(R.id.clBar)!!
                .setBackgroundColor(Color.argb(max, 255, 255, 255))
            // Once alpha passes 125, roughly half opaque, the dark back icon replaces the white
            // one. isWhiteBack records which icon is shown and is passed to setTabsVisible.
            val isWhiteBack = if (max > 125) {
                fragment.backButton.setImageResource(R.drawable.icon_back_ranking)
                false
            } else {
                fragment.backButton.setImageResource(R.drawable.common_white_back_icon)
                true
            }
            fragment.setTabsVisible(isWhiteBack)
        } else if (scrollY > 100 + length) {
            nsv.getChildAt(0)?.run {
                measuredHeight - nsv.measuredHeight
            }
            // In the opaque state the divider line shows and the tabs are hidden.
            fragment.lineView.visibility = View.VISIBLE
            fragment.backButton.setImageResource(R.drawable.icon_back_ranking)
            fragment.view?.findViewById<ConstraintLayout>(R.id.clBar)!!
                .setBackgroundColor(Color.argb(255, 255, 255, 255))
            fragment.setTabsVisible(false)
        }
    }
}
