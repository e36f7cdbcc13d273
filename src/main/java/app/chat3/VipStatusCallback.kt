package app.chat3

import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback

/**
 * HTTP callback handler for the VIP status request.
 *
 * The response carries an isvip flag (1 means VIP).
 * This callback updates the fragment's isVip state and stores the flag in the session user.
 */
class VipStatusCallback(
    private val fragment: BasePlayAndPushFragment
) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, result: Array<String>?) {
        // false == result?.isEmpty() holds only for a non-null, non-empty result, so the !! below
        // cannot throw.
        if (code == 0 && false == result?.isEmpty()) {
            val data = JSON.parseObject(result!![0])
            // A missing isvip gives 0, which counts as not VIP.
            fragment.isVip = (1 == data.getIntValue("isvip"))
            AppSession.getInstance().user.isvip = data.getIntValue("isvip")
        }
    }
}
