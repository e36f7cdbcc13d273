package app.match

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.bean.SubcribeAncBean

/** The answer to an anchor starting a booked call with [bean]'s audience; a refusal shows the server's message. */
class SubscribeCallback(private val bean: SubcribeAncBean) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        if (code != 0) {
            ToastUtil.show(msg)
        }
    }
}
