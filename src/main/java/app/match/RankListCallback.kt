/*
 * Applies a ranking-list response to RankingAnchorFragment. Page 1 rebuilds the screen: up to
 * three leading entries fill the podium slots and the fragment's rankings list, and the rest
 * become rankList and are passed to rankAdapter. Whether any entries remain decides scrolling and
 * the podium image. Later pages append to rankList and the adapter, or lower page when empty.
 * Last, the optional "mine" object fills the user's own rank card.
 */
package app.match

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewStub
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.ToastUtil
import app.image.ImageLoader
import app.res2.DrawableIds
import app.res2.DrawableIds2
import app.res2.IdRes
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.common.views.LockableNestedScrollView
import com.galnovo.main.bean.RankNewBean

class RankListCallback(private val fragment: RankingAnchorFragment) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: String?) {
        // The refresh spinner is stopped for every response, a failed one included.
        val refreshLayout = fragment.view?.findViewById<SwipeRefreshLayout>(IdRes.swipeRefreshLayout)
        if (refreshLayout != null && refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // A detached or finishing activity is treated like a failure. The message is toasted and
        // no other views are touched.
        if (code != 0 || data == null || fragment.activity == null || false != fragment.activity?.isFinishing) {
            ToastUtil.show(msg)
            return
        }

        // The payload is assumed to hold a "list" array; the parsed object is also reused for
        // "mine" below.
        val jsonObject = JSON.parseObject(data)
        // The payload is also parsed with org.json; a malformed payload throws here
        org.json.JSONObject(data)
        val list = JSON.parseArray(jsonObject.getJSONArray("list").toJSONString(), RankNewBean::class.java)
        val iconAvatarPlaceholder = DrawableIds.icon_avatar_placeholder
        // Page 1 is a fresh load, so rankings and rankList are cleared before refilling and no
        // earlier entries survive.
        if (fragment.page == 1) {
            fragment.rankings.clear()
            fragment.rankList?.clear()
            if (list != null && !list.isEmpty()) {
                fragment.requireView().findViewById<View>(IdRes.groupOne).visibility = View.VISIBLE
                fragment.rankings.add(list[0])
                val firstRankingItem = list[0]
                ImageLoader.loadImageWithError(fragment.activity, firstRankingItem.user.avatar_thumb, fragment.numOneImage, iconAvatarPlaceholder)
                fragment.requireView().findViewById<TextView>(IdRes.tvNumOneName).text = firstRankingItem.user.nickname
                // The online badge for a podium slot is visible only when user.online equals "3".
                fragment.requireView().findViewById<View>(IdRes.clOnlineOne).visibility = if (firstRankingItem.user.online == "3") View.VISIBLE else View.GONE
                fragment.requireView().findViewById<TextView>(IdRes.tvNumOneCoin).text = firstRankingItem.score
                // Each lower slot is filled only if the list is long enough; for example, 2
                // entries fill slots one and two and hide slot three with its badge.
                if (list.size > 1) {
                    fragment.rankings.add(list[1])
                    val secondRankingItem = list[1]
                    ImageLoader.loadImageWithError(fragment.activity, secondRankingItem.user.avatar_thumb, fragment.numTwoImage, iconAvatarPlaceholder)
                    fragment.requireView().findViewById<TextView>(IdRes.tvNumTwoName).text = secondRankingItem.user.nickname
                    fragment.requireView().findViewById<View>(IdRes.clOnlineTwo).visibility = if (secondRankingItem.user.online == "3") View.VISIBLE else View.GONE
                    fragment.requireView().findViewById<TextView>(IdRes.tvNumTwoCoin).text = secondRankingItem.score
                    fragment.requireView().findViewById<View>(IdRes.groupTwo).visibility = View.VISIBLE
                } else {
                    fragment.requireView().findViewById<View>(IdRes.groupTwo).visibility = View.GONE
                    fragment.requireView().findViewById<View>(IdRes.clOnlineTwo).visibility = View.GONE
                }
                if (list.size > 2) {
                    fragment.rankings.add(list[2])
                    val thirdRankingItem = list[2]
                    ImageLoader.loadImageWithError(fragment.activity, thirdRankingItem.user.avatar_thumb, fragment.numThreeImage, iconAvatarPlaceholder)
                    fragment.requireView().findViewById<TextView>(IdRes.tvNumThreeName).text = thirdRankingItem.user.nickname
                    fragment.requireView().findViewById<View>(IdRes.clOnlineThree).visibility = if (thirdRankingItem.user.online == "3") View.VISIBLE else View.GONE
                    fragment.requireView().findViewById<TextView>(IdRes.tvNumThreeCoin).text = thirdRankingItem.score
                    fragment.requireView().findViewById<View>(IdRes.groupThree).visibility = View.VISIBLE
                } else {
                    fragment.requireView().findViewById<View>(IdRes.groupThree).visibility = View.GONE
                    fragment.requireView().findViewById<View>(IdRes.clOnlineThree).visibility = View.GONE
                }

                // Entries from index 3 on go below the podium; for example, 10 entries give a
                // rankList of 7. Copying the subList into a new ArrayList keeps rankList separate
                // from the parsed list.
                var otherRankingsList: ArrayList<RankNewBean> = ArrayList()
                if (list.size > 3) {
                    otherRankingsList = ArrayList(list.subList(3, list.size))
                }
                fragment.rankList = otherRankingsList

                // With nothing below the podium, scrolling is locked and the large podium artwork
                // is used. A rankType of "charm_ranking" picks the charm variant, and any other
                // value picks the other one.
                if (otherRankingsList.isEmpty()) {
                    fragment.requireView().findViewById<LockableNestedScrollView>(IdRes.nestedScrollView).setScrollingEnabled(false)
                    fragment.requireView().findViewById<ImageView>(IdRes.ivPodium).setImageResource(
                        if (fragment.rankType == "charm_ranking") DrawableIds2.icon_ranking_charm_large 
                        else DrawableIds2.icon_ranking_rick_large
                    )
                } else {
                    fragment.requireView().findViewById<LockableNestedScrollView>(IdRes.nestedScrollView).setScrollingEnabled(true)
                    fragment.requireView().findViewById<ImageView>(IdRes.ivPodium).setImageResource(
                        if (fragment.rankType == "charm_ranking") DrawableIds2.icon_ranking_charm 
                        else DrawableIds2.icon_ranking_rick
                    )
                }
                // The adapter gets rankList, the entries after the top three, not the full list.
                fragment.rankAdapter.setData(fragment.rankList)
            } else {
                // For an empty first page, group one becomes INVISIBLE rather than GONE, so it
                // still takes layout space, while groups two and three and every online badge are
                // removed.
                fragment.requireView().findViewById<View>(IdRes.groupOne).visibility = View.INVISIBLE
                fragment.requireView().findViewById<View>(IdRes.groupTwo).visibility = View.GONE
                fragment.requireView().findViewById<View>(IdRes.groupThree).visibility = View.GONE
                fragment.requireView().findViewById<View>(IdRes.clOnlineOne).visibility = View.GONE
                fragment.requireView().findViewById<View>(IdRes.clOnlineTwo).visibility = View.GONE
                fragment.requireView().findViewById<View>(IdRes.clOnlineThree).visibility = View.GONE
                fragment.requireView().findViewById<ImageView>(IdRes.ivPodium).setImageResource(
                    if (fragment.rankType == "charm_ranking") DrawableIds2.icon_ranking_charm_large 
                    else DrawableIds2.icon_ranking_rick_large
                )
                fragment.requireView().findViewById<LockableNestedScrollView>(IdRes.nestedScrollView).setScrollingEnabled(false)
                // The adapter is reset only when rankList exists; if rankList is null, the adapter
                // keeps what it showed before.
                fragment.rankList?.let {
                    it.clear()
                    fragment.rankAdapter.setData(fragment.rankList)
                }
            }
        } else {
            // A later page appends to both rankList and the adapter, so the two stay aligned; the
            // podium is not touched.
            if (list != null && !list.isEmpty()) {
                fragment.rankList?.addAll(list)
                fragment.rankAdapter.addData(list)
            } else {
                // An empty later page lowers the page counter by one, for example from 3 to 2.
                fragment.page--
            }
        }

        // "mine" is read for every page; when it is absent, the user card is hidden and the method
        // ends.
        val mineData = jsonObject.getString("mine")
        if (mineData == null) {
            val view = fragment.view?.findViewById<View>(IdRes.cl_user_rank)
            view?.visibility = View.GONE
            return
        }

        val viewStub = fragment.view?.findViewById<ViewStub>(IdRes.vs_rank)
        // Inflation happens before the lookups of iv_head, tv_name and the other card views that
        // follow.
        viewStub?.inflate()
        val userRankItem = JSON.parseObject(mineData, RankNewBean::class.java)
        ImageLoader.loadImageSimple(
            fragment.context,
            userRankItem.user.avatar_thumb,
            fragment.view?.findViewById<ImageView>(IdRes.iv_head)
        )

        fragment.requireView().findViewById<TextView>(IdRes.tv_name).text = userRankItem.user.nickname
        // rank and step_coin are shown through toString(), and score as given.
        fragment.requireView().findViewById<TextView>(IdRes.tv_rank).text = userRankItem.rank.toString()
        fragment.requireView().findViewById<TextView>(IdRes.tv_gold).text = userRankItem.score
        fragment.requireView().findViewById<TextView>(IdRes.tv_gold_distance).text = userRankItem.step_coin.toString()
        // The percent sign is appended here; for example, a beat_percent of 85 displays as "85%".
        fragment.requireView().findViewById<TextView>(IdRes.tv_percent).text = userRankItem.beat_percent.toString() + "%"
        fragment.requireView().findViewById<View>(IdRes.cl_user_rank).visibility = View.VISIBLE
    }
}
