/*
 * Decides what follows the photo check in AiGestureCertificationFragment, based on the server
 * reply and gestureTipCount. It either tells guideController to navigate to the fragment's tab
 * index or shows the gesture tip dialog with a retake or skip message. onFinish dismisses the
 * upload progress dialog.
 */
package app.match

import app.common.StringResolver
import app.common.ToastUtil
import app.res2.StringRes
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback

/**
 * 照片鉴权回调
 */
class PhotoAuthCallback(fragment: AiGestureCertificationFragment) :
    HttpCallback() {

    val fragment: AiGestureCertificationFragment = fragment

    override fun onFinish() {
        super.onFinish()
        fragment.uploadProgressDialog?.dismiss()
    }

    override fun onSuccess(code: Int, msg: String?, data: Array<String>?) {
        // Success needs code 0 and at least one data entry; data[0] is then read as a JSON object
        // carrying is_photo_auth.
        val isSuccess = (code == 0) && data != null && data.isNotEmpty()

        // 辅助变量：提前读取 gestureTipCount
        val tipCount = fragment.gestureTipCount

        val tips = if (isSuccess) {
            // 成功时解析 data
            val isPhotoAuth = JSON.parseObject(data!![0])
                .getIntValue("is_photo_auth")

            // Toast 先弹出
            ToastUtil.showToast(msg)

            if (1 == isPhotoAuth) {
                // 鉴权通过 → 直接开始认证
                fragment.guideController?.let { host ->
                    host.navigateStep(fragment.getTabIndex())
                }
                return
            } else {
                // 鉴权未通过：tipCount 为 1 或 2 时提示重拍
                if (tipCount == 1 || tipCount == 2) {
                    StringResolver.getString(StringRes.retake_photo)
                } else {
                    // 其他情况不弹窗，直接开始认证
                    fragment.guideController?.let { host ->
                        host.navigateStep(fragment.getTabIndex())
                    }
                    return
                }
            }
        } else {
            // 失败时（code != 0 或 data 为空）
            ToastUtil.showToast(msg)
            // On failure, tipCount 1 asks for a retake and tipCount 2 suggests skipping; any other
            // count navigates on.
            if (tipCount == 1) StringResolver.getString(StringRes.retake_photo)
            else if (tipCount == 2) StringResolver.getString(StringRes.recommend_skip)
            else {
                // 其他情况不弹窗，直接开始认证
                fragment.guideController?.let { host ->
                    host.navigateStep(fragment.getTabIndex())
                }
                return
            }
        }

        // 统一弹窗（无论成功失败，该弹窗的情形才会走到这里）
        AiGestureCertificationFragment.showGestureTipDialog(fragment, tips)
    }
}
