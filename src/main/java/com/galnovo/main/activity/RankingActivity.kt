/*
 * Hosts two ranking lists in one container and swaps between them when a fragment calls back
 * through RankingCallback. The fragments map, keyed by ranking type, keeps each fragment once it
 * is created, so switching back shows the kept instance again instead of building a new one.
 * currentFragment tracks the visible fragment, and every switch hides it. Startup always adds a
 * RankingAnchorFragment for the charm type, and the rich type is created only on the first switch,
 * as a RankingFragment.
 */
package com.galnovo.main.activity

import android.os.Bundle
import app.api.UserApi
import app.match.BaseRankingFragment
import app.match.RankingAnchorFragment
import app.match.RankingFragment
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.common.arch.CommonBaseActivity

class RankingActivity : CommonBaseActivity(), BaseRankingFragment.RankingCallback {
    val fragments = HashMap<String, BaseRankingFragment>()
    /**
     * The type on screen. It starts as charm, which is the type initContentViews builds first.
     */
    var rankingType = CHARM_RANKING
    var currentFragment: BaseRankingFragment? = null

    override fun getLayoutId(): Int {
        return LayoutRes.activity_ranking
    }

    /**
     * Clears the cache, then creates the first fragment with its type under the RankingFragment
     * argument key and adds it to rank_fragment.
     */
    override fun initContentViews() {
        super.initContentViews()
        fragments.clear()
        val bundle = Bundle()
        bundle.putString("RankingFragment", rankingType)
        val fragment: BaseRankingFragment
        fragment = RankingAnchorFragment()
        fragment.arguments = bundle
        fragments[rankingType] = fragment
        // This reads back the entry just stored, so the branch always runs and currentFragment is
        // set.
        val rankingFragment = fragments[rankingType]
        if (rankingFragment != null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(IdRes.rank_fragment, rankingFragment)
            fragmentTransaction.commit()
            currentFragment = rankingFragment
        }
    }

    /**
     * The argument is the type being left: charm switches to rich, and any other value switches to
     * charm. Example: the first call with "charm_ranking" creates a rich RankingFragment, adds it
     * and hides the charm fragment. A later call with "rich_ranking" shows the kept charm fragment
     * again and scrolls it to the top.
     */
    override fun switchRanking(type: String) {
        rankingType = if (CHARM_RANKING == type) RICH_RANKING else CHARM_RANKING
        if (fragments[rankingType] == null) {
            val bundle = Bundle()
            bundle.putString("RankingFragment", rankingType)
            val fragment = RankingFragment()
            fragment.arguments = bundle
            fragments[rankingType] = fragment
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(IdRes.rank_fragment, fragments[rankingType]!!)
            // This needs currentFragment to be non-null, which holds only after initContentViews
            // has run.
            transaction.hide(currentFragment!!)
            transaction.commit()
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.show(fragments[rankingType]!!)
            transaction.hide(currentFragment!!)
            transaction.commit()
            fragments[rankingType]?.scrollToTop()
        }
        // Updated after the transaction, so the hide above applies to the fragment that was
        // visible before.
        currentFragment = fragments[rankingType]
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Cancels the RankAnchor, consumeList and profitList request tags before the base
        // teardown.
        UserApi.cancelRequests("RankAnchor")
        UserApi.cancelRequests("consumeList")
        UserApi.cancelRequests("profitList")
        super.onDestroy()
    }

    companion object {
        const val CHARM_RANKING = "charm_ranking"
        const val RICH_RANKING = "rich_ranking"
    }
}
