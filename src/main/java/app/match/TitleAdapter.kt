/*
 * Supplies the income tabs for RankingAnchorFragment's navigator. It creates one title per entry
 * in incomeTitles and draws a 3 dp white line indicator under the selected tab.
 */
package app.match

import android.content.Context
import android.view.View
import app.common.DensityUtil
import app.res2.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TitleAdapter(private val fragment: RankingAnchorFragment) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return fragment.incomeTitles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = SimplePagerTitleView(context)
        simplePagerTitleView.setSelectedColor(context.getColor(R.color.white))
        // Selected and unselected colors are both white, so only the indicator marks the current
        // tab.
        simplePagerTitleView.setNormalColor(context.getColor(R.color.white))
        simplePagerTitleView.text = fragment.incomeTitles.get(index)
        simplePagerTitleView.setTextSize(12f)
        simplePagerTitleView.setPadding(DensityUtil.dp(24), 0, DensityUtil.dp(24), 0)
        // Tapping a title switches the fragment's income pager to that index.
        simplePagerTitleView.setOnClickListener({ v: View? -> fragment.switchIncomePager(index) })
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setLineHeight(DensityUtil.dp(3).toFloat())
        // The 24 dp inset matches the title's side padding, so the line spans roughly the text
        // rather than the whole padded tab.
        indicator.setXOffset(DensityUtil.dp(24).toFloat())
        indicator.setColors(context.getColor(R.color.white))
        return indicator
    }
}
