/*
 * Presents a fast-match prompt for the audience described by the ChatV2AnchorParam extra
 * "fastMatchParam", showing that person's avatar and name. Accept and refuse taps go to separate
 * listener objects, the fast-match config is fetched asynchronously through
 * FastMatchConfigCallback, and an analytics event is logged on open. refuseCall and startCountDown
 * are the entry points those helpers use. A matching ChatLiveImEvent closes the screen, and
 * onDestroy posts FinishCallEvent(true), unregisters from EventBus and cancels any running timer.
 */
package com.galnovo.main.activity

import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.callback.ImResultReporter
import mb.CallActions
import app.call.CallSignalHandler
import app.callback2.FastMatchConfigCallback
import app.callback2.FastMatchCountDownTimer
import app.callback2.FastMatchRefuseListener
import app.callback2.TransparentPermissionClickListener
import app.common.ToastUtil
import app.enums.SecondaryCallbackDispatcher
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.ChatV2AnchorParam
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.event.FinishCallEvent
import app.event.EventBusHelper
import app.util.ProcessResultUtil
import com.galnovo.im.event.ChatLiveImEvent
import drawable.StringResIds
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/TransparentDialogActivity")
class TransparentDialogActivity : CommonBaseActivity() {

    internal var countDownTimer: CountDownTimer? = null
    internal var anchorParam: ChatV2AnchorParam? = null

    lateinit var presenter: ProcessResultUtil

    override fun getLayoutId(): Int {
        return LayoutRes.activity_transparent_dialog
    }

    override fun main() {
        super.main()
        // The extra may be absent; every later use goes through a safe call, so the screen still
        // builds, with an empty name.
        anchorParam = intent.getParcelableExtra("fastMatchParam")
        EventBusHelper.getInstance().register(this)
        findViewById<EdithProgressBar>(IdRes.fm_progress_bar)
                .setEdithProgressBarTextGenerator(SecondaryCallbackDispatcher.variant12)
        val tvFMText = findViewById<TextView>(IdRes.tv_fm_text)
        tvFMText.text = getString(StringRes.fast_match_earn_describe)

        presenter = ProcessResultUtil(this)
        Glide.with(this).load(this.anchorParam?.audienceAvatar).into(findViewById<RoundedImageView>(IdRes.riv_fm_head))
        val tvFMName = findViewById<TextView>(IdRes.tv_fm_name)
        tvFMName.text = this.anchorParam?.audienceName


        val ivFMAccept = findViewById<ImageView>(IdRes.iv_fm_accept)
        ivFMAccept.setOnClickListener(TransparentPermissionClickListener(this))

        val ivFMRefuse = findViewById<ImageView>(IdRes.iv_fm_refuse)

        ivFMRefuse.setOnClickListener(FastMatchRefuseListener(this))

        CallActions.fetchFastMatchConfig(FastMatchConfigCallback(this))

        val event = AnalyticsEvent("01010110700", anchorParam?.audienceId, 12)
        EventTracker.buildAndEnqueue(event)
    }

    internal fun refuseCall() {
        // Rejects the call for this audience and room, then sends call signal 1 to the same
        // audience, with a reporter tagged "action:5" that records the result.
        CallActions.rejectCall(anchorParam?.audienceId, anchorParam?.roomId, null)
        CallSignalHandler.sendCallSignal(anchorParam?.audienceId, 1,
                ImResultReporter(anchorParam?.audienceId, "action:5",
                        "\u4e3b\u64ad\u5728\u5339\u914d\u8fc7\u7a0b\u4e2d\uff0c\u6536\u5230\u4e86\u7528\u6237\u7684\u6765\u7535\uff0c\u62d2\u63a5\u901a\u8bdd\u3002\u89c2\u4f17\u5411\u4e3b\u64ad\u53d1\u8d77\u901a\u8bdd\uff0c\u4e3b\u64ad\u62d2\u7edd\u901a\u8bdd"))
    }

    internal fun startCountDown(seconds: Long) {
        // The same value is passed as both the first argument and the duration in milliseconds;
        // for example, 30 gives a 30000 ms timer. The timer is kept so that onDestroy can cancel
        // it.
        countDownTimer = FastMatchCountDownTimer(this, seconds, seconds * 1000).apply { start() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatLiveImEvent(chatLiveImMsg: ChatLiveImEvent) {
        if (isFinishing) return
        // Only action 1 is handled; other actions fall through and do nothing.
        if (chatLiveImMsg.action.toInt() == 1) {
            val senderUID = chatLiveImMsg.senderId
            if (!TextUtils.isEmpty(senderUID)) {
                // Only a message from the audience in this prompt closes it, and an empty sender
                // id never matches.
                if (senderUID == anchorParam?.audienceId) {
                    // 聊天取消了。
                    ToastUtil.show(StringResIds.chat_to_cancel)
                    finish()
                }
            }
        }
    }

    // back is disabled while the dialog is shown
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // FinishCallEvent(true) is posted on every destroy, however the screen was closed.
        EventBusHelper.getInstance().post(FinishCallEvent(true))
        EventBusHelper.getInstance().unregister(this)
        // Cancelling after teardown stops any further ticks from reaching this finished activity.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val REQUEST_NONE = 0
    }
}
