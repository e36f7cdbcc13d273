package listeners

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.AlbumDetailActivity

/** The answer of Photo.DelPhoto for the album photo shown: the screen closes once it is deleted. */
class AlbumDeleteCallback(private val activity: AlbumDetailActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code == 0) {
            activity.finish()
        } else {
            ToastUtil.show(msg)
        }
    }
}
