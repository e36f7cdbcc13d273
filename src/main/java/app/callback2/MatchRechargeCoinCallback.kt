/*
 * Loads the coin balance and recharge rules for the match countdown recharge dialog. onSuccess
 * stores the parsed CoinSkuBean on the activity. It then syncs a changed balance to the coin view,
 * shared preferences and the event bus. Finally it picks the first rule that is not marked new and
 * offers at least 500 coins as the default choice.
 */
package app.callback2

import android.text.TextUtils
import android.widget.TextView
import app.common.AppPrefs
import app.common.ToastUtil
import app.event.EventBusHelper
import app.res2.IdRes
import app.res2.StringRes
import com.alibaba.fastjson.JSON
import com.galnovo.common.event.CoinChangeEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MatchDownTimeRechargeDialogActivity
import com.galnovo.main.bean.CoinSkuBean

class MatchRechargeCoinCallback(private val activity: MatchDownTimeRechargeDialogActivity) :
    NoArrayDataHttpCallback() {
    override fun onSuccess(status: Int, message: String?, data: String?) {
        if (activity.isFinishing || status != 0 || TextUtils.isEmpty(data) || activity.isFinishing) {
            return
        }
        activity.coinSku = JSON.parseObject(data, CoinSkuBean::class.java)
        // If coinSku is null, the safe call and toString yield the text "null".
        val coinText = activity.coinSku?.coin.toString()
        // The balance is written and broadcast only when it differs from extraText, so a repeated
        // response with the same count posts no CoinChangeEvent.
        if (coinText != activity.extraText) {
            activity.extraText = coinText
            activity.findViewById<TextView>(IdRes.tv_coin).text = activity.extraText
            val editor = AppPrefs.getInstance().prefs.edit()
            editor.putString("coins", coinText)
            editor.apply()
            EventBusHelper.getInstance().post(CoinChangeEvent(activity.extraText, true))
        }
        // With no rules a toast is shown, and the price views keep their previous text.
        if (activity.coinSku?.rules.isNullOrEmpty()) {
            ToastUtil.show(StringRes.auth_tip_48)
            return
        }
        activity.rules = activity.coinSku?.rules!!
        if (activity.rules.isNotEmpty()) {
            // Example: for rules with 100 coins, 500 coins marked is_new 1, and 800 coins, the 800
            // rule is chosen. The return stops at the first match, and if no rule matches, nothing
            // is selected.
            activity.rules.forEachIndexed { _, rule ->
                if (rule.is_new != 1 && rule.coin >= 500) {
                    activity.rule = rule
                    activity.selectedItem = activity.rule?.current
                    activity.findViewById<TextView>(IdRes.tv_sku_coin).text =
                        rule.coin.toString()
                    activity.findViewById<TextView>(IdRes.tv_money).text =
                        "${rule.current?.pay_prefix}${rule.current?.money}"
                    return
                }
            }
        }
    }
}
