package app.match

import android.view.View

/**
 * Click listener for the ranking screen; [profileIndex] selects the action: closing the screen,
 * scrolling to the top, notifying the callback or opening one of the three top-ranked profiles.
 *
 * @param fragment that hosts the ranking list.
 */
class ClickDispatcher(
    val fragment: RankingFragment,
    val profileIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any value other than 0 to 4 opens topThree[2]. topThree needs at least three entries, or
        // indexes 3 and up throw.
        when (profileIndex) {
            0 -> fragment.activity?.finish()
            1 -> fragment.scrollToTop()
            2 -> if (fragment.callback != null) {
                fragment.callback!!.switchRanking(fragment.rankType)
            }

            3 -> fragment.openProfile(fragment.topThree[0])
            4 -> fragment.openProfile(fragment.topThree[1])
            else -> fragment.openProfile(fragment.topThree[2])
        }
    }
}
