/*
 * Implements CommonRefreshView's data contract for ProfitActiveActivity, reusing the activity's
 * adapter and signing each page request with the session's uid and token.
 */
package callback

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ImpressBean
import com.galnovo.common.custom.CommonRefreshView
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.common.adapter.RefreshAdapter
import com.galnovo.main.activity.ProfitActiveActivity
import com.galnovo.main.adapter.UserEvaCalcAdapter
import app.res3.AppSession

/** The profit page's list: the impressions other users gave me (User.GetUserEvaCalc), page by page. */
class ProfitDataHelper(private val activity: ProfitActiveActivity) : CommonRefreshView.DataHelper<ImpressBean> {
    override fun getAdapter(): RefreshAdapter<ImpressBean> {
        // The adapter is created once and stored on the activity, so later calls return that same
        // adapter.
        return activity.adapter ?: UserEvaCalcAdapter(activity).also { activity.adapter = it }
    }

    override fun loadData(page: Int, callback: HttpCallback) {
        HttpClient.getInstance().get("User.GetUserEvaCalc", "getUserEvaCalc")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("page", page)
            .execute(callback)
    }

    override fun processData(info: Array<String>): List<ImpressBean> {
        // contentToString joins the entries as "[a, b]", so each entry must be one JSON object; an
        // empty array gives "[]" and an empty list.
        return JSON.parseArray(info.contentToString(), ImpressBean::class.java)
    }
}
