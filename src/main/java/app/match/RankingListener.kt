package app.match

import android.graphics.Color
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.res2.AppResources.DrawableIds2
import com.galnovo.common.recycleview.MultiItemTypeAdapter

/**
 * RankingFragment's list listeners: a row click opens that user, scrolling past the header turns
 * the title bar opaque and hides the tabs, and a pull reloads.
 */
class RankingListener(val fragment: RankingFragment, val kind: Int) : MultiItemTypeAdapter.OnItemClickListener,
    NestedScrollView.OnScrollChangeListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
        fragment.restList?.let { fragment.openProfile(it[position]) }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY >= 120) {
            fragment.viewLine.visibility = View.VISIBLE
            fragment.ivBack.setImageResource(DrawableIds2.icon_back)
            fragment.clBar.setBackgroundColor(Color.argb(255, 247, 249, 251))
            fragment.setIndicatorsVisible(false)
        } else {
            fragment.resetTopBar()
        }
    }

    override fun onRefresh() {
        fragment.refresh()
    }
}
