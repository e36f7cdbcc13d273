/*
 * Shows a leaderboard screen whose look and request depend on a rank type read from the fragment
 * arguments, with "charm_ranking" as the default and any other value getting the alternate
 * styling. onViewCreated binds the views, styles them for that type, wires three tab indicators,
 * the list adapter and the scroll and refresh listeners, then calls loadRank. loadRank always asks
 * for page 1 using the current dateType, callType and rankChannel and hands the reply to
 * RankListCallback. The tab handlers change one filter and reload, and each reload scrolls back to
 * the top. Follow events from the event bus update the is_attention flag of a matching ranked
 * user.
 */
package app.match

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.UserApi
import app.event.EventBusHelper
import app.callback2.AppStateChecker
import app.common.AppRouter
import app.common.StringResolver
import app.common.ToastUtil
import app.image.ImageLoader
import app.res2.AppResources.ColorRes
import app.res2.AppResources.DrawableIds
import app.res2.AppResources.DrawableIds2
import app.res2.AppResources.IdRes
import app.res2.AppResources.LayoutRes
import app.res2.AppResources.StringRes
import app.res3.AppSession
import callbacks.TaskDispatcher
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.common.event.FollowEvent
import com.galnovo.common.http.HttpClient
import com.galnovo.common.views.LockableNestedScrollView
import com.galnovo.im.activity.ChatRoomActivity
import com.galnovo.main.bean.RankNewBean
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import indicator.IndicatorHolder
import ui.recycler.BaseItemAdapter
import ui.recycler.OnItemClickListener
import ui.recycler.ViewHolder

class RankingAnchorFragment : BaseRankingFragment() {
    
    /**
     * Set in onAttach only when the host context implements RankingCallback; otherwise it stays
     * null.
     */
    var listener: RankingCallback? = null
    lateinit var incomeTitles:Array<String>;
    lateinit var dateTitles:Array<String>;
    lateinit var rankAdapter: BaseItemAdapter<RankNewBean>
    lateinit var numOneImage:RoundedImageView
    lateinit var numTwoImage:RoundedImageView
    lateinit var numThreeImage:RoundedImageView
    /**
     * Both this list and rankList are searched by onFollowEvent, rankings first.
     */
    var rankings=ArrayList<RankNewBean>()
    lateinit var lineView:View
    lateinit var backButton:ImageView
    /**
     * Date filter sent as "type"; selectDateType only reloads when this actually changes.
     */
    var dateType="day"
    var callType="answer_call"
    var page=1
    var rankType="charm_ranking"
    var rankList:ArrayList<RankNewBean>? = null
    val charmIndicators = IndicatorHolder()
    val rickIndicators = IndicatorHolder()
    val typeIndicators = IndicatorHolder()
    var hasAuth:Boolean = false
    /**
     * Sent as "rank_channel"; it stays 1 unless onViewCreated finds the charm type and an
     * authenticated user, which sets it to 2.
     */
    var rankChannel = 1

    companion object {
        private const val KEY_TYPE = "RankingFragment"
        /**
         * Number of leaders shown in the podium avatars; the list numbering starts after them.
         */
        private const val SHOW_AVATAR_COUNT = 3
        const val parseFlag=0
    }

    fun loadRank() {
        // Every load restarts at the first page, so a pull-to-refresh or tab change never appends
        // to an older page.
        this.page=1
        scrollToTop()
        // The second argument, "RankAnchor", is the same string that onDestroy passes to
        // UserApi.cancelRequests.
        HttpClient.getInstance().noArrayDataPost("Rank.Anchor", "RankAnchor")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("type", dateType)
            .params("rank_channel", rankChannel)
            .params("incomeType", callType)
            .params("p", page)
            .execute(RankListCallback(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent) {
        val targetUserId = event.toUid
        val isFollowing = event.isAttention
        // A null toUid does nothing.
        targetUserId?.let {
            // Only the first matching entry is updated
            for (user in rankings) {
                if (targetUserId==user.user.id) {
                    user.user.is_attention = isFollowing
                    // This return leaves the whole method, so rankList is only searched when no
                    // entry in rankings matched.
                    return
                }
            }
            rankList?.let { users ->
                for (user in users) {
                    if (targetUserId==user.user.id) {
                        user.user.is_attention = isFollowing
                        break
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RankingCallback) {
            this.listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both fall back to the charm ranking.
        rankType = arguments?.getString(KEY_TYPE) ?: "charm_ranking"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.fragment_ranking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here; onDestroy is where it is unregistered.
        EventBusHelper.getInstance().register(this)
        numOneImage = requireView().findViewById<RoundedImageView>(IdRes.ivNumOne)
        numTwoImage = requireView().findViewById<RoundedImageView>(IdRes.ivNumTwo)
        numThreeImage = requireView().findViewById<RoundedImageView>(IdRes.ivNumThree)
        lineView=view.findViewById<View>(IdRes.viewLine)
        backButton=requireView().findViewById<ImageView>(IdRes.ivBack)
        var titleBar= requireView().findViewById<ConstraintLayout>(IdRes.clBar)
        // The second argument selects which click action runs
        backButton.setOnClickListener(RankTopClickListener(this, 0))
        requireView().findViewById<ImageView>(IdRes.ivMoveTop).setOnClickListener(
            RankTopClickListener(
                this,
                1
            )
        )
        // Read before the type branches below, because it decides both the type indicator's
        // visibility and rankChannel.
        hasAuth = AppSession.getInstance().user.hasAuth()

        if("charm_ranking"==(rankType)){
            if (hasAuth) {
                requireView().findViewById<MagicIndicator>(IdRes.indicatorType).visibility = View.VISIBLE
                // Set before the loadRank call at the end of this method, so the very first
                // request already uses channel 2.
                rankChannel = 2
            } else {
                requireView().findViewById<MagicIndicator>(IdRes.indicatorType).visibility = View.GONE
            }
            requireView().findViewById<MagicIndicator>(IdRes.indicatorDateTypeCharm).setBackgroundResource(DrawableIds2.bg_indicator_charm)
            requireView().findViewById<TextView>(IdRes.tv_type).text = StringResolver.getString(StringRes.consume_rank)
            // Uses a safe call on context, so when it is absent the label keeps its layout
            // background.
            var drawble = this.context?.resources?.getDrawable(DrawableIds2.bg_th)
            if (drawble != null) {
                requireView().findViewById<TextView>(IdRes.tv_type).background = drawble
            }
        }else{
            requireView().findViewById<MagicIndicator>(IdRes.indicatorType).visibility = View.GONE
            requireView().findViewById<MagicIndicator>(IdRes.indicatorDateTypeCharm).setBackgroundResource(DrawableIds2.bg_indicator_rich)
            requireView().findViewById<TextView>(IdRes.tv_type).text = StringResolver.getString(StringRes.profit_rank)
            var drawble = this.context?.resources?.getDrawable(DrawableIds2.bg_ml)
            if (drawble != null) {
                requireView().findViewById<TextView>(IdRes.tv_type).background = drawble
            }
        }
        // Code 2 belongs to the type label; 0 is back and 1 is the move-top button.
        requireView().findViewById<TextView>(IdRes.tv_type).setOnClickListener(RankTopClickListener(this, 2))


        // Both arrays are filled before the navigator adapters below are created with this
        // fragment.
        incomeTitles  = arrayOf(( getString(StringRes.video_call_income)),( getString(StringRes.gift_income)),( getString(StringRes.outgoing_call_income)))
        dateTitles  = arrayOf(StringResolver.getString(StringRes.day_rank),StringResolver.getString(StringRes.week_rank),StringResolver.getString(StringRes.month_rank))
        val commonNavigator = CommonNavigator(getContext())
        commonNavigator.setAdapter(DateTitleAdapter(this))
        requireView().findViewById<MagicIndicator>(IdRes.indicatorDateTypeCharm).navigator = commonNavigator
        charmIndicators.indicators.add(requireView().findViewById<MagicIndicator>(IdRes.indicatorDateTypeCharm))
        val commonNavigator2 = CommonNavigator(getContext())
        val navigator2: CommonNavigator = commonNavigator2
        // The result is discarded; the call has no effect on the code that follows.
        navigator2.getTitleContainer()
        navigator2.setAdapter(TitleAdapter(this))
        requireView().findViewById<MagicIndicator>(IdRes.indicatorType).navigator = commonNavigator2
        typeIndicators.indicators.add(requireView().findViewById<MagicIndicator>(IdRes.indicatorType))
        val commonNavigator3 = CommonNavigator(getContext())
        commonNavigator3.setAdapter(RichDateNavigatorAdapter(this))
        requireView().findViewById<MagicIndicator>(IdRes.indicatorDateTypeRick).navigator = commonNavigator3
        rickIndicators.indicators.add(requireView().findViewById<MagicIndicator>(IdRes.indicatorDateTypeRick))
        // A second branch on rankType, separate from the one above, sets the podium artwork, the
        // avatar border colours and the score icons.
        if(rankType=="charm_ranking"){
            requireView().findViewById<View>(IdRes.clTop).setBackgroundResource(DrawableIds2.ranking_top_bg_charm)
            requireView().findViewById<ImageView>(IdRes.ivNumOneBg).setImageResource(DrawableIds2.red_circle)
            requireView().findViewById<ImageView>(IdRes.ivPodium).setImageResource(DrawableIds2.icon_ranking_charm_large)
            numOneImage.setBorderColor(resources.getColor(ColorRes.head_annulus_charm_one))
            numTwoImage.setBorderColor(resources.getColor(ColorRes.head_annulus_charm_two))
            numThreeImage.setBorderColor(resources.getColor(ColorRes.head_annulus_charm_three))
            val drawable: Drawable = resources.getDrawable(DrawableIds2.icon_heart)
            requireView().findViewById<TextView>(IdRes.tvNumOneCoin).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView().findViewById<TextView>(IdRes.tvNumTwoCoin).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView().findViewById<TextView>(IdRes.tvNumThreeCoin).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView().findViewById<TextView>(IdRes.tvNumOneCoin).compoundDrawablePadding=6
            requireView().findViewById<TextView>(IdRes.tvNumTwoCoin).compoundDrawablePadding=6
        }else{
            requireView().findViewById<View>(IdRes.clTop).setBackgroundResource(DrawableIds2.ranking_top_bg_rich)
            requireView().findViewById<ImageView>(IdRes.ivNumOneBg).setImageResource(DrawableIds2.blue_circle)
            requireView().findViewById<ImageView>(IdRes.ivPodium).setImageResource(DrawableIds2.icon_ranking_rick_large)
            numOneImage.setBorderColor(resources.getColor(ColorRes.head_annulus_rich_one))
            numTwoImage.setBorderColor(resources.getColor(ColorRes.head_annulus_rich_two))
            numThreeImage.setBorderColor(resources.getColor(ColorRes.head_annulus_rich_two))
            val drawable: Drawable = resources.getDrawable(DrawableIds2.icon_coin)
            requireView().findViewById<TextView>(IdRes.tvNumOneCoin).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView().findViewById<TextView>(IdRes.tvNumTwoCoin).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView().findViewById<TextView>(IdRes.tvNumThreeCoin).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            requireView().findViewById<TextView>(IdRes.tvNumOneCoin).compoundDrawablePadding=6
            requireView().findViewById<TextView>(IdRes.tvNumTwoCoin).compoundDrawablePadding=6
        }
        // Outside the branch, so the third score label gets a padding of 6 for both rank types.
        requireView().findViewById<TextView>(IdRes.tvNumThreeCoin).compoundDrawablePadding=6
        // post queues TaskDispatcher on the UI thread, so it runs later rather than inside this
        // method.
        numOneImage.post(TaskDispatcher(this))
        val swipeRefreshLayout =requireView().findViewById<SwipeRefreshLayout>(IdRes.swipeRefreshLayout)
        // Spinner start and end offsets of 120 and 220 pixels, with no scaling.
        swipeRefreshLayout.setProgressViewOffset(false, 120, 220)
        rankAdapter =object : BaseItemAdapter<RankNewBean>(getActivity(), LayoutRes.item_ranking) {
            override fun convert(holder: ViewHolder, rankNewBean: RankNewBean, position: Int) {
                // Rows are numbered after the podium: adapter position 0 shows 0+3+1 = 4, position
                // 1 shows 5.
                holder.setText2(IdRes.tv_order,(position +SHOW_AVATAR_COUNT+1).toString())
                holder.setText2(IdRes.tv_name, rankNewBean.user.nickname)
                holder.setText2(IdRes.tv_coin, rankNewBean.score)
                // The online badge shows only when online equals the string "3"; every other value
                // hides it.
                holder.setVisibleOrGone(IdRes.cl_online,
                    rankNewBean.user.online == "3")
                ImageLoader.loadImageWithError(
                    holder.context, rankNewBean.user.avatar_thumb,
                    holder.getView<ImageView>(IdRes.iv_avatar), DrawableIds.icon_avatar_placeholder
                )
                // The row icon is chosen from rankType each time a row is bound, matching the
                // podium icons set above.
                holder.getView<ImageView>(IdRes.ivCoin).setImageResource(if("charm_ranking"==(rankType)) DrawableIds2.icon_heart else DrawableIds2.icon_coin)
            }
        }
        rankAdapter.onItemClickListener = object : OnItemClickListener<RankNewBean> {

            override fun onItemClick(
                viewHolder: ViewHolder,
                userInfo: RankNewBean,
                position: Int
            ) {
                // Row taps go to onRankItemClick with the tapped entry.
                onRankItemClick(userInfo)
            }
        }
        val linearLayoutManager = LinearLayoutManager(getActivity())
        val recyclerView = requireView().findViewById<RecyclerView>(IdRes.recyclerView)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = rankAdapter
        // The outer scroll view starts locked; scrollToTop still moves it programmatically.
        requireView().findViewById<LockableNestedScrollView>(IdRes.nestedScrollView).setScrollingEnabled(false)

        // The threshold is 120 pixels: at scrollY 119 the bar is reset, and at 120 it becomes
        // opaque, shows the divider and the dark back icon, and hides the tabs.
        requireView().findViewById<LockableNestedScrollView>(IdRes.nestedScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _,_, scrollY,_,_ ->
            if (scrollY>= 120) {
                lineView.visibility = View.VISIBLE
                backButton.setImageResource(DrawableIds2.icon_back)
                requireView().findViewById<ConstraintLayout>(IdRes.clBar).setBackgroundColor(Color.argb(255, 247, 249, 251))
                setTabsVisible(false)
            }else{
                resetTitleBar()
            }
        })
        // Pull-to-refresh reloads page 1 with whatever filters are currently selected.
        requireView().findViewById<SwipeRefreshLayout>(IdRes.swipeRefreshLayout).setOnRefreshListener {
            loadRank()
        }
        // Codes 3, 4 and 5 belong to the first, second and third podium avatars.
        numOneImage.setOnClickListener(RankTopClickListener(this, 3))
        numTwoImage.setOnClickListener(RankTopClickListener(this, 4))
        numThreeImage.setOnClickListener(RankTopClickListener(this, 5))
        // Runs last, after rankChannel and every view and listener above are set up.
        loadRank()
    }

    /**
     * Decides where a tap on a ranked user leads.
     */
    fun onRankItemClick(rankNewBean: RankNewBean) {
        val currentUser = AppSession.getInstance().user
        val isCurrentUserFemale = currentUser.sex == 2
        val rankUser = rankNewBean.user
        // Only a viewer with sex 2 passes here for every entry; any other viewer tapping an entry
        // whose sex is 1 gets no action, e.g. viewer 1 on user 1.
        if (!isCurrentUserFemale && rankUser.sex == 1) return
        // Entries with is_auth equal to 1 open the user's home page; all others try a chat.
        if (rankUser.is_auth==1) {
            AppRouter.navigateToUserHome(rankUser.id, false, "RankingAnchorFragment")
        } else {
            if (AppStateChecker.canOpenChat()) {
                val activity = getActivity()
                val intent = Intent(activity, ChatRoomActivity::class.java)
                intent.putExtra("imFromLeaderBoard", true)
                intent.putExtra("toUid", rankUser.id)
                // The non-null assertion throws if the fragment has no activity at this point.
                activity!!.startActivity(intent)
            } else {
                // Shown when AppStateChecker refuses to open a chat.
                ToastUtil.show(StringResolver.getString(StringRes.rank_auth_tip))
            }
        }
    }

    /**
     * Reloads on every call, even if the same income tab is chosen again; the index must be valid
     * for RANK_INCOME_TYPES.
     */
    fun switchIncomePager(index: Int) {
        callType = RANK_INCOME_TYPES[index]
        loadRank()
    }

    /**
     * Reverses the scrolled state set by the listener in onViewCreated: hides the divider,
     * restores the white back icon, makes the bar fully transparent and shows the tabs again.
     */
    fun resetTitleBar() {
        lineView.visibility = View.GONE
        backButton.setImageResource(DrawableIds2.common_white_back_icon)
        requireView().findViewById<ConstraintLayout>(IdRes.clBar).setBackgroundColor(Color.argb(0, 255, 255, 255))
        setTabsVisible(true)
    }

    /**
     * loadRank calls this, so each reload also returns the page and the title bar to their top
     * state.
     */
    override fun scrollToTop() {
        view?.findViewById<LockableNestedScrollView>(IdRes.nestedScrollView)?.scrollTo(0, 0)
        resetTitleBar()
            }

    fun selectDateType(position: Int) {
        // Position 0 maps to "day" and 1 to "week"; any other value, such as 2 or 7, maps to
        // "month".
        val newType = when (position) {
            0 -> "day"
            1 -> "week"
            else -> "month"
        }

        // Selecting the tab that is already active sends no request.
        if (newType == dateType) return

        dateType = newType

        loadRank()
    }

    /**
     * true is the state at the top of the page and false is the scrolled state.
     */
    fun setTabsVisible(visible: Boolean) {
        // The type indicator is touched only for the charm type with an authenticated user, so in
        // every other case it stays gone as onViewCreated left it.
        if(rankType=="charm_ranking"&& hasAuth){
            requireView().findViewById<MagicIndicator>(IdRes.indicatorType).visibility = if (visible) View.VISIBLE else View.GONE
        }
        requireView().findViewById<MagicIndicator>(IdRes.indicatorDateTypeCharm).visibility = if (visible) View.VISIBLE else View.GONE
        // The rich-date indicator is the reverse of the charm-date one: it is visible exactly when
        // the tabs are hidden.
        requireView().findViewById<MagicIndicator>(IdRes.indicatorDateTypeRick).visibility = if (visible) View.GONE else View.VISIBLE

        // The move-top button appears only in the scrolled state.
        requireView().findViewById<ImageView>(IdRes.ivMoveTop).visibility = if (visible) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(IdRes.tv_type).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests for three names, including "RankAnchor", the one loadRank
        // sends.
        UserApi.cancelRequests("profitList")
        UserApi.cancelRequests("consumeList")
        UserApi.cancelRequests("RankAnchor")
        EventBusHelper.getInstance().unregister(this)
    }

}
