/*
 * Runs the waiting screen of random matching. It asks the server for a partner, rotates guide
 * texts and retries on a timer until a partner arrives, either in the HTTP reply or as an IM
 * event. It then fills in the partner card and tells matchListener. The shared matched flag lets
 * the first of these two paths win, and startMatching clears it for the next round. A main-looper
 * handler drives both timers, and late callbacks return early when the fragment is hidden or has
 * no live activity.
 */
package app.match

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import app.api.UserApi
import guard.PrimaryBackGuard
import app.call.CallSignalHandler
import app.click.ConfigFlags
import app.common.DensityUtil
import app.common.ToastUtil
import app.common.ViewUtil
import app.dialog2.MatchLoadingDialog
import app.event.EventBusHelper
import listener.MatchListener
import app.res2.R
import app.res3.AppSession
import app.router.ArouterBuilder
import app.stats.EventTracker
import app.stats.event.SpmEvent
import app.stats.event.TrackEvent
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.common.event.ChangeMatchGenderEvent
import com.galnovo.common.event.ChatRechargeResultEvent
import com.galnovo.common.event.match.MatchStopEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.im.event.MatchV4ImEvent
import com.galnovo.main.bean.MatchV3MatchInfo
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements PrimaryBackGuard: onBackPressed below stops the match and always returns true, so the
 * back key is consumed here.
 */
class MatchLoadingFragment : Fragment(), PrimaryBackGuard {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Receives onMatchFound from both the IM event path and the HTTP reply path, once per round
     * because of matched.
     */
    var matchListener: MatchListener? = null
    var loadingAnimator: ObjectAnimator? = null
    /** The shown partner's avatar; a late image for another partner is dropped. */
    var avatarUrl: String? = null
    /**
     * Gender code sent with each non-anchor match request; the female-only dialog in startMatching
     * can switch it to GenderType.Female.
     */
    var matchGender: GenderType = GenderType.Gender.GenderSetting

    /**
     * 显示时重新开始匹配，隐藏时停止轮询
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        "onHiddenChanged hidden = $hidden"
        // Hiding removes every queued 16 and 17 message, so neither the guide rotation nor the
        // timeout retry runs while the page is not visible.
        if (hidden) {
            handler.removeCallbacksAndMessages(null)
        } else {
            // Showing the page again counts one free match as used when the GenderSetting price is
            // positive: freeTime 3 becomes 2, and startMatching then shows 2 as remaining.
            if (GenderType.Gender.GenderSetting.price > 0) {
                freeTime--
            }
            startMatching(true)
        }
    }

    /**
     * EventBus接收到Im匹配成功消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchFindEvent(event: MatchV4ImEvent) {
        // The HTTP reply may already have delivered this partner; matched makes the first arrival
        // win and drops the later one.
        if (matched) {
            return
        }
        val action: Byte? = event.action
        // Only action code 70 is handled; other IM match actions are ignored.
        if (action == null || action.toInt() != 70) {
            return
        }
        if (isHidden) {
            return
        }
        // isFinishing != false is true both when the activity is finishing and when the fragment
        // has no activity, so detached fragments also return early.
        if (activity?.isFinishing != false) {
            return
        }
        matched = true
        // The content is parsed twice: once into the partner bean, and once as a raw object to
        // read free_seconds and is_free.
        val matchInfo: MatchV3MatchInfo = JSON.parseObject(event.content, MatchV3MatchInfo::class.java)
        val jsonObject: JSONObject = JSON.parseObject(event.content)
        // isFree defaults to 0 when ConfigFlags is enabled and 1 otherwise; an is_free value in
        // the content overrides it, and a missing free_seconds reads as 0.
        var isFree = if (ConfigFlags.isEnabled()) 0 else 1
        val freeSeconds = jsonObject.getIntValue("free_seconds")
        val isFreeValue = jsonObject.getInteger("is_free")
        if (isFreeValue != null) {
            isFree = isFreeValue
        }
        matchListener?.onMatchFound(matchInfo, freeSeconds, isFree)
        bindMatchInfo(matchInfo)
        // Clearing all messages stops the guide rotation and the pending 60-second retry once a
        // partner is found.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * EventBus接收到充值结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRechargeResultEvent(event: ChatRechargeResultEvent) {
        if (isHidden) {
            return
        }
        if (activity?.isFinishing != false) {
            return
        }
        // The toast reflects the payment result, but MatchStopEvent is posted in both cases.
        ToastUtil.show(if (event.isPaySuccess) R.string.coin_charge_success else R.string.recharge_cancel)
        EventBusHelper.getInstance().post(MatchStopEvent())
    }

    /**
     * 返回键处理：停止匹配并上报点击
     */
    override fun onBackPressed(): Boolean {
        // The stop event goes out first; the exit click is then tagged with a different SPM id
        // depending on whether a partner had already been found.
        EventBusHelper.getInstance().post(MatchStopEvent())
        val spmEvent: TrackEvent
        val data: MutableMap<String, String>
        if (matched) {
            spmEvent = SpmEvent("01010340101", null)
            spmEvent.biz_action = "ClickSPM"
            data = spmEvent.data
        } else {
            spmEvent = SpmEvent("01010330101", null)
            spmEvent.biz_action = "ClickSPM"
            data = spmEvent.data
        }
        data["Button_Name"] = "exit"
        EventTracker.buildAndEnqueue(spmEvent)
        return true
    }

    /** Leaves the loading page: matching stops and the page is hidden. */
    fun dismissLoading() {
        // onBackPressed is reused so that leaving this way also posts MatchStopEvent and records
        // the exit click; committing with state loss avoids an exception after state has been
        // saved.
        onBackPressed()
        parentFragmentManager.beginTransaction().hide(this).commitAllowingStateLoss()
    }

    /**
     * 绑定对端信息
     */
    fun bindMatchInfo(matchInfo: MatchV3MatchInfo) {
        // Kept after binding so the next startMatching(true) can decide whether to offer the
        // female-only dialog.
        opponentSex = matchInfo.sex
        context?.let { ctx ->
            val sex = matchInfo.sex
            val genderView: View?
            val radius: Int
            val colorRes: Int
            // Sex 1 gets oye_ocean; null or any other value gets color_EA5395. Both branches use
            // the same cl_gender view with an 8 dp corner.
            if (sex == null || 1 != sex) {
                genderView = view?.findViewById(R.id.cl_gender)
                radius = DensityUtil.dpToPx(8)
                colorRes = R.color.color_EA5395
            } else {
                genderView = view?.findViewById(R.id.cl_gender)
                radius = DensityUtil.dpToPx(8)
                colorRes = R.color.oye_ocean
            }
            ViewUtil.setRoundBackground(genderView, radius, ctx.getColor(colorRes))
        }
        this.requireView().findViewById<TextView>(R.id.match_v4_loading_fragment_loading_tips).setText(this.getString(R.string.connecting))
        this.requireView().findViewById<ConstraintLayout>(R.id.cl_top).setBackground(this.getContext()?.getDrawable(R.drawable.shape_match_loading_corner25))
        // Cancelling and hiding the loading animation and showing the info group turns the search
        // state set up by startMatching into the partner card.
        if (this.requireView().findViewById<LottieAnimationView>(R.id.lottie_loading).isAnimating()) {
            this.requireView().findViewById<LottieAnimationView>(R.id.lottie_loading).cancelAnimation()
        }
        this.requireView().findViewById<LottieAnimationView>(R.id.lottie_loading).setVisibility(View.GONE)
        this.requireView().findViewById<Group>(R.id.group_info).setVisibility(View.VISIBLE)
        val userNickname: String? = matchInfo.user_nickname
        this.requireView().findViewById<TextView>(R.id.tv_name).setText(userNickname)
        // A missing birthday shows the fixed text 20 instead of a computed age.
        val age: String = if (matchInfo.birthday != null) AppSession.getAge(matchInfo.birthday).toString() else "20"
        this.requireView().findViewById<TextView>(R.id.tv_age).setText(age)
        // Badges show only when isauth or is_vip equals exactly 1; null or other values hide them.
        if (matchInfo.isauth != null && 1 == matchInfo.isauth) {
            this.requireView().findViewById<ImageView>(R.id.iv_rz).setVisibility(View.VISIBLE)
        } else {
            this.requireView().findViewById<ImageView>(R.id.iv_rz).setVisibility(View.GONE)
        }
        if (matchInfo.is_vip != null && 1 == matchInfo.is_vip) {
            this.requireView().findViewById<ImageView>(R.id.iv_vip).setVisibility(View.VISIBLE)
        } else {
            this.requireView().findViewById<ImageView>(R.id.iv_vip).setVisibility(View.GONE)
        }
        val countryName: String? = matchInfo.countryName
        this.requireView().findViewById<TextView>(R.id.tv_location).setText(countryName)
        val avatarContext = this.getContext()
        // Recorded before the load starts, so it already names this partner when the image
        // callback arrives.
        avatarUrl = matchInfo.avatar
        avatarContext?.let { ctx ->
            Glide.with(ctx).asBitmap().load(matchInfo.avatar).into(AvatarLoadTarget(this@MatchLoadingFragment))
        }
    }

    /**
     * 开始匹配
     */
    fun startMatching(refreshMyCallLevel: Boolean) {
        // Returns without touching views when hidden or detached, since everything below calls
        // requireView.
        if (isHidden) {
            return
        }
        if (activity?.isFinishing != false) {
            return
        }
        // Resetting matched opens the next round to both the IM event and the HTTP reply.
        matched = false
        // With free matches left the counter text is refreshed; at zero the label is hidden, and
        // this method never makes it visible again.
        if (freeTime > 0) {
            this.requireView().findViewById<OhRoundTextView>(R.id.free_time).setText(this.getString(R.string.free_match_chance_remaining, freeTime.toString()))
        } else {
            this.requireView().findViewById<OhRoundTextView>(R.id.free_time).setVisibility(View.GONE)
        }
        // The avatar is made fully transparent, and the search animation, background and tip are
        // restored before the request goes out.
        this.requireView().findViewById<RoundedImageView>(R.id.iv_avatar).setAlpha(0F)
        this.requireView().findViewById<Group>(R.id.group_info).setVisibility(View.GONE)
        this.requireView().findViewById<LottieAnimationView>(R.id.lottie_loading).setVisibility(View.VISIBLE)
        this.requireView().findViewById<LottieAnimationView>(R.id.lottie_loading).playAnimation()
        this.requireView().findViewById<ConstraintLayout>(R.id.cl_top).setBackground(this.getContext()?.getDrawable(R.drawable.image_match_search_bg))
        this.requireView().findViewById<TextView>(R.id.match_v4_loading_fragment_loading_tips).setText(this.getString(R.string.matching))
        // Restarts the guide rotation that hiding or a found match had cancelled.
        handler.sendEmptyMessage(16)
        // The female-only offer needs all four conditions: a refresh is requested, both genders
        // are being matched, our own sex is 1, and the last bound partner had sex 2. Otherwise the
        // request goes out directly.
        if (refreshMyCallLevel && matchGender.code == GenderType.Both.code && AppSession.getInstance().user.sex == 1) {
            if (opponentSex == 2) {
                // The dialog shows the female-only price, not the price of the current gender
                // setting.
                val currentPrice = GenderType.Female.price.toString()
                // 推荐切换为只匹配女性的弹窗
                val listener = object : MatchLoadingDialog.MatchLoadingListener {
                    override fun onClose() {
                        // Closing the dialog keeps the current gender and just requests a match.
                        requestMatch()
                    }

                    override fun onMatch() {
                        // The gender change is applied locally and broadcast with
                        // ChangeMatchGenderEvent before the coin check.
                        matchGender = GenderType.Female
                        EventBusHelper.getInstance().post(ChangeMatchGenderEvent(1))
                        val coin: String = AppSession.getInstance().user.coin
                        // When coins are below the female-only price and no free matches remain,
                        // the charge page opens and no request is made. For example, 10 coins
                        // against a price of 20 with freeTime 0 navigates away.
                        if (coin.toInt() < matchGender.price && freeTime <= 0) {
                            ArouterBuilder.getInstance().build("/main/CoinChargeActivity")
                                .withString("pageName", "match_loading").withBoolean("successClose", true)
                                .navigation()
                        } else {
                            requestMatch()
                        }
                    }
                }
                val dialogFragment = MatchLoadingDialog()
                val bundle = Bundle()
                bundle.putInt("gender", 0)
                bundle.putString("match_coin", currentPrice)
                dialogFragment.listener = listener
                dialogFragment.setArguments(bundle)
                dialogFragment.show(this@MatchLoadingFragment.getChildFragmentManager(), "MatchLoadingRecommondFemaleDialog")
                // Returning here leaves requestMatch to the dialog's callbacks, so no request is
                // sent until the user acts on the dialog.
                return
            }
        }
        requestMatch()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_match_v4_loading, container, false)
    }

    /**
     * 接收参数
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here is undone in onDestroyView, so events arrive only while the view
        // exists.
        EventBusHelper.getInstance().register(this)
        val arguments: Bundle? = arguments
        // Without arguments the defaults stay: not anchor, no free matches, no guide list and a
        // 2-second guide interval.
        if (arguments != null) {
            isAnchor = arguments.getBoolean("IS_ANCHOR")
            val randomAvatars: ArrayList<String>? = arguments.getStringArrayList("MATCH_LOADING_RANDOM_AVATARS")
            freeTime = arguments.getInt("FREE_TIME", 0)
            guideList = arguments.getStringArrayList("MATCHING_GUIDE_LIST")
            guideIntervalSecond = arguments.getInt("MATCHING_GUIDE_INTERVAL_SECOND", 2)
        }
        this.requireView().findViewById<ImageView>(R.id.match_v4_loading_fragment_back_button).setOnClickListener(BackClickListener(this))
        // Only non-anchors with free matches get the counter made visible here.
        if (!isAnchor) {
            if (freeTime > 0) {
                this.requireView().findViewById<OhRoundTextView>(R.id.free_time).setVisibility(View.VISIBLE)
                this.requireView().findViewById<OhRoundTextView>(R.id.free_time).setText(this.getString(R.string.free_match_chance_remaining, freeTime.toString()))
            }
        }
        // The first round starts straight away, without the female-only check that
        // startMatching(true) performs.
        handler.sendEmptyMessage(16)
        requestMatch()
    }

    override fun onDestroyView() {
        // Queued messages are removed first, so no handler callback reaches a fragment whose view
        // is gone.
        handler.removeCallbacksAndMessages(null)
        EventBusHelper.getInstance().unregister(this)
        super.onDestroyView()
    }

    /**
     * 匹配请求，60秒后超时重试
     */
    fun requestMatch() {
        // Declared locally, so each request gets its own callback that reads this fragment's
        // current state.
        class MatchRequestCallback : NoArrayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String?, jsonData: String?) {
                "match return code is ${code}"
                // Replies that arrive after the page is hidden or detached are ignored, and the
                // view is left untouched.
                if (isHidden) {
                    return
                }
                if (activity?.isFinishing != false) {
                    return
                }
                if (code != 0) {
                    // Code 1008 stops matching and shows the not-enough-coins toast. Other
                    // failures stop with the server message, or with a poor-signal toast when the
                    // message is empty.
                    if (code == 1008) {
                        EventBusHelper.getInstance().post(MatchStopEvent())
                        ToastUtil.show(R.string.chat_coin_not_enough)
                        val spmEvent = SpmEvent("01010000000", null)
                        spmEvent.biz_action = "SystemMatchFail"
                        EventTracker.buildAndEnqueue(spmEvent)
                    } else {
                        // Code 1009 returns silently. The 60-second message queued by requestMatch
                        // stays, so the request repeats after the timeout.
                        if (code == 1009) {
                            return
                        }
                        EventBusHelper.getInstance().post(MatchStopEvent())
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtil.show(R.string.poor_signal)
                        } else {
                            ToastUtil.showText(msg)
                        }
                        val spmEvent = SpmEvent("01010000000", null)
                        spmEvent.biz_action = "SystemMatchFail"
                        EventTracker.buildAndEnqueue(spmEvent)
                    }
                } else {
                    // A success reply carries both sides: opp is shown and reported, and mine is
                    // sent to the partner over the call signal.
                    val jsonObject = JSON.parseObject(jsonData)
                    val mine: MatchV3MatchInfo = JSON.parseObject(jsonObject.getString("mine"), MatchV3MatchInfo::class.java)
                    val opp: MatchV3MatchInfo = JSON.parseObject(jsonObject.getString("opp"), MatchV3MatchInfo::class.java)
                    // Same isFree default and is_free override as in onMatchFindEvent.
                    var isFree = if (!ConfigFlags.isEnabled()) 1 else 0
                    val freeSeconds = jsonObject.getIntValue("free_seconds")
                    val isFreeValue = jsonObject.getInteger("is_free")
                    if (isFreeValue != null) {
                        isFree = isFreeValue
                    }
                    // If the IM event already matched, nothing is repeated, but the queued
                    // messages are still cleared below.
                    if (!matched) {
                        matched = true
                        matchListener?.onMatchFound(opp, freeSeconds, isFree)
                        bindMatchInfo(opp)
                        // Only this HTTP path sends our own info to the partner; a match learnt
                        // from the IM event does not.
                        CallSignalHandler.sendMatchV4(opp.id, JSON.toJSONString(mine), freeSeconds, isFree, null)
                    }
                    handler.removeCallbacksAndMessages(null)
                }
            }

            override fun onError() {
                super.onError()
                // The user is told only when the page is visible and attached, but the connect
                // failure is tracked in every case.
                if (!isHidden && activity?.isFinishing == false) {
                    EventBusHelper.getInstance().post(MatchStopEvent())
                    ToastUtil.show(R.string.poor_signal)
                }
                val spmEvent = SpmEvent("01010000000", null)
                spmEvent.biz_action = "SystemMatchConnectFail"
                EventTracker.buildAndEnqueue(spmEvent)
            }
        }

        // Anchors start matching without a gender; everyone else sends matchGender.code.
        if (isAnchor) {
            UserApi.matchAnchorStart(MatchRequestCallback())
        } else {
            UserApi.matchStart(matchGender.code, MatchRequestCallback())
        }
        // Every request queues its own retry; a successful reply or hiding the page removes it.
        handler.sendEmptyMessageDelayed(17, 60 * 1000L)
    }

    /**
     * Sex of the last bound partner; it stays set across rounds.
     */
    var opponentSex: Int? = null
    /**
     * Set by whichever of the IM event or the HTTP reply delivers a partner first, and cleared by
     * startMatching.
     */
    var matched: Boolean = false
    var isAnchor: Boolean = false
    var guideList: ArrayList<String>? = null
    /**
     * Advanced before each guide text is picked, so the first text shown is at index 1 modulo the
     * list size.
     */
    var guideIndex: Int = 0
    /**
     * Free matches left, read from the FREE_TIME argument and decremented each time the page is
     * shown again while the GenderSetting price is positive.
     */
    var freeTime: Int = 0
    /**
     * The handler holds only a weak reference, so a queued message does not keep the fragment
     * alive.
     */
    val handler: MatchLoadingHandler = MatchLoadingHandler(this)
    var guideIntervalSecond: Int = 2
    /**
     * Handler定义
     * 16：轮播引导文案
     * 17：超时后重新请求匹配
     */
    class MatchLoadingHandler(fragment: MatchLoadingFragment) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A collected, hidden or detached fragment ends the chain: no new 16 is queued and no
            // retry request is sent.
            val fragment = fragmentRef.get()
            if (16 != msg.what) {
                if (17 == msg.what) {
                    if (fragment == null) {
                        return
                    }
                    if (fragment.isHidden) {
                        return
                    }
                    if (fragment.activity?.isFinishing != false) {
                        return
                    }
                    fragment.requestMatch()
                }
                return
            } else {
                if (fragment == null) {
                    return
                }
                if (fragment.isHidden) {
                    return
                }
                if (fragment.activity?.isFinishing != false) {
                    return
                }
                // With three texts and guideIndex 0, successive ticks show indexes 1, 2, 0, 1. The
                // index still grows when the list is empty.
                fragment.guideIndex++
                val guideList = fragment.guideList
                // A missing or empty list stops the rotation without rescheduling.
                if (guideList?.isEmpty() != false) {
                    return
                }
                fragment.requireView().findViewById<TextView>(R.id.match_v4_loading_fragment_loading_guide).setText(guideList[fragment.guideIndex % guideList.size])
                // Each tick queues the next one after guideIntervalSecond seconds, 2 by default.
                fragment.handler.sendEmptyMessageDelayed(16, fragment.guideIntervalSecond * 1000L)
            }
        }

        var fragmentRef: WeakReference<MatchLoadingFragment> = WeakReference(fragment)
    }
}
