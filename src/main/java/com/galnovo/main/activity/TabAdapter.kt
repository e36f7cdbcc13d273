/*
 * Supplies a CommonNavigator with one title view for each string in ss and a single line
 * indicator. Each title's click listener is a ViewClickDispatcher given pager and that title's
 * index. getCount follows ss, so the caller must pass as many titles as the pager has pages.
 */
package com.galnovo.main.activity

import android.content.Context
import androidx.viewpager.widget.ViewPager
import app.click.ViewClickDispatcher
import app.common.DensityUtils
import com.galnovo.main.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class TabAdapter(
    private val ss: Array<String>,
    private val pager: ViewPager
) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return ss.size
    }

    override fun getTitleView(context: Context, i: Int): IPagerTitleView {
        // The title colour blends between the normal grey and the selected colour as the page
        // scrolls; fake bold draws bold strokes without needing a bold font.
        val titleView = ColorTransitionPagerTitleView(context)
        titleView.normalColor = context.getColor(R.color.color_AEB8C2)
        titleView.selectedColor = context.getColor(R.color.recharge_item_text_color)
        titleView.text = ss[i]
        titleView.textSize = 16f
        titleView.paint.isFakeBoldText = true
        // Each title gets its own index i along with pager, so a click refers to the page at the
        // same position.
        titleView.setOnClickListener(ViewClickDispatcher(pager, i))
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // MODE_EXACTLY draws the line at the fixed lineWidth of 54 dp whatever the title's width,
        // 3 dp high and in a single colour.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineWidth = DensityUtils.dp(context, 54).toFloat()
        indicator.lineHeight = DensityUtils.dp(context, 3).toFloat()
        indicator.setColors(context.getColor(R.color.color_8456FC))
        return indicator
    }
}
