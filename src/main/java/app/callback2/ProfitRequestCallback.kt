package app.callback2

import app.common.NumberFormatter
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MyProfitActivity

/**
 * Cash.getProfit: the total earned ("votestotal"), what may be cashed out now ("votes"), how many
 * votes make one unit of money ("cash_rate") and the rules text ("tips").
 */
class ProfitRequestCallback(private val activity: MyProfitActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String?>?) {
        if (code != 0 || info.isNullOrEmpty() || activity.isFinishing) return
        val obj = JSON.parseObject(info[0]) ?: return
        activity.allView.text = NumberFormatter.format(obj.getString("votestotal"))
        activity.canCashView.text = NumberFormatter.format(obj.getString("votes"))
        activity.tipView.text = obj.getString("tips")
        activity.maxVotes = obj.getLongValue("votes")
        activity.exchangeRate = obj.getIntValue("cash_rate")
    }
}
