/*
 * Handles the gift-bag timer response for MainMatchV3PrepareFragment. It acts only while the
 * activity is not finishing, the code is 0 and the body is non-empty; the body is then parsed as
 * CoinSkuBean. If time remains and a rule is marked new, the fragment shows the remaining time,
 * restarts its countdown timer and reveals the gift-bag layout.
 */
package app.match

import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.CoinSkuBean
import app.common.NumberFormatter

class GiftBagCountdownCallback(val owner: MainMatchV3PrepareFragment) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String, object1: String?) {
        if (owner.activity?.isFinishing == false && code == 0 && !TextUtils.isEmpty(
                object1
            )
        ) {
            val coinSkuBean = JSON.parseObject(object1, CoinSkuBean::class.java)
            if (coinSkuBean != null && coinSkuBean.timer_left_seconds > 0 && coinSkuBean.rules != null) {
                val skuBeans = coinSkuBean.rules
                if (skuBeans.isNotEmpty()) {
                    // Each rule with is_new() equal to 1 repeats the work, so two such rules start
                    // the timer twice, and the second start replaces the first.
                    for (skuBean in skuBeans) {
                        if (skuBean.is_new() == 1) {
                            // Converts seconds to milliseconds; for example, 90 seconds gives
                            // 90000 ms, which is the text shown and the timer's length.
                            val countDownTime = coinSkuBean.timer_left_seconds * 1000L
                            val timeText = owner.timeText
                            timeText.text = NumberFormatter.formatDuration(countDownTime)
                            if (countDownTime > 0L) {
                                // The old timer is cancelled before it is replaced, so only one
                                // countdown writes to the fragment.
                                if (owner.countDownTimer != null) {
                                    owner.countDownTimer!!.cancel()
                                }
                                owner.countDownTimer = GiftBagCountDownTimer(owner, countDownTime).start()
                            }
                            owner.giftBagLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
