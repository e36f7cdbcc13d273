package app.match

import android.content.Context
import android.view.View
import app.common.DensityUtil
import app.res2.R
import indicator.IndicatorHolder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * A ranking tab strip: one title per entry; a click selects the tab on [holder]'s strips and
 * hands the index to [onSelect]. [pill] draws a filled pill behind the title instead of a line.
 */
open class RankTabAdapter(
    private val titles: () -> Array<out String?>?,
    private val holder: IndicatorHolder,
    private val color: Int,
    private val pill: Boolean,
    private val onSelect: (Int) -> Unit
) : CommonNavigatorAdapter() {
    override fun getCount(): Int = titles()?.size ?: 0

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = SimplePagerTitleView(context)
        titleView.setSelectedColor(context.getColor(R.color.white))
        titleView.setNormalColor(context.getColor(if (pill) color else R.color.white))
        titleView.text = titles()?.get(index)
        titleView.setTextSize(if (pill) 14f else 12f)
        titleView.setPadding(DensityUtil.dp(20), 0, DensityUtil.dp(20), 0)
        titleView.setOnClickListener { _: View? ->
            holder.handlePageSelected(index)
            onSelect(index)
        }
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        if (pill) {
            indicator.setLineHeight(context.resources.getDimension(R.dimen.ranking_navigator_height) - 2 * DensityUtil.dp(3))
            indicator.setRoundRadius(DensityUtil.dp(3).toFloat())
            indicator.setYOffset(DensityUtil.dp(3).toFloat())
        } else {
            indicator.setLineHeight(DensityUtil.dp(3).toFloat())
        }
        indicator.setXOffset(DensityUtil.dp(3).toFloat())
        indicator.setColors(context.getColor(color))
        return indicator
    }
}

/** Income types sent as incomeType by the type strips. */
val RANK_INCOME_TYPES = arrayOf("answer_call", "gift", "call")

/** Charm date strip of RankingFragment. */
class CharmNavigatorAdapter(fragment: RankingFragment) :
    RankTabAdapter({ fragment.rankTitles }, fragment.charmIndicators, R.color.global, true, { fragment.setPeriod(it) })

/** Rich date strip of RankingFragment. */
class RickNavigatorAdapter(fragment: RankingFragment) :
    RankTabAdapter({ fragment.rankTitles }, fragment.richIndicators, R.color.global, true, { fragment.setPeriod(it) })

/** Income type strip of RankingFragment. */
class DataRecord(fragment: RankingFragment) :
    RankTabAdapter({ fragment.incomeTitles }, fragment.typeIndicators, R.color.white, false, {
        fragment.incomeType = RANK_INCOME_TYPES[it]
        fragment.refresh()
    })

/** Rich date strip of RankingAnchorFragment. */
class RichDateNavigatorAdapter(fragment: RankingAnchorFragment) :
    RankTabAdapter({ fragment.dateTitles }, fragment.rickIndicators, R.color.global, true, { fragment.selectDateType(it) })
