package listeners

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.AlbumVideoActivity

/** The answer of Video.DelVideo for the album video shown: the screen closes once it is deleted. */
class AlbumVideoDeleteCallback(private val activity: AlbumVideoActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code == 0) {
            activity.finish()
        } else {
            ToastUtil.show(msg)
        }
    }
}
