/*
 * Handles the server reply after a HostVerifyActivity submits verification data. On success it
 * parses the first data string, posts an EditVideoEvent carrying is_video_auth and speed, and
 * shows the server message. It then opens a next screen chosen by the activity's verifyStatus and
 * finishes the activity. onFinish clears the loading dialog after the request ends, whether it
 * succeeded or not.
 */
package app.callback2

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.galnovo.common.event.EditVideoEvent
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.AIBeforeActivity
import com.galnovo.main.activity.HostAuthStatusActivity
import com.galnovo.main.activity.HostVerifyActivity
import com.galnovo.main.activity.MainActivity
import app.common.ToastUtil
import app.event.EventBusHelper

/**
 *提交认证资料请求成功逻辑以及ui操作
 *
 */
class HostVerifyCallback(val activity: HostVerifyActivity) : HttpCallback() {

    override fun onFinish() {
        super.onFinish()
        // A destroyed activity is skipped; otherwise the dialog is dismissed and its reference
        // cleared.
        if (!activity.isDestroyed) {
            activity.loadingDialog?.dismiss()
            activity.loadingDialog = null
        }
    }

    override fun onSuccess(code: Int, msg: String?, data: Array<String>?) {
        // A finishing activity gets no event, toast or navigation.
        if (activity.isFinishing) {
            return
        }
        if (code == 0 && data != null && data.isNotEmpty()) {
            val responseBody = data[0]
            val obj = JSON.parseObject(responseBody)
            val isVideoAuth = obj.getIntValue("is_video_auth")
            val speed = obj.getIntValue("speed")
            EventBusHelper.instance.post(EditVideoEvent(isVideoAuth, speed))
            ToastUtil.showToast(msg)
            //上传成功跳转页面
            when (activity.verifyStatus) {
                // verifyStatus 1 opens the status screen with status "0", 2 returns to the main
                // screen, and any other value opens AIBeforeActivity.
                1 -> {
                    val i = Intent(activity.mContext, HostAuthStatusActivity::class.java)
                    i.putExtra("status", "0")
                    activity.startActivity(i)
                }
                2 -> {
                    MainActivity.startMain(activity)
                }
                else -> {
                    val intent = Intent(activity.mContext, AIBeforeActivity::class.java)
                    activity.startActivity(intent)
                }
            }
            activity.finish()
        } else {
            // An error code or empty data only shows the message, and the activity stays open.
            ToastUtil.showToast(msg)
        }
    }
}
