package indicator

import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * The tab strips of one ranking filter; a tab click selects its index on each of them.
 */
class IndicatorHolder {
    val indicators = ArrayList<MagicIndicator>()

    fun handlePageSelected(index: Int) {
        for (indicator in indicators) {
            indicator.onPageSelected(index)
        }
    }
}
