package listener

import com.galnovo.main.bean.MatchV3MatchInfo

/** Told by a match loading page that a partner was found: their card, the free seconds and whether the match is free (1). */
interface MatchListener {
    fun onMatchFound(matchInfo: MatchV3MatchInfo, freeSeconds: Int, isFree: Int)

    /** Matching was given up (a permission refused, the user left). */
    fun onStopMatch() {}
}
