/*
 * Serves the recharge screen in two roles. As the recharge list's item click listener, it moves
 * the selected rule. As the page's scroll listener, it cross-fades a floating back button into a
 * top bar. Both handlers read and write the activity's fields and views directly.
 */
package app.callback2

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppHelper
import app.common.DensityUtil
import app.res2.IdRes
import com.galnovo.common.recycleview.MultiItemTypeAdapter
import com.galnovo.main.activity.RechargeActivity

// The second constructor argument is not used by this listener.
class RechargeScrollItemListener(private val activity: RechargeActivity, type: Int) :
    MultiItemTypeAdapter.OnItemClickListener, NestedScrollView.OnScrollChangeListener {
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // Tapping the already selected item does nothing. Otherwise index, rule and selected item
        // change together, and the whole adapter is redrawn so both the old and new highlight
        // update.
        if (activity.hotRuleIndex != position) {
            activity.hotRuleIndex = position
            activity.hotRule = activity.rules[position]
            activity.selectedItem=activity.hotRule?.current
            activity.rechargeAdapter.notifyDataSetChanged()
        }
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // The fade starts at 40% of 180dp. If dp2px(180) returns 360, the threshold is 144.
        val heightThreshold = DensityUtil.dp2px(180) * 0.4
        val startTransformThreshold = heightThreshold.toInt()
        // The fade spans 40 pixels of scroll past the threshold.
        val alphaHeight = 40
        when {
            // Up to and including the threshold, only the back icon shows, fully opaque.
            scrollY <= startTransformThreshold -> {
                activity.findViewById<ConstraintLayout>(IdRes.clBar).setVisibility(View.GONE)
                activity.findViewById<ImageView>(IdRes.ivBack).setVisibility(View.VISIBLE)
                activity.findViewById<ImageView>(IdRes.ivBack).alpha = 1f
            }
            // Inside the band, the bar fades in as the back icon fades out. jj is (scrollY -
            // threshold) / 40 through AppHelper.divide2. For example, with a threshold of 144,
            // scrollY 164 gives 20/40 = 0.5, so both are half transparent.
            scrollY in startTransformThreshold until (startTransformThreshold + alphaHeight) -> {
                val jj = AppHelper.divide2(
                    (scrollY - startTransformThreshold).toDouble(),
                    alphaHeight.toDouble(),
                    2
                ).toFloat()
                activity.findViewById<ConstraintLayout>(IdRes.clBar).setAlpha(jj)
                activity.findViewById<ConstraintLayout>(IdRes.clBar).setVisibility(View.VISIBLE)
                activity.findViewById<ImageView>(IdRes.ivBack).setVisibility(View.VISIBLE)
                activity.findViewById<ImageView>(IdRes.ivBack).alpha = 1f - jj
            }
            else -> {
                // From threshold + 40 onward, the bar is fully opaque and the back icon is hidden.
                activity.findViewById<ImageView>(IdRes.ivBack).setVisibility(View.GONE)
                activity.findViewById<ConstraintLayout>(IdRes.clBar).setVisibility(View.VISIBLE)
                activity.findViewById<ConstraintLayout>(IdRes.clBar).alpha = 1f
            }
        }
    }

}
