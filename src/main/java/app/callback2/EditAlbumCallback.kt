/*
 * Handles the album-edit request result. On code 0 it closes the edit screen and opens the private
 * album screen, and the server message is toasted for any code.
 */
package app.callback2

import android.content.Intent
import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.EditAlbumActivity
import com.galnovo.main.activity.PrivateAlbumActivity

class EditAlbumCallback(
    val activity: EditAlbumActivity
) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, data: Array<String>?) {
        if (code == 0) {
            this.activity.finish()
            this.activity.startActivity(Intent(this.activity, PrivateAlbumActivity::class.java))
        }
        ToastUtil.show(msg)
    }

    override fun onFinish() {
        this.activity.dismissDialog()
    }
}
