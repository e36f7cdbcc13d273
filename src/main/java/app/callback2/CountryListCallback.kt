package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.LoginWithPhoneActivity
import com.galnovo.main.bean.CountryBean

/**
 * 国家列表回调：解析为 `countryList`，标记 `isSendingCode` 并执行 `selectLocalCountry`。
 */
class CountryListCallback(val activity: LoginWithPhoneActivity) : HttpCallback() {

    override fun onSuccess(code: Int, message: String, array: Array<String>?) {
        if (code == 0 && !activity.isFinishing) {
            // The array is joined as "[e1, e2]" and parsed back as JSON, so each element must be a
            // JSON object string.
            activity.countryList = JSON.parseArray(array.contentToString(), CountryBean::class.java)
            // This flag is later passed to CountryActivity as "fromService".
            activity.isSendingCode = true
            activity.selectLocalCountry()
        }
    }
}
