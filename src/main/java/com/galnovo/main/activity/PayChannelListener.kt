/*
 * Passes the pay item picked in a PayChannelDialog to the recharge activity, then creates the
 * order and starts payment.
 */
package com.galnovo.main.activity

import app.dialog2.PayChannelDialog
import com.galnovo.main.bean.PayItem

class PayChannelListener(private val activity: RechargeDialogActivity) : PayChannelDialog.OnPayItemListener {
    override fun onPayItemSelected(payItem: PayItem) {
        activity.selectedPayItem = payItem
        RechargeDialogActivity.createOrderAndPay(activity)
    }
}
