/*
 * Builds one title view per string resource in titles, grey when idle and black when selected,
 * with no indicator. Each title gets its own TabClickListener, which holds its index, the titles
 * and the navigator and handles the tap.
 */
package app.guide

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import app.res2.ColorRes

/** The stories tab's titles ("all", "follow"): tapping one shows its page. */
class TabNavigatorAdapter(
    @JvmField val holder: StoryTabsHolder,
    private val titles: List<Int>,
    private val navigator: CommonNavigator
) : CommonNavigatorAdapter() {
    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val title = SimplePagerTitleView(context)
        title.setNormalColor(context.getColor(ColorRes.color_AEB8C2))
        title.setSelectedColor(context.getColor(ColorRes.black))
        title.setText(titles[index])
        // A plain TextView's textSize is in sp, so this is 17sp.
        title.textSize = 17f
        title.setOnClickListener(TabClickListener(this, index, titles, navigator))
        return title
    }

    override fun getIndicator(context: Context): IPagerIndicator? = null
}
