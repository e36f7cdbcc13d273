/*
 * Shows a ranked user leaderboard in one of two modes, chosen by the "RankingFragment" argument:
 * "charm_ranking" loads Home.profitList with an income type, and any other value loads
 * Home.consumeList. onViewCreated binds the views, styles the header and podium for the mode,
 * wires the indicators, list adapter and listeners, then calls refresh, which resets page to 1,
 * scrolls to the top and calls loadPage. Every response goes through requestCallback. On page 1
 * the first three entries fill the podium views and topThree, and the rest go to restList and the
 * RecyclerView; later pages are appended. setPeriod changes dateType and reloads, and FollowEvent
 * posts update the attention flag on the cached beans.
 */
package app.match

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.UserApi
import app.common.AppRouter
import app.common.StringResolver
import app.common.ToastUtil
import app.evaluation.ImageMarginAdjuster
import app.image.ImageLoader
import app.res2.ColorRes
import app.res2.DrawableIds
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import app.event.EventBusHelper
import com.alibaba.fastjson.JSON
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.common.event.FollowEvent
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.common.views.LockableNestedScrollView
import com.galnovo.main.bean.ListBean
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Arrays
import ui.recycler.BaseItemAdapter
import ui.recycler.ViewHolder
import indicator.IndicatorHolder

class RankingFragment : BaseRankingFragment() {
    /**
     * Sent as the incomeType parameter, and only on charm_ranking requests.
     */
    var incomeType = "answer_call"

    /**
     * Receives the charm date MagicIndicator in its indicators list during onViewCreated.
     */
    val charmIndicators = IndicatorHolder()

    /**
     * Receives the rich date MagicIndicator in its indicators list during onViewCreated.
     */
    val richIndicators = IndicatorHolder()

    /**
     * Set in onAttach only when the host context implements RankingCallback; otherwise it stays
     * null.
     */
    var callback: BaseRankingFragment.RankingCallback? = null

    /**
     * Receives the indicatorType MagicIndicator in its indicators list during onViewCreated.
     */
    val typeIndicators = IndicatorHolder()

    /**
     * Beans shown on the podium, in rank order, holding 0 to 3 entries. It is rebuilt on each
     * page-1 response, and onFollowEvent searches it before restList.
     */
    val topThree = ArrayList<ListBean>()
    /**
     * Podium avatars, bound in onViewCreated. Page-1 responses load images into them, and their
     * border colors depend on rankType.
     */
    lateinit var avatarOne: RoundedImageView
    lateinit var avatarTwo: RoundedImageView
    lateinit var avatarThree: RoundedImageView

    /**
     * One of "day", "week" or "month". It is written by setPeriod and sent as the type parameter.
     */
    var dateType = "day"
    /**
     * One-based page number sent as p. A value of 1 makes requestCallback rebuild the podium; any
     * larger value appends rows.
     */
    var page = 1

    /**
     * Rows ranked fourth and below. It is null until the first non-empty page-1 response assigns
     * it; after that each page-1 response clears or replaces it, and later pages extend it.
     */
    var restList: ArrayList<ListBean>? = null

    /**
     * Compared with "charm_ranking" throughout; any other value takes the rich/consume branch.
     * onCreate overwrites it from the arguments.
     */
    var rankType = "charm_ranking"
    /**
     * viewLine, ivBack and clBar are lateinit and set in onViewCreated; scrollToTop checks
     * viewLine before any of them is touched.
     */
    lateinit var viewLine: View
    lateinit var ivBack: ImageView
    lateinit var clBar: ConstraintLayout

    /**
     * Copied from the session user in onViewCreated. In charm_ranking mode it decides whether
     * indicatorType is shown.
     */
    var hasAuth = false

    lateinit var adapter: BaseItemAdapter<ListBean>
    /**
     * rankTitles and incomeTitles are filled in onViewCreated from string resources, in the orders
     * day/week/month and video call/gift/outgoing call.
     */
    var rankTitles: Array<String?>? = null
    var incomeTitles: Array<String?>? = null

    /**
     * Shared by both endpoints in loadPage. Only code 0 with a non-empty info array and a live,
     * non-finishing activity is handled. Every other case falls through to a toast of msg,
     * including code 0 with empty info.
     */
    val requestCallback: HttpCallback = object : HttpCallback() {
        override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
            if (code == 0) {
                val fragmentActivity: Activity? = this@RankingFragment.activity
                if ((info != null) && (info.size > 0) && (fragmentActivity != null) && !fragmentActivity.isFinishing) {
                    val view = this@RankingFragment.view
                    // The response can arrive after the view is destroyed; returning here skips
                    // all view work and the toast.
                    if (view == null) {
                        return
                    }

                    val swipeRefreshLayout: SwipeRefreshLayout? =
                        view?.findViewById(IdRes.swipeRefreshLayout)
                    // Stops the pull-to-refresh spinner, but only on handled responses.
                    if ((swipeRefreshLayout != null) && swipeRefreshLayout.isRefreshing) {
                        swipeRefreshLayout.isRefreshing = false
                    }

                    if (this@RankingFragment.page == 1) {
                        // Arrays.toString wraps the element strings in brackets with comma
                        // separators. Two JSON object strings therefore become "[{...}, {...}]", a
                        // JSON array that fastjson parses into ListBean objects.
                        val beanList: List<ListBean>? = JSON
                                .parseArray(
                                    Arrays.toString(info),
                                    ListBean::class.java
                                )
                        // Both caches are emptied before the parse result is checked, so an empty
                        // first page leaves no stale podium entries or follow targets.
                        this@RankingFragment.topThree.clear()
                        if (this@RankingFragment.restList != null) {
                            restList!!.clear()
                        }

                        // Fills podium slots by index: slot one whenever the list is non-empty,
                        // slot two when size > 1, slot three when size > 2. Missing slots hide
                        // their group and online badge.
                        if ((beanList != null) && !beanList.isEmpty()) {
                            view!!.findViewById<Group>(IdRes.groupOne)
                                .setVisibility(View.VISIBLE)
                            val listBean = beanList.get(0)
                            this@RankingFragment.topThree.add(listBean)
                            ImageLoader.loadImageWithError(
                                this@RankingFragment.activity,
                                listBean.avatarThumb,
                                this@RankingFragment.avatarOne,
                                DrawableIds.icon_avatar_placeholder
                            )
                            view.findViewById<TextView>(IdRes.tvNumOneName)
                                .setText(listBean.userNiceName)
                            // An online value of "3" shows the online badge; any other value,
                            // including null, hides it.
                            view.findViewById<ConstraintLayout>(IdRes.clOnlineOne)
                                .setVisibility(if ("3" == listBean.online) View.VISIBLE else View.GONE)
                            view.findViewById<TextView>(IdRes.tvNumOneCoin)
                                .setText(listBean.totalCoinFormat)
                            if (beanList.size > 1) {
                                val listBean2 = beanList.get(1)
                                this@RankingFragment.topThree.add(listBean2)
                                ImageLoader.loadImageWithError(
                                    this@RankingFragment.activity,
                                    listBean2.avatarThumb,
                                    this@RankingFragment.avatarTwo,
                                    DrawableIds.icon_avatar_placeholder
                                )
                                view.findViewById<TextView>(IdRes.tvNumTwoName)
                                    .setText(listBean2.userNiceName)
                                view.findViewById<ConstraintLayout>(IdRes.clOnlineTwo)
                                    .setVisibility(if ("3" == listBean2.online) View.VISIBLE else View.GONE)
                                view.findViewById<TextView>(IdRes.tvNumTwoCoin)
                                    .setText(listBean2.totalCoinFormat)
                                view.findViewById<Group>(IdRes.groupTwo)
                                    .setVisibility(View.VISIBLE)
                            } else {
                                view.findViewById<Group>(IdRes.groupTwo)
                                    .setVisibility(View.GONE)
                                view.findViewById<ConstraintLayout>(IdRes.clOnlineTwo)
                                    .setVisibility(View.GONE)
                            }

                            if (beanList.size > 2) {
                                val listBean3 = beanList.get(2)
                                this@RankingFragment.topThree.add(listBean3)
                                ImageLoader.loadImageWithError(
                                    this@RankingFragment.activity,
                                    listBean3.avatarThumb,
                                    this@RankingFragment.avatarThree,
                                    DrawableIds.icon_avatar_placeholder
                                )
                                view.findViewById<TextView>(IdRes.tvNumThreeName)
                                    .setText(listBean3.userNiceName)
                                view.findViewById<ConstraintLayout>(IdRes.clOnlineThree)
                                    .setVisibility(if ("3" == listBean3.online) View.VISIBLE else View.GONE)
                                view.findViewById<TextView>(IdRes.tvNumThreeCoin)
                                    .setText(listBean3.totalCoinFormat)
                                view.findViewById<Group>(IdRes.groupThree)
                                    .setVisibility(View.VISIBLE)
                            } else {
                                view.findViewById<Group>(IdRes.groupThree)
                                    .setVisibility(View.GONE)
                                view.findViewById<ConstraintLayout>(IdRes.clOnlineThree)
                                    .setVisibility(View.GONE)
                            }

                            // Everything from index 3 onward becomes restList. For example, 10
                            // beans put 3 on the podium and 7 in restList, shown as ranks 4 to 10.
                            // Three or fewer beans give an empty list.
                            this@RankingFragment.restList =
                                if (beanList.size > 3) ArrayList(beanList.subList(3, beanList.size)) else ArrayList()


                            val nestedScrollView: LockableNestedScrollView =
                                view.findViewById(IdRes.nestedScrollView)
                            // When there are list rows, the scroll view is unlocked and the
                            // smaller podium image is used. Without rows, scrolling stays locked
                            // and the large podium image fills the space.
                            if (!this@RankingFragment.restList!!.isEmpty()) {
                                nestedScrollView.setScrollingEnabled(true)
                                view.findViewById<ImageView>(IdRes.ivPodium).setImageResource(
                                    if (this@RankingFragment.rankType == "charm_ranking"
                                    ) DrawableIds2.icon_ranking_charm else DrawableIds2.icon_ranking_rick
                                )
                            } else {
                                nestedScrollView.setScrollingEnabled(false)
                                view.findViewById<ImageView>(IdRes.ivPodium).setImageResource(
                                    if (this@RankingFragment.rankType == "charm_ranking"
                                    ) DrawableIds2.icon_ranking_charm_large else DrawableIds2.icon_ranking_rick_large
                                )
                            }

                            adapter.setData(this@RankingFragment.restList)
                        } else {
                            // INVISIBLE rather than GONE keeps the first-place group's space in
                            // the layout while the other slots collapse.
                            view!!.findViewById<Group>(IdRes.groupOne)
                                .setVisibility(View.INVISIBLE)
                            view.findViewById<Group>(IdRes.groupTwo).setVisibility(View.GONE)
                            view.findViewById<Group>(IdRes.groupThree)
                                .setVisibility(View.GONE)

                            view.findViewById<ConstraintLayout>(IdRes.clOnlineOne)
                                .setVisibility(View.GONE)
                            view.findViewById<ConstraintLayout>(IdRes.clOnlineTwo)
                                .setVisibility(View.GONE)
                            view.findViewById<ConstraintLayout>(IdRes.clOnlineThree)
                                .setVisibility(View.GONE)


                            view.findViewById<ImageView>(IdRes.ivPodium).setImageResource(
                                if (this@RankingFragment.rankType == "charm_ranking"
                                ) DrawableIds2.icon_ranking_charm_large else DrawableIds2.icon_ranking_rick_large
                            )
                            view.findViewById<LockableNestedScrollView>(IdRes.nestedScrollView)
                                .setScrollingEnabled(false)

                            // restList is null only before any non-empty page 1 has been handled;
                            // in that case the adapter is left untouched.
                            if (this@RankingFragment.restList == null) {
                                return
                            }
                            restList!!.clear()
                            this@RankingFragment.adapter.setData(this@RankingFragment.restList)
                        }
                    } else {
                        // Pages after the first only append rows; the podium is not touched.
                        val morePageList: List<ListBean>? = JSON
                                .parseArray(
                                    Arrays.toString(info),
                                    ListBean::class.java
                                )
                        if ((morePageList != null) && !morePageList.isEmpty()) {
                            // restList is extended alongside the adapter so that onFollowEvent can
                            // find users from later pages.
                            if (this@RankingFragment.restList != null) {
                                restList!!.addAll(morePageList)
                            }
                            this@RankingFragment.adapter.addData(morePageList)
                        } else {
                            // An empty later page decrements page. The counter then points back at
                            // the last page that had rows, so the next load asks for the following
                            // page again.
                            this@RankingFragment.page--
                        }
                    }
                    return
                }
            }

            // Reached on a non-zero code, empty or null info, or a missing or finishing activity.
            ToastUtil.show(msg)
        }
    }

    /**
     * Opens the given user's home screen, passing false and this class name as the other
     * navigation arguments.
     */
    fun openProfile(userInfo: ListBean) {
        AppRouter.navigateToUserHome(userInfo.uid, false, "RankingFragment")
    }

    /**
     * Requests one page for the current rankType and dateType, using the session uid. The second
     * get argument matches the name onDestroy passes to UserApi.cancelRequests. Both routes report
     * to requestCallback.
     */
    fun loadPage(page: Int) {
        if (rankType == "charm_ranking") {
            HttpClient.getInstance().get("Home.profitList", "profitList")
                .params("uid", AppSession.getInstance().uid)
                .params("type", dateType)
                .params("incomeType", incomeType)
                .params("p", page)
                .execute(requestCallback)
        } else {
            HttpClient.getInstance().get("Home.consumeList", "consumeList")
                .params("uid", AppSession.getInstance().uid)
                .params("type", dateType)
                .params("p", page)
                .execute(requestCallback)
        }
    }

    /**
     * viewLine is set in onViewCreated. The check makes calls that arrive before the view exists,
     * such as an early refresh, skip the scroll and top-bar reset instead of throwing.
     */
    override fun scrollToTop() {
        if (this::viewLine.isInitialized) {
            view?.findViewById<NestedScrollView>(IdRes.nestedScrollView)
                ?.scrollTo(0, 0)
            resetTopBar()
        }
    }

    /**
     * Restores the unscrolled header: hides the divider, uses the white back icon, makes the bar
     * fully transparent (alpha 0) and shows the indicators again.
     */
    fun resetTopBar() {
        this.viewLine.visibility = View.GONE
        ivBack.setImageResource(DrawableIds2.common_white_back_icon)
        clBar.setBackgroundColor(Color.argb(0, 255, 255, 255))
        setIndicatorsVisible(true)
    }

    /**
     * The order matters: page must be 1 before loadPage runs, so that requestCallback rebuilds the
     * podium instead of appending.
     */
    fun refresh() {
        page = 1
        scrollToTop()
        loadPage(page)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is BaseRankingFragment.RankingCallback) {
            this.callback = context
        }
    }

    /**
     * Reads the ranking mode from the "RankingFragment" argument. A missing bundle or a missing
     * key keeps "charm_ranking".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments

        this.rankType = "charm_ranking"
        if (arguments != null) {
            this.rankType =
                arguments.getString("RankingFragment") ?: "charm_ranking"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 1. 获取根布局：通过 inflater 解析 XML 布局文件。
        // false 代表不在此处立即挂载到父容器，由 Container 后续处理。
        return inflater.inflate(
            LayoutRes.fragment_ranking,
            container,
            false
        )
    }

    /**
     * Cancels in-flight requests for both endpoints and unregisters from the event bus
     * registration made in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        UserApi.cancelRequests("profitList")
        UserApi.cancelRequests("consumeList")
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * Maps 0 to "day", 1 to "week" and every other value to "month", so 2 and -1 both give month.
     * Picking the current period returns without a request; otherwise refresh reloads from page 1.
     */
    fun setPeriod(period: Int) {
        val type: String
        if (period == 0) {
            type = "day"
        } else if (period == 1) {
            type = "week"
        } else {
            type = "month"
        }
        if (type == this.dateType) {
            return
        }

        this.dateType = type
        refresh()
    }

    /**
     * When visible is true, this shows the charm date indicator and tv_type and hides the rich
     * date indicator and the move-to-top button; false swaps each of them. indicatorType changes
     * only in charm_ranking mode with hasAuth. requireView throws if the view is gone.
     */
    fun setIndicatorsVisible(visible: Boolean) {
        if ((this.rankType == "charm_ranking")) {
            if (this.hasAuth) {
                requireView()
                    .findViewById<MagicIndicator>(IdRes.indicatorType).setVisibility(
                    if (visible) View.VISIBLE else View.GONE
                )
            }
        }

        requireView()
            .findViewById<MagicIndicator>(IdRes.indicatorDateTypeCharm)
            .setVisibility(if (visible) View.VISIBLE else View.GONE)

        requireView()
            .findViewById<MagicIndicator>(IdRes.indicatorDateTypeRick)
            .setVisibility(if (visible) View.GONE else View.VISIBLE)

        requireView()
            .findViewById<ImageView>(IdRes.ivMoveTop)
            .setVisibility(if (visible) View.GONE else View.VISIBLE)

        requireView()
            .findViewById<TextView>(IdRes.tv_type)
            .setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Delivered on the main thread while registered. Sets the attention flag on the first cached
     * bean whose uid equals toUid, searching topThree and then restList. Only the bean changes
     * here; no adapter call is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent) {
        val toUid = event.toUid
        val attention = event.isAttention

        if (toUid == null) {
            return
        }

        for (userInfo in this.topThree) {
            if (toUid == userInfo.uid) {
                userInfo.setAttention(attention)
                return
            }
        }

        if (this.restList == null) {
            return
        }

        for (userInfo in this.restList!!) {
            if (toUid == userInfo.uid) {
                userInfo.setAttention(attention)
                break
            }
        }
    }

    /**
     * Runs the whole setup and then refresh. The lateinit views and the adapter must be assigned
     * before refresh, because requestCallback and scrollToTop use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with the unregister call in onDestroy.
        EventBusHelper.getInstance().register(this)

        // 2. 初始化 toolbar
        this.avatarOne = requireView().findViewById<View>(IdRes.ivNumOne) as RoundedImageView
        this.avatarTwo = requireView().findViewById<View>(IdRes.ivNumTwo) as RoundedImageView
        this.avatarThree = requireView().findViewById<View>(IdRes.ivNumThree) as RoundedImageView

        this.viewLine = view.findViewById<View>(IdRes.viewLine)
        this.ivBack = requireView().findViewById<View>(IdRes.ivBack) as ImageView
        this.clBar = requireView().findViewById<View>(IdRes.clBar) as ConstraintLayout

        ivBack.setOnClickListener(ClickDispatcher(this, 0))
        requireView()
            .findViewById<ImageView>(IdRes.ivMoveTop)
            .setOnClickListener(ClickDispatcher(this, 1))

        // hasAuth is read once per view creation; setIndicatorsVisible relies on this value later.
        this.hasAuth = AppSession.getInstance().getUser().hasAuth()

        // Sets up the header for the mode. Charm mode shows indicatorType only with hasAuth and
        // labels tv_type consume_rank; the other mode always hides indicatorType and labels it
        // profit_rank.
        if ((this.rankType == "charm_ranking")) {
            if (this.hasAuth) {
                requireView()
                    .findViewById<MagicIndicator>(IdRes.indicatorType)
                    .setVisibility(View.VISIBLE)
            } else {
                requireView()
                    .findViewById<MagicIndicator>(IdRes.indicatorType)
                    .setVisibility(View.GONE)
            }

            requireView()
                .findViewById<MagicIndicator>(IdRes.indicatorDateTypeCharm)
                .setBackgroundResource(DrawableIds2.bg_indicator_charm)

            requireView()
                .findViewById<TextView>(IdRes.tv_type).text =
                StringResolver.getString(StringRes.consume_rank)

            // context is null once the fragment is detached, and a null drawable leaves the
            // layout's background in place.
            val res = context?.getResources()
            if (res != null) {
                val bg = res.getDrawable(DrawableIds2.bg_th)
                if (bg != null) {
                    requireView()
                        .findViewById<TextView>(IdRes.tv_type)
                        .setBackground(bg)
                }
            }
        } else {
            requireView()
                .findViewById<MagicIndicator>(IdRes.indicatorType)
                .setVisibility(View.GONE)

            requireView()
                .findViewById<MagicIndicator>(IdRes.indicatorDateTypeCharm)
                .setBackgroundResource(DrawableIds2.bg_indicator_rich)

            requireView()
                .findViewById<TextView>(IdRes.tv_type)
                .text = StringResolver.getString(StringRes.profit_rank)

            val res = context?.getResources()
            if (res != null) {
                val bg = res.getDrawable(DrawableIds2.bg_ml)
                if (bg != null) {
                    requireView()
                        .findViewById<TextView>(IdRes.tv_type)
                        .setBackground(bg)
                }
            }
        }

        // Each ClickDispatcher gets this fragment and a different index: 0 for back, 1 for
        // move-to-top, 2 for tv_type, and 3 to 5 for the podium avatars.
        requireView()
            .findViewById<TextView>(IdRes.tv_type)
            .setOnClickListener(ClickDispatcher(this, 2))


        //语言初始化
        this.incomeTitles = arrayOf(
            getString(StringRes.video_call_income),
            getString(StringRes.gift_income),
            getString(StringRes.outgoing_call_income)
        )

        this.rankTitles = arrayOf(
            StringResolver.getString(StringRes.day_rank),
            StringResolver.getString(StringRes.week_rank),
            StringResolver.getString(StringRes.month_rank)
        )

        // 3. 初始化 tabBar
        val commonNavigationCharm = CommonNavigator(getContext())
        // Three CommonNavigator instances are built, one per MagicIndicator, and each indicator is
        // also registered in its IndicatorHolder.
        val charmNavigatorAdapter = CharmNavigatorAdapter(this)
        commonNavigationCharm.setAdapter(charmNavigatorAdapter)
        requireView()
            .findViewById<MagicIndicator>(IdRes.indicatorDateTypeCharm)
            .setNavigator(commonNavigationCharm)
        charmIndicators.indicators.add(
            requireView()
                .findViewById<MagicIndicator>(IdRes.indicatorDateTypeCharm)
        )

        val commonNavigationType = CommonNavigator(getContext())
        commonNavigationType.getTitleContainer()
        val typeNavigatorAdapter = DataRecord(this)
        commonNavigationType.setAdapter(typeNavigatorAdapter)
        requireView()
            .findViewById<MagicIndicator>(IdRes.indicatorType)
            .setNavigator(commonNavigationType)
        typeIndicators.indicators.add(
            requireView()
                .findViewById<MagicIndicator>(IdRes.indicatorType)
        )

        val commonNavigationDateType = CommonNavigator(getContext())
        val richNavigatorAdapter = RickNavigatorAdapter(this)
        commonNavigationDateType.setAdapter(richNavigatorAdapter)
        requireView()
            .findViewById<MagicIndicator>(IdRes.indicatorDateTypeRick)
            .setNavigator(commonNavigationDateType)
        richIndicators.indicators.add(
            requireView()
                .findViewById<MagicIndicator>(IdRes.indicatorDateTypeRick)
        )

        // Styles the podium by mode: background, first-place circle, large podium image, avatar
        // border colors, and the heart or coin icon beside the scores.
        if ((this.rankType == "charm_ranking")) {
            requireView()
                .findViewById<View>(IdRes.clTop)
                .setBackgroundResource(DrawableIds2.ranking_top_bg_charm)
            requireView()
                .findViewById<ImageView>(IdRes.ivNumOneBg)
                .setImageResource(DrawableIds2.red_circle)
            requireView()
                .findViewById<ImageView>(IdRes.ivPodium)
                .setImageResource(DrawableIds2.icon_ranking_charm_large)
            this.avatarOne.setBorderColor(
                getResources().getColor(
                    ColorRes.head_annulus_charm_one
                )
            )
            this.avatarTwo.setBorderColor(
                getResources().getColor(
                    ColorRes.head_annulus_charm_two
                )
            )
            this.avatarThree.setBorderColor(
                getResources().getColor(
                    ColorRes.head_annulus_charm_three
                )
            )
            val drawable = getResources().getDrawable(DrawableIds2.icon_heart)
            requireView()
                .findViewById<TextView>(IdRes.tvNumOneCoin)
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView()
                .findViewById<TextView>(IdRes.tvNumTwoCoin)
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView()
                .findViewById<TextView>(IdRes.tvNumThreeCoin)
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            // A padding of 6 is in pixels, since setCompoundDrawablePadding takes pixels.
            requireView()
                .findViewById<TextView>(IdRes.tvNumOneCoin)
                .setCompoundDrawablePadding(6)
            requireView()
                .findViewById<TextView>(IdRes.tvNumTwoCoin)
                .setCompoundDrawablePadding(6)
        } else {
            requireView()
                .findViewById<View>(IdRes.clTop)
                .setBackgroundResource(DrawableIds2.ranking_top_bg_rich)
            requireView()
                .findViewById<ImageView>(IdRes.ivNumOneBg)
                .setImageResource(DrawableIds2.blue_circle)
            requireView()
                .findViewById<ImageView>(IdRes.ivPodium)
                .setImageResource(DrawableIds2.icon_ranking_rick_large)
            this.avatarOne.setBorderColor(
                getResources().getColor(
                    ColorRes.head_annulus_rich_one
                )
            )
            this.avatarTwo.setBorderColor(
                getResources().getColor(
                    ColorRes.head_annulus_rich_two
                )
            )
            this.avatarThree.setBorderColor(
                getResources().getColor(
                    ColorRes.head_annulus_rich_two
                )
            )
            val drawable = getResources().getDrawable(DrawableIds2.icon_coin)
            requireView()
                .findViewById<TextView>(IdRes.tvNumOneCoin)
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView()
                .findViewById<TextView>(IdRes.tvNumTwoCoin)
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView()
                .findViewById<TextView>(IdRes.tvNumThreeCoin)
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView()
                .findViewById<TextView>(IdRes.tvNumOneCoin)
                .setCompoundDrawablePadding(6)
            requireView()
                .findViewById<TextView>(IdRes.tvNumTwoCoin)
                .setCompoundDrawablePadding(6)
        }

        // Third-place padding is set once here for both modes.
        requireView()
            .findViewById<TextView>(IdRes.tvNumThreeCoin)
            .setCompoundDrawablePadding(6)

        // post runs the adjuster later on the UI thread, after the current setup returns.
        this.avatarOne.post(ImageMarginAdjuster(this))

        // 4. 初始化 swipe
        val swipeRefreshLayout =
            requireView().findViewById<SwipeRefreshLayout>(IdRes.swipeRefreshLayout)
        // The spinner travels from 120 to 220 pixels below the top, without scaling.
        swipeRefreshLayout.setProgressViewOffset(false, 120, 220)


        // 5. 初始化 list
        this.adapter =
            object : BaseItemAdapter<ListBean>(
                getActivity(),
                LayoutRes.item_ranking
            ) {
                override fun convert(holder: ViewHolder, userInfo: ListBean, position: Int) {
                    // Adapter rows start at rank 4 because ranks 1 to 3 sit on the podium, so
                    // position 0 shows "4".
                    holder.setText2(IdRes.tv_order, (position + 4).toString())

                    holder.setText2(IdRes.tv_name, userInfo.userNiceName)
                    holder.setText2(IdRes.tv_coin, userInfo.totalCoinFormat)

                    holder.setVisibleOrGone(IdRes.cl_online, "3" == userInfo.online)

                    ImageLoader.loadImageWithError(
                        holder.context,
                        userInfo.avatarThumb,
                        holder.getView<ImageView>(IdRes.iv_avatar),
                        DrawableIds.icon_avatar_placeholder
                    )

                    // Reads rankType at bind time, matching the podium's heart or coin icon.
                    holder
                        .getView<ImageView>(IdRes.ivCoin)
                        .setImageResource(
                            if (rankType == "charm_ranking"
                            ) DrawableIds2.icon_heart else DrawableIds2.icon_coin
                        )
                }
            }
        // RankingListener is built with this fragment and index 0 for item clicks, 1 for scroll
        // changes and 2 for refresh.
        this.adapter.setOnItemClickListener(RankingListener(this, 0))

        val layoutManager =
            LinearLayoutManager(getActivity())

        requireView()
            .findViewById<RecyclerView>(IdRes.recyclerView)
            .setLayoutManager(layoutManager)
        requireView()
            .findViewById<RecyclerView>(IdRes.recyclerView)
            .setAdapter(adapter)

        // Scrolling starts locked; a page-1 response with more than three entries unlocks it.
        requireView()
            .findViewById<LockableNestedScrollView>(IdRes.nestedScrollView)
            .setScrollingEnabled(false)

        requireView()
            .findViewById<LockableNestedScrollView>(IdRes.nestedScrollView)
            .setOnScrollChangeListener(RankingListener(this, 1))

        requireView()
            .findViewById<SwipeRefreshLayout>(IdRes.swipeRefreshLayout)
            .setOnRefreshListener(RankingListener(this, 2))

        this.avatarOne.setOnClickListener(ClickDispatcher(this, 3))
        this.avatarTwo.setOnClickListener(ClickDispatcher(this, 4))
        this.avatarThree.setOnClickListener(ClickDispatcher(this, 5))

        // Loads page 1 once setup is complete.
        refresh()
    }

    companion object {
        const val FIRST_INDEX: Int = 0
    }
}
