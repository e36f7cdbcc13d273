package app.chat3

import android.widget.TextView
import app.common.AppHelper
import app.common.ToastUtil
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback

/**
 * HTTP callback handler for the gift send request.
 *
 * On success the response carries the updated coin balance and user level.
 * This callback:
 * - Updates user session data (level and coin balance)
 * - Updates the coin balance display in the UI
 * - Starts the gift animator and cancels the gift countdown when no animation is running
 * - Logs the "send_gift" event with the gift price
 *
 * Error handling:
 * - 1003: Shows the "not enough coins" toast
 * - Other errors: Shows toast with error message from server
 */
class GiftBalanceCallback(
    private val fragment: ChatV2AudiencePlayAndPushFragment
) : HttpCallback() {

    /**
     * A code of 0 with a null or empty result does nothing: no balance update, no animation and no
     * spend event.
     */
    override fun onSuccess(code: Int, msg: String, result: Array<String>?) {
        when {
            // Success - gift sent successfully
            code == 0 -> {
                if (result?.isNotEmpty() == true) {
                    val data = JSON.parseObject(result[0])
                    // The coin value stays a string, so the server's text goes unchanged into both
                    // the session and the balance view.
                    val coin = data.getString("coin")

                    // Update user session with new level and coin balance
                    val user = AppSession.getInstance().user
                    if (user != null) {
                        // getIntValue gives 0 when "level" is absent, so a response without it
                        // resets the stored level to 0.
                        user.level = data.getIntValue("level")
                        user.coin = coin
                    }

                    // Update coin balance display in chat UI
                    fragment.view?.findViewById<TextView>(R.id.top_up_balance)?.text = coin

                    // Only animate if no animation is currently running
                    if (!fragment.animationsStopped) {
                        fragment.hideGiftAnimator?.start()
                        // The countdown is cancelled only together with starting the hide
                        // animator; while animationsStopped is true both are left running.
                        fragment.giftCountDown?.cancel()
                    }

                    // Log analytics event
                    fragment.context
                    AppHelper.logVirtualCurrencySpend(
                        "send_gift",
                        fragment.askGift?.price
                    )
                }
            }

            // Insufficient funds error
            1003 == code -> {
                // Reached only for non-zero codes, since the branches are checked in order.
                ToastUtil.showToast(R.string.you_dont_have_enough_coins)
            }

            // Other errors - show server message
            else -> {
                ToastUtil.showToast(msg)
            }
        }
    }
}
