/*
 * A NestedScrollView acting as the lower part of a continuous nested scroll, reporting its scroll
 * position and maximum offset and starting or stopping nested scrolls through the shared
 * interface.
 */
package com.galnovo.common.custom.nestedscroll

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * 嵌套滚动的底部视图
 */
class OhContinuousNestedBottomScrollView : NestedScrollView, IOhContinuousNestedBottomView {

    private val mScrollConsumed = IntArray(2)

    private var mOnScrollNotifier: IOhContinuousNestedScrollCommon.OnScrollNotifier? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
    }

    override fun consumeScroll(dyUnconsumed: Int) {
        TODO("not implemented")
    }

    override fun getContentHeight(): Int {
        TODO("not implemented")
    }

    override fun getCurrentScroll(): Int {
        return computeVerticalScrollOffset()
    }

    /**
     * For example, 2000 px of content in a 600 px view gives 1400; content shorter than the view
     * gives 0 instead of a negative value.
     */
    override fun getScrollOffsetRange(): Int {
        // Return max scrollY
        return (computeVerticalScrollRange() - height).coerceAtLeast(0)
    }

    override fun injectScrollNotifier(notifier: IOhContinuousNestedScrollCommon.OnScrollNotifier?) {
        mOnScrollNotifier = notifier
    }

    override fun restoreScrollInfo(bundle: Bundle) {
        // Ignored this method
    }

    override fun saveScrollInfo(bundle: Bundle) {
        TODO("not implemented")
    }

    /**
     * Marks a vertical nested scroll as started before the smooth scroll; stopScroll ends it with
     * stopNestedScroll.
     */
    override fun smoothScrollYBy(dy: Int, duration: Int) {
        startNestedScroll(SCROLL_AXIS_VERTICAL)
        smoothScrollBy(0, dy)
    }

    override fun stopScroll() {
        stopNestedScroll()
    }
}
