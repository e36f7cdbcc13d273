package listeners

import app.common.StringResolver
import app.common.ToastUtil
import app.res2.StringRes
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.AIGestureActivity

/**
 * The gesture photo's auth answer (info[0] holds is_photo_auth): a passed photo, or a third try,
 * ends the step as GestureListener does; otherwise the tip asks to retake or to skip.
 */
class GestureImageCallback(private val activity: AIGestureActivity) : HttpCallback() {

    override fun onFinish() {
        super.onFinish()
        activity.vProgreesDialog?.dismiss()
    }

    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (activity.isFinishing) return
        ToastUtil.showToast(msg)
        val ok = code == 0 && info != null && info.isNotEmpty()
        val passed = ok && JSON.parseObject(info!![0]).getIntValue("is_photo_auth") == 1
        val count = activity.uploadCount
        if (passed || count !in 1..2) {
            activity.postUploadFemaleEvent()
            activity.finish()
            return
        }
        val tip = if (ok || count == 1) StringRes.retake_photo else StringRes.recommend_skip
        AIGestureActivity.showGestureTip(activity, StringResolver.getString(tip))
    }
}
