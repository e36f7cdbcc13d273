package app.match

import androidx.fragment.app.Fragment

/**
 * Base of the two ranking pages that RankingActivity swaps: each can scroll back to its top, and
 * the host switches between the charm and the rich ranking.
 */
abstract class BaseRankingFragment : Fragment() {
    abstract fun scrollToTop()

    interface RankingCallback {
        fun switchRanking(type: String)
    }
}
