/*
 * Scales and fades the image in each VIP pager page by its distance from the pager's centre.
 * transformPage ignores the given position and works out its own value from layout. It sends the
 * page to one of three handlers, for the left, right or far side. Each handler sets the same
 * scale, alpha and vertical shift on child 0, but only when that child is an ImageView.
 */
package app.callback2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.common.DensityUtils
import com.galnovo.common.custom.edithviewpager.transformers.BasePageTransformer
import com.galnovo.main.activity.VipDialogActivityV2
import kotlin.math.abs

class VipPageTransformer(private val activity: VipDialogActivityV2) : BasePageTransformer() {
    private val minScale = 0.5f
    override fun transformPage(page: View, position: Float) {
        if (page.parent is ViewPager) {
            val parent = page.parent as ViewPager
            // Width of the pager's content area, without padding.
            val offset = parent.measuredWidth - parent.paddingLeft - parent.paddingRight
            // Page's left edge relative to the visible content area.
            val currentPosition = page.left - parent.scrollX - parent.paddingLeft
            val midPos = currentPosition + page.measuredWidth / 2
            // Centre distance divided by twice the page width: a 200px page centred at 500 in
            // 600px of content gives (500 - 300) / 200 / 2 = 0.5.
            val result: Float = (midPos - offset.toFloat() / 2) / page.measuredWidth / 2
            if (result >= -1 && result <= 0) {
                //当前只能看到一半的左页
                handleLeftPage(page, result)
            } else if (result > 0 && result <= 1) {
                //当前只能看到一半的右页
                handleRightPage(page, result)
            } else {
                //不可见的，右边看不到的左边或者左边看不到的右边
                handleInvisiblePage(page, result)
            }
        }
    }

    override fun handleInvisiblePage(page: View?, result: Float) {
        if (page is ViewGroup) {
            val child = page.getChildAt(0)
            if (child is ImageView) {
                child.scaleX = minScale
                child.scaleY = minScale
                child.alpha = minScale
                // The image is moved down by (1 - scale) times 76dp over 2, which is 19dp at the
                // minimum scale of 0.5.
                child.translationY = (1 - minScale) * DensityUtils.dp2px(activity, 76) / 2
            }
        }
    }

    /**
     * 获得左侧0.5--1.0的对应值
     */
    override fun handleLeftPage(page: View?, result: Float) {
        // scale = 1 - |result| with a floor of 0.5; result -0.3 gives 0.7 and -0.8 gives 0.5.
        val scaleXY = (1 - abs(result)).coerceAtLeast(minScale)
        if (page is ViewGroup) {
            val child = page.getChildAt(0)
            if (child is ImageView) {
                child.scaleX = scaleXY
                child.scaleY = scaleXY
                child.alpha = scaleXY
                child.translationY = (1 - scaleXY) * DensityUtils.dp2px(activity, 76) / 2
            }
        }
    }

    /**
     * 获得右侧0.5--1.0的对应值
     */
    override fun handleRightPage(page: View?, result: Float) {
        // Same formula as the left side, so both sides shrink symmetrically; result 0.2 gives 0.8.
        val scaleXY = (1 - abs(result)).coerceAtLeast(minScale)
        if (page is ViewGroup) {
            val child = page.getChildAt(0)
            if (child is ImageView) {
                child.scaleX = scaleXY
                child.scaleY = scaleXY
                child.alpha = scaleXY
                child.translationY = (1 - scaleXY) * DensityUtils.dp2px(activity, 76) / 2
            }
        }
    }
}
