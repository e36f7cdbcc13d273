/*
 * Supplies the date tabs for RankingAnchorFragment's navigator. It creates one title per entry in
 * dateTitles and draws a rounded line indicator behind the selected title.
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

class DateTitleAdapter(private val fragment: RankingAnchorFragment) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        // The tab count is read from dateTitles each time the navigator asks.
        return fragment.dateTitles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = SimplePagerTitleView(context)
        // Unselected titles and the indicator share the global color, and the selected title turns
        // white so it stands out on the line.
        simplePagerTitleView.setSelectedColor(context.getColor(R.color.white))
        simplePagerTitleView.setNormalColor(context.getColor(R.color.global))
        simplePagerTitleView.text = fragment.dateTitles.get(index)
        simplePagerTitleView.setTextSize(14f)
        simplePagerTitleView.setPadding(DensityUtil.dp(20), 0, DensityUtil.dp(20), 0)
        // Tapping a title selects that date index in the fragment.
        simplePagerTitleView.setOnClickListener({ v: View? -> fragment.selectDateType(index) })
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // The height is the navigator height minus 3 dp above and below, e.g. a 36 dp bar gives a
        // 30 dp line; with the 3 dp offsets the line fills the bar as a rounded pill.
        val lineHeight: Float = context.getResources()
            .getDimension(R.dimen.ranking_navigator_height) - 2 * DensityUtil.dp(3)
        indicator.setLineHeight(lineHeight)
        indicator.setRoundRadius(DensityUtil.dp(3).toFloat())
        indicator.setXOffset(DensityUtil.dp(3).toFloat())
        indicator.setYOffset(DensityUtil.dp(3).toFloat())
        indicator.setColors(context.getColor(R.color.global))
        return indicator
    }
}
