/*
 * Reports the outcome of a connect attempt started from one of two incoming-call fragments, and
 * cleans up on failure. Both branches enqueue a CallAnswerEvent keyed by the fragment's roomId.
 * They differ only in the fragment type and the event's description string. On failure each branch
 * shows a toast, hangs up through CallActions and tells the fragment's listener that connecting
 * failed.
 */
package app.chat3

import app.stats.event.CallAnswerEvent
import mb.CallActions
import app.callback.OnToggleListener
import app.common.ToastUtil
import app.stats.EventTracker
import com.galnovo.common.http.CommonHttpUtil
import drawable.StringResIds

/**
 * 发起通话的结果回调，按 target 的类型（IncomingCallFragment / AudienceIncomingCallFragment）区分。
 * - 上报结果埋点。
 * - 失败: Toast 提示连接失败，调用 leaveRoom 并触发 listener.onConnectFailed。
 */
class ConnectCallback : OnToggleListener {
    /**
     * Set by the constructor used: 0 means target is IncomingCallFragment and 1 means
     * AudienceIncomingCallFragment. The casts in onToggled depend on it.
     */
    val flag: Int
    /**
     * Typed Any so both constructors can share it; read it only through the cast that matches
     * flag.
     */
    val target: Any

    constructor(fragment: IncomingCallFragment) {
        flag = 0
        target = fragment
    }

    constructor(fragment: AudienceIncomingCallFragment) {
        flag = 1
        target = fragment
    }

    /**
     * on is the success flag: it chooses success or failed for the event and decides whether the
     * cleanup runs.
     */
    override fun onToggled(on: Boolean) {
        if (flag == 0) {
            val fragment = target as IncomingCallFragment
            val event = CallAnswerEvent(
                "01010000000",
                fragment.roomId,
                if (on) "success" else "failed",
                "im",
                "action:0",
                "\u901a\u8fc71v1\u5165\u53e3\uff0c\u4e3b\u64ad\u5411\u89c2\u4f17\u53d1\u8d77\u901a\u8bdd"
            )
            EventTracker.buildAndEnqueue(event)
            if (!on) {
                ToastUtil.showToast(StringResIds.connection_failed)
                val roomId = fragment.roomId
                val callerId = fragment.callerId
                // A null callerId is sent as an empty string, and the hang-up result is ignored
                // through NO_CALLBACK.
                CallActions.hangUpCall(callerId ?: "", roomId, CommonHttpUtil.NO_CALLBACK)
                fragment.listener?.onConnectFailed()
            }
        } else {
            val fragment = target as AudienceIncomingCallFragment
            val event = CallAnswerEvent(
                "01010000000",
                fragment.roomId,
                if (on) "success" else "failed",
                "im",
                "action:0",
                "\u901a\u8fc7 1v1 \u5165\u53e3\uff0c\u89c2\u4f17\u5411\u4e3b\u64ad\u53d1\u8d77\u901a\u8bdd"
            )
            EventTracker.buildAndEnqueue(event)
            if (!on) {
                ToastUtil.showToast(StringResIds.connection_failed)
                val roomId = fragment.roomId
                val callerId = fragment.callerId
                CallActions.hangUpCall(callerId ?: "", roomId, CommonHttpUtil.NO_CALLBACK)
                fragment.listener?.onConnectFailed()
            }
        }
    }
}
