package app.match

import app.dialog2.MatchLoadingDialog

/**
 * The "match women only" suggestion shown on a repeated match: closing it matches as before,
 * taking it switches the match to [MatchPageLoadingFragment.gender] and matches.
 */
class RecommendLoadingListener(private val fragment: MatchPageLoadingFragment) : MatchLoadingDialog.MatchLoadingListener {
    override fun onClose() {
        fragment.requestMatch()
    }

    override fun onMatch() {
        GenderOption.GenderSetting.gender = GenderOption.valueOf(fragment.gender.name)
        fragment.recommendDialog?.dismiss()
        fragment.requestMatch()
    }
}
