/*
 * Maps the ranking screen's top controls to RankingAnchorFragment actions by the code given at
 * construction. Code 0 closes the activity, 1 scrolls to the top and 2 asks the listener to switch
 * rankings. Codes 3 and 4 open the first and second entries, and any other code opens the third.
 */
package app.match

import android.view.View

/**
 * 排行榜界面TopIcon点击监听
 */
class RankTopClickListener(
    private val rankFragment: RankingAnchorFragment, action: Int
) : View.OnClickListener {
    /**
     * Listener 回调分发标识
     */
    private val action: Int = action

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                rankFragment.activity?.finish()
            }

            1 -> {
                rankFragment.scrollToTop()
            }

            2 -> {
                rankFragment.listener?.switchRanking(rankFragment.rankType)
            }

            3 -> {
                // Codes 3 and up index rankings by position, so the list must hold that many
                // entries.
                rankFragment.onRankItemClick(rankFragment.rankings[0])
            }

            4 -> {
                rankFragment.onRankItemClick(rankFragment.rankings[1])
            }

            else -> {
                rankFragment.onRankItemClick(rankFragment.rankings[2])
            }
        }
    }
}
