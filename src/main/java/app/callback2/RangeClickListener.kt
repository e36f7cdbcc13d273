package app.callback2

import android.view.View
import android.widget.LinearLayout
import app.res2.IdRes
import com.galnovo.main.activity.EditAlbumActivity
import kotlin.ranges.IntRange

/**
 * 各 Tab 点击统一 Listener：
 * - mode = 0 -> 时间 Tab
 * - else -> 价格 Tab
 */
class RangeClickListener(
    private val activity: EditAlbumActivity,
    private val index: Int,
    private val range: IntRange,
    private val mode: Int
) : View.OnClickListener {
    /**
     * Both tabs refresh their own row with the same range. Mode 0 stores the index in
     * pendingIndex, and any other mode stores it in pendingPriceIndex.
     */
    override fun onClick(view: View?) {
        when (mode) {
            // 时间 Tab
            0 -> {
                activity.pendingIndex = index
                val container = activity.findViewById<LinearLayout>(IdRes.ll_time)
                activity.updateTabEnabled(index, container, range)
            }
            // 价格 Tab
            else -> {
                activity.pendingPriceIndex = index
                val container = activity.findViewById<LinearLayout>(IdRes.ll_price)
                activity.updateTabEnabled(index, container, range)
            }
        }
    }
}
