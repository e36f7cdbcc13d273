/*
 * Applies the server reply to the avatar update that AvatarSelectListener sends. It marks the
 * owner's user bean as under review with the returned avatar, shows the review tip and loads that
 * avatar into the owner's avatar view.
 */
package app.guide

import android.view.View
import app.common.ToastUtil
import app.image.ImageLoader
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback

class AvatarUploadCallback(private val fragment: MainMeViewHolder) : HttpCallback() {
    override fun onFinish() {

        // onSuccess also dismisses the dialog at its end.
        fragment.progressDialog?.dismiss()
    }

    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        // The UI update needs code 0, a nonempty info and a logged-in session user. The dismiss
        // and the toast of msg run in every case.
        if (code == 0) {
            //头像上传成功
            if (!info.isNullOrEmpty()) {
                val obj = JSON.parseObject(info[0])
                if (AppSession.getInstance().user != null) {

                    fragment.userBean?.avatarReviewStatus = 1
                    val avatar = obj.getString("avatar")
                    fragment.userBean?.underReviewAvatar = avatar
                    //头像审核中提示入口展示，显示头像
                    fragment.avatarUnderReviewTips.visibility = View.VISIBLE
                    ImageLoader.loadImageWithDefaultPlaceholder(
                        fragment.context,
                        avatar, fragment.avatar
                    )

                }
            }
        }
        fragment.progressDialog?.dismiss()
        ToastUtil.show(msg)
    }
}
