/*
 * Handles the cash-out answer.
 */
package app.callback2

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import app.res3.AppSession
import com.galnovo.main.activity.MyProfitActivity

/** Cash.setCash: the answer's message is shown; on success the input clears and the profit reloads. */
class CashRequestCallback(private val activity: MyProfitActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String?>?) {
        // Shown before any check, so failures and answers after finishing still show their
        // message.
        ToastUtil.showText(msg)
        if (code != 0 || activity.isFinishing) return
        activity.votesInput.setText("")
        // Refreshes the profit with the session's uid and token through ProfitRequestCallback.
        HttpClient.getInstance().get("Cash.getProfit", "getProfit")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .execute(ProfitRequestCallback(activity))
    }
}
