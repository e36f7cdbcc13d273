/*
 * Handles the reply to an album edit: code 0 opens the private album screen and closes the editor,
 * and the server message is shown as a toast whatever the code.
 */
package app.callback2

import android.content.Intent

import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.EditAlbumActivity
import com.galnovo.main.activity.PrivateAlbumActivity

import app.common.ToastUtil

class AlbumEditCallback(private val activity: EditAlbumActivity) : HttpCallback() {
  override fun onSuccess(responseCode: Int, responseGetSet: String, args: Array<String?>?) {
    if (responseCode == 0) {
      activity.startActivity(Intent(activity, PrivateAlbumActivity::class.java))
      activity.finish()
    }
    ToastUtil.showToast(responseGetSet)
  }

  override fun onFinish() {
    synchronized(activity) {
      // The dialog is dismissed only while the activity is not finishing, but the field is cleared
      // in both cases.
      if (!activity.isFinishing) activity.tipDialog?.dismiss()
      activity.tipDialog = null
    }
  }
}
