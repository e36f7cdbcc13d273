/*
 * Decides, for each touch gesture on its one scrollable child, whether the nearest ViewPager2
 * ancestor may take the gesture over. onInterceptTouchEvent finds the pager through
 * parentViewPager and asks canScrollInDirection, which checks the first child, whether the child
 * can scroll along the pager's axis. It then sets requestDisallowInterceptTouchEvent on the direct
 * parent, based on the DOWN point and the system touch slop.
 */
package com.galnovo.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    private var touchSlop = 0
    private var lastTouchX = 0f
    private var lastTouchY = 0f


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // Read once per instance and already scaled to pixels, so ACTION_MOVE compares it with raw
        // pixel deltas.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     *  判断是否需要拦截touch事件
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // With no ViewPager2 ancestor, there is no pager to hand the gesture to, so default
        // handling applies.
        val viewPager = parentViewPager ?: return super.onInterceptTouchEvent(e)
        val orientation = viewPager.orientation ?: return super.onInterceptTouchEvent(e)

        // Early return if child can't scroll in same direction as parent
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
            // If the child cannot scroll either way along the pager's axis, nothing is changed and
            // the pager keeps its normal handling.
            return super.onInterceptTouchEvent(e)
        }

        // ACTION_DOWN：记录下touch坐标，并请求parent不拦截事件。
        // ACTION_MOVE：判断两方向的滑动距离，如果主方向距离大于touchslop，同时判断是否需要拦截。
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = e.x
                lastTouchY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {

                // Both deltas run from the DOWN point, because lastTouchX and lastTouchY are only
                // updated on DOWN.
                val dx = e.x - lastTouchX
                val dy = e.y - lastTouchY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // 与ViewPager2同方向的滑动距离减半后再比较
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                // Example with touchSlop 8 on a horizontal pager: dx 20 and dy 8 give scaledDx 10
                // and scaledDy 8. 10 passes the slop and the gesture counts as horizontal.
                // canScrollInDirection(orientation, 20) then checks canScrollHorizontally(-1), and
                // the parent stays blocked if that is true.
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
                // 只处理移动距离至少为touchSlop的情况
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // Allow parent to intercept if the gesture is perpendicular to the ViewPager2
                    // or the child can't scroll that way - 允许Parent拦截
                    if (isVpHorizontal == (scaledDy > scaledDx) || !canScrollInDirection(
                            orientation,
                            if (isVpHorizontal) dx else dy
                        )
                    ) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Prevent parent handling, so only this one will do the scrolling -  防止父控件处理，只有子控件能够处理
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    // 判断子控件能否朝delta相反的方向滑动
    fun canScrollInDirection(orientation: Int, delta: Float) =
        when (orientation) {
            // The sign is flipped, so a positive finger delta asks about scrolling toward the
            // start. A missing child gives false.
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(-delta.sign.toInt()) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(-delta.sign.toInt()) ?: false
            else -> throw IllegalArgumentException()
        }

    // 获取当前控件中的第一个子控件
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    // 向上查找父级ViewPager2，找不到时返回空
    private val parentViewPager: ViewPager2?
        get() {
            // Walks up through View parents only, and ends at the first ViewPager2 or at null for
            // a parent that is not a View.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }
}
