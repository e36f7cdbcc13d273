/*
 * Turns a country-list HTTP response into CountryBean objects for one of two screens. When built
 * with a CountryActivity, it sorts the list into that screen's adapter and returns. Otherwise it
 * stores the list on the LoginWithPhoneActivity, sets isSendingCode and calls selectLocalCountry.
 */
package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.CountryActivity
import com.galnovo.main.activity.LoginWithPhoneActivity
import com.galnovo.main.bean.CountryBean

/**
 * 国家列表回调：解析为 `countryList`，标记 `isSendingCode` 并执行 `selectLocalCountry`。
 */
class CountryListCallback(val activity: LoginWithPhoneActivity?, val countryActivity: CountryActivity? = null) : HttpCallback() {

    constructor(countryActivity: CountryActivity) : this(null, countryActivity)

    override fun onSuccess(code: Int, message: String, array: Array<String>?) {
        // On the country screen the fresh list replaces the one it was opened with.
        countryActivity?.let {
            if (code == 0 && !it.isFinishing) {
                // The elvis return skips setItems when parsing yields null.
                it.countryAdapter.setItems(JSON.parseArray(array.contentToString(), CountryBean::class.java)?.sorted() ?: return)
            }
            return
        }
        // Without a CountryActivity, activity must be non-null, or the !! throws.
        val activity = activity!!
        if (code == 0 && !activity.isFinishing) {
            activity.countryList = JSON.parseArray(array.contentToString(), CountryBean::class.java)
            activity.isSendingCode = true
            activity.selectLocalCountry()
        }
    }
}
