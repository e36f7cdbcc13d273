/*
 * Sets the match countdown on the transparent dialog from a server config. The progress bar's
 * maximum is set in milliseconds, and startCountDown gets the same span in seconds. An error, a
 * non-zero code or an empty payload falls back to 7 seconds. No view is touched once the activity
 * is finishing.
 */
package app.callback2

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.FastMatchConfigBean
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.TransparentDialogActivity

import app.res2.AppResources

class FastMatchConfigCallback(private val `activity`: TransparentDialogActivity) :
  HttpCallback() {
  override fun onSuccess(responseCode: Int, responseGetSet: String?, responseString: Array<String>?) {
    if (`activity`.isFinishing) return
    if (responseCode == 0) {
      if (responseString.isNullOrEmpty() || TextUtils.isEmpty(responseString[0])) {
        `activity`.findViewById<EdithProgressBar>(AppResources.IdRes.fm_progress_bar)
          .setMaxValue(7 * 1000)
        `activity`.startCountDown(7)
        return
      }
      val config: FastMatchConfigBean =
        JSON.parseObject(responseString[0], FastMatchConfigBean::class.java)
      // A missing or zero value falls back to a default of 7 s per match or 15 s for a normal
      // call; for example, waiting_seconds_for_normal_call = 0 gives 15.
      val seconds: Int = if ((config.waiting_seconds_per_match ?: 0) == 0) 7 else config.waiting_seconds_per_match ?: 0
      var secondsWithHangup: Int = if ((config.waiting_seconds_for_normal_call ?: 0) == 0) 15 else config.waiting_seconds_for_normal_call ?: 0
      // Fast matching waits per match; a normal call uses its own waiting time
      if (`activity`.anchorParam?.isFastMatch == true) {
        // The per-match time replaces the normal call time only when the anchor parameter marks a
        // fast match; a null anchorParam keeps the normal call time.
        secondsWithHangup = seconds
      }
      `activity`.findViewById<EdithProgressBar>(AppResources.IdRes.fm_progress_bar)
        .setMaxValue(secondsWithHangup * 1000)
      `activity`.startCountDown(secondsWithHangup.toLong())
    } else {
      `activity`.findViewById<EdithProgressBar>(AppResources.IdRes.fm_progress_bar)
        .setMaxValue(7 * 1000)
      `activity`.startCountDown(7)
    }
  }

  /**
   * An error takes the same 7-second fallback as a non-zero code, after the base class has handled
   * it.
   */
  override fun onError(errorResponse: String?) {
    super.onError(errorResponse)
    if (`activity`.isFinishing) return
    `activity`.findViewById<EdithProgressBar>(AppResources.IdRes.fm_progress_bar)
      .setMaxValue(7 * 1000)
    `activity`.startCountDown(7)
  }
}
