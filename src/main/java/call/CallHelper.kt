package call

import app.res3.AppSession
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient

/** Places a 1v1 call: asks the server (Live.Checklive) to open a room with anchor [anchorId]. */
object CallHelper {
    /** [type] 1 video, 2 voice. */
    @JvmStatic
    fun startCall(anchorId: String?, type: Int, callback: HttpCallback) {
        HttpClient.getInstance().get("Live.Checklive", "liveChecklive")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("liveuid", anchorId ?: "")
            .params("type", type)
            .execute(callback)
    }
}
