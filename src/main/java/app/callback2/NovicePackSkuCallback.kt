/*
 * Fills the novice pack dialog from a coin SKU response. The parsed bean is stored on the
 * activity. Its coin count is compared with the value kept in pendingOrderId and, when it differs,
 * saved to preferences and posted as a CoinChangeEvent. The first rule marked is_new == 1 becomes
 * the activity's rule, and that rule's current item drives the title, the optional VIP, coin and
 * discount rows, and the old and new prices. Unless the dialog is a special offer, a countdown is
 * then started from the bean's timer_left_seconds.
 */
package app.callback2

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.alibaba.fastjson.JSON
import com.galnovo.common.event.CoinChangeEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.NovicePackDialogActivity
import com.galnovo.main.bean.CoinSkuBean

import app.common.AppPrefs
import app.common.NumberFormatter
import app.common.StringResolver
import app.common.ToastUtil
import app.event.EventBusHelper
import app.res2.AppResources
import callbacks.StringBuilderHelper

class NovicePackSkuCallback(private val `activity`: NovicePackDialogActivity) :
    NoArrayDataHttpCallback() {
  override fun onSuccess(
    responseCode: Int,
    responseGetSet: String?,
    responseString: String?,
  ) {
    if (`activity`.isFinishing) {
      return
    }
    // A non-zero code or an empty body leaves the dialog unchanged.
    if (responseCode == 0) {
      if (!TextUtils.isEmpty(responseString)) {
        if (`activity`.isFinishing) return
        `activity`.coinSku = JSON.parseObject(responseString, CoinSkuBean::class.java)
        val coins = `activity`.coinSku?.coin.toString()
        // pendingOrderId holds the last coin text seen, so preferences and the event are updated
        // only when the count changes, for example "120" after "100".
        if (coins != `activity`.pendingOrderId) {
          `activity`.pendingOrderId = coins
          val sp = AppPrefs.getInstance().preferences.edit()
          sp.putString("coins", coins)
          sp.apply()
          EventBusHelper.getInstance().post(CoinChangeEvent(`activity`.pendingOrderId, true))
        }
        // With no rules the user only gets a toast, and no view is filled.
        if (`activity`.coinSku?.rules == null || `activity`.coinSku?.rules!!.isEmpty()) {
          ToastUtil.showToast(AppResources.StringRes.auth_tip_48)
          return
        }
        `activity`.rules = `activity`.coinSku?.rules!!
        // Only the first rule with is_new == 1 is taken. If none matches, the rule already held by
        // the activity stays, and if that is null the method stops below.
        for (rule in `activity`.rules) {
          if (rule.is_new == 1) {
            `activity`.rule = rule
            break
          }
        }
        val rule = `activity`.rule ?: return
        `activity`.selectedItem = rule.current
        val tvTitle = `activity`.findViewById<TextView>(AppResources.IdRes.tvTitle)
        tvTitle.text = rule.current?.text_1
        val tvVipInfo = `activity`.findViewById<TextView>(AppResources.IdRes.tvVipInfo)
        val clVip = `activity`.findViewById<ConstraintLayout>(AppResources.IdRes.cl_vip)
        // Each optional row is shown only when its text is non-empty; INVISIBLE rather than GONE
        // keeps the row's space in the layout.
        if (!TextUtils.isEmpty(rule.current?.text_4)) {
          tvVipInfo.text = rule.current?.text_4
          clVip.visibility = View.VISIBLE
        } else {
          clVip.visibility = View.INVISIBLE
        }
        val tvCoinInfo = `activity`.findViewById<TextView>(AppResources.IdRes.tv_coin_info)
        val cl_add_coin = `activity`.findViewById<ConstraintLayout>(AppResources.IdRes.cl_add_coin)
        if (!TextUtils.isEmpty(rule.current?.text_3)) {
          tvCoinInfo.text = rule.current?.text_3
          cl_add_coin.visibility = View.VISIBLE
        } else {
          cl_add_coin.visibility = View.INVISIBLE
        }
        val tvCoinNum = `activity`.findViewById<TextView>(AppResources.IdRes.tvCoinNum)
        tvCoinNum.text = rule.coin.toString()
        // USD amounts are shown as given, while other currencies go through NumberFormatter. In
        // both cases the old price reads "(<origin price> <prefix> <amount>)" and the new price
        // reads "<prefix> <amount>".
        if (rule.current?.pay_prefix == "USD") {
          val tvOldPrice = `activity`.findViewById<TextView>(AppResources.IdRes.tvOldPrice)
          tvOldPrice.text =
            String.format(
              StringBuilderHelper.startBuilder('(').append(
                  StringResolver.getString(
                    AppResources.StringRes.origin_price
                  )
                ).append(' ').append(rule.current!!.pay_prefix).append(' ').append(
                  rule.current!!.original_money
                ).append(')')
                .toString(),
            )
          val tvNowPrice = `activity`.findViewById<TextView>(AppResources.IdRes.tvNowPrice)
          tvNowPrice.text =
            String.format(
              rule.current!!
                .pay_prefix + " " + rule.current!!.money,
            )
        } else {
          val tvOldPrice = `activity`.findViewById<TextView>(AppResources.IdRes.tvOldPrice)
          tvOldPrice.text =
            String.format(
              StringBuilderHelper.startBuilder('(').append(
                  StringResolver.getString(
                    AppResources.StringRes.origin_price
                  )
                ).append(' ').append(rule.current?.pay_prefix).append(' ').append(
                  NumberFormatter.format(rule.current?.original_money.toString())
                ).append(')')
                .toString(),
            )
          val tvNowPrice = `activity`.findViewById<TextView>(AppResources.IdRes.tvNowPrice)
          tvNowPrice.text =
            String.format(
              StringBuilder().append(
                  rule.current
                    ?.pay_prefix,
                )
                .append(' ').append(NumberFormatter.format(rule.current?.money.toString())).toString(),
            )
        }

        if (!TextUtils.isEmpty(rule.current?.text_2)) {
          val tvDiscounts = `activity`.findViewById<TextView>(AppResources.IdRes.tvDiscounts)
          tvDiscounts.text = rule.current?.text_2
          `activity`.findViewById<TextView>(AppResources.IdRes.tvDiscounts).visibility = View.VISIBLE
        } else {
          `activity`.findViewById<TextView>(AppResources.IdRes.tvDiscounts).visibility =
            View.INVISIBLE
        }

        // A special offer hides the group and skips the timer.
        if (`activity`.isSpecialOffer) {
          `activity`.findViewById<Group>(AppResources.IdRes.group).visibility =View.INVISIBLE
          return
        }
        val coinSkuBean: CoinSkuBean = `activity`.coinSku ?: return
        // Seconds are turned into milliseconds through a text round trip, so 90 becomes 90000.
        val timer: Int =
          coinSkuBean.timer_left_seconds.toString().toInt() * 1000
        if (timer > 0) {
          // Any running timer is cancelled before it is replaced, so only one countdown drives the
          // dialog; a zero or negative time leaves the old timer untouched.
          if (`activity`.countDownTimer != null) {
            `activity`.countDownTimer?.cancel()
          }
          `activity`.countDownTimer = NovicePackCountDownTimer(`activity`, timer.toLong()).start()
        }
        return
      }
    }
  }
}
