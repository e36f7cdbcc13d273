/*
 * A Runnable whose job is chosen by the public constructor that built it. For an
 * AwardEvaluationDialog it requests evaluation info for the dialog's audience and session, handing
 * the result to EvaluateInfoCallback. For a RankingFragment it sets the top margins of avatarTwo
 * and avatarThree in proportion to avatarOne's measured height.
 */
package app.evaluation

import androidx.constraintlayout.widget.ConstraintLayout
import mb.CallActions
import app.match.RankingFragment

/**
 * The private constructor lets only the typed constructors pair a kind with an owner, so the casts
 * in run always match.
 */
class ImageMarginAdjuster private constructor(private val kind: Int, private val owner: Any) : Runnable {
    constructor(owner: AwardEvaluationDialog) : this(0, owner)
    constructor(owner: RankingFragment) : this(1, owner)

    override fun run() {
        when (kind) {
            0 -> {
                val dialog = owner as AwardEvaluationDialog
                CallActions.fetchEvaluationInfo(dialog.audienceID, dialog.sessionId, EvaluateInfoCallback(dialog))
            }
            else -> {
                val fragment = owner as RankingFragment
                // If avatarOne has not been laid out yet, its height is 0 and both margins become
                // 0. With a height of 100 px, the margins are 94 and 122 px.
                val avatarHeight = fragment.avatarOne.height
                val layoutParams1 = fragment.avatarTwo.layoutParams as ConstraintLayout.LayoutParams
                layoutParams1.setMargins(0, (avatarHeight.toDouble() * 0.94).toInt(), 0, 0)
                // Assigning the modified params back requests a new layout so the margins take
                // effect.
                fragment.avatarTwo.layoutParams = layoutParams1
                val layoutParams2 = fragment.avatarThree.layoutParams as ConstraintLayout.LayoutParams
                layoutParams2.setMargins(0, (avatarHeight.toDouble() * 1.22).toInt(), 0, 0)
                fragment.avatarThree.layoutParams = layoutParams2
            }
        }
    }
}
