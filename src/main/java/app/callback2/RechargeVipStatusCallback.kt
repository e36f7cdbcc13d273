/*
 * Reads the VIP flag from a status reply into the activity's vipStatus. While pendingPayCheck is
 * set, the flag is reported through AppHelper.reportGarriMex, and false is reported on error.
 * onFinish clears vipRequested.
 */
package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.RechargeBaseActivity

import app.common.AppHelper

class RechargeVipStatusCallback(private val `activity`: RechargeBaseActivity) : HttpCallback() {
  override fun onSuccess(
    responseCode: Int,
    responseGetSet: String,
    responseString: Array<String?>?,
  ) {
    if (responseCode == 0 && responseString?.isNotEmpty() == true) {
      val json = JSON.parseObject(responseString[0])
      // An isvip value other than 1, or a missing key, counts as not VIP.
      `activity`.vipStatus = json.getIntValue("isvip") == 1
      if (`activity`.pendingPayCheck) {
        val status = `activity`.vipStatus
        status?.let { AppHelper.reportGarriMex(it) }
      }
    }
  }

  override fun onError(errorResponse: String?) {
    super.onError(errorResponse)
    if (`activity`.pendingPayCheck) {
      AppHelper.reportGarriMex(false)
    }
  }

  override fun onFinish() {
    super.onFinish()
    `activity`.vipRequested = false
  }
}
