/*
 * Scales and fades the ImageView that is the first child of each ViewPager page by how far the
 * page sits from the pager's center. transformPage ignores the position it is given and computes
 * its own from the page's layout offset, then picks a handler by range. Pages beyond ±1 are held
 * at the minimum scale and alpha.
 */
package app.callback2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.galnovo.common.custom.edithviewpager.transformers.BasePageTransformer

import kotlin.math.abs

class ScalePageTransformer : BasePageTransformer() {
  /**
   * This is the smallest scale and alpha a page ever gets.
   */
  private val minScale = 0.66f

  override fun transformPage(view: View, position: Float) {
    if (view.parent is ViewPager) {
      val parent: ViewPager = view.parent as ViewPager

      // The page position is derived from the page's offset to the pager's client area
      val clientWidth: Int = parent.measuredWidth - parent.paddingLeft - parent.paddingRight
      val leftInScreen: Int = view.left - parent.scrollX - parent.paddingLeft
      // The offset of the page's center from the client area's center is divided by the page width
      // and then again by 2. For example, with width 400 a centered page gives 0, and a page
      // shifted 400 px right gives 0.5.
      val normalizedPosition: Float =
        (view.measuredWidth / 2 + leftInScreen - clientWidth.toFloat() / 2) / view.measuredWidth / 2f

      when {
        normalizedPosition < -1f -> handleInvisiblePage(view, normalizedPosition)
        normalizedPosition <= 0f -> handleLeftPage(view, normalizedPosition)
        normalizedPosition <= 1f -> handleRightPage(view, normalizedPosition)
        else -> handleInvisiblePage(view, normalizedPosition)
      }
    }
  }

  override fun handleInvisiblePage(view: View?, position: Float) {
    if (view is ViewGroup) {
      val child: View? = view.getChildAt(0)
      if (child is ImageView) {
        child.scaleX = minScale
        child.scaleY = minScale
        child.alpha = minScale
      }
    }
  }

  override fun handleLeftPage(view: View?, position: Float) {
    // 1 - |position| shrinks linearly away from the center but never below minScale, so 0.2 gives
    // 0.8 and 0.5 gives 0.66.
    val scaleFactor: Float = minScale.coerceAtLeast(1 - abs(position))

    if (view is ViewGroup) {
      val child: View? = view.getChildAt(0)
      if (child is ImageView) {
        child.scaleX = scaleFactor
        child.scaleY = scaleFactor
        child.alpha = scaleFactor
      }
    }
  }

  override fun handleRightPage(view: View?, position: Float) {
    val scaleFactor: Float = minScale.coerceAtLeast(1 - abs(position))

    if (view is ViewGroup) {
      val child: View? = view.getChildAt(0)
      if (child is ImageView) {
        child.scaleX = scaleFactor
        child.scaleY = scaleFactor
        child.alpha = scaleFactor
      }
    }
  }
}
