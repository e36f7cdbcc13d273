/*
 * Runs an update check on the IntentService worker thread. A zero return code with a non-empty
 * body is parsed, and an "upgrade" value of 1 or 2 leads to a forced or optional update dialog.
 * The dialog runs at once when this app's process is in the foreground; otherwise it is queued as
 * a pending launch task. AppSession.updateChecked is set after any such response, so later runs in
 * the same session skip it.
 */
package com.galnovo.main.service

import android.app.ActivityManager
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.galnovo.common.CommonAppContext
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.NoArrayDataHttpCallback
import app.im.call.ImOnlineManager
import app.res3.AppSession
import tasks.PendingLaunchTask
import tasks.UpdateDialogTask

class VersionUpdateCheckService: IntentService("VersionUpdateCheck") {


    override fun onHandleIntent(intent: Intent?) {
        CommonHttpUtil.checkUpdateV2(defaultValue, object: NoArrayDataHttpCallback() {
            override fun onSuccess(returnCode: Int, msg: String?, data: String?) {
                // A failed or empty response leaves updateChecked false, so a later start of the
                // service can try again.
                if(returnCode == 0 && !TextUtils.isEmpty(data)
                    && !AppSession.updateChecked){
                    val dataObj = JSON.parseObject(data)
                    val upgrade = dataObj.getIntValue("upgrade")
                    // Any upgrade value other than 1 or 2 shows nothing, yet the check below is
                    // still marked done.
                    when(upgrade) {
                        1 -> {//强制更新
                            showUpdateDialog(this@VersionUpdateCheckService
                                , true,dataObj.getString("content"),dataObj.getString("upgrade_url"))
                        }
                        2 -> {//提示更新
                            showUpdateDialog(this@VersionUpdateCheckService
                                , false,dataObj.getString("content"),dataObj.getString("upgrade_url"))
                            ImOnlineManager.getInstance().setSuspended(true)
                        }
                    }
                    AppSession.updateChecked = true
                }
            }
        })
    }

    private companion object {
        const val defaultValue = 0

        fun showUpdateDialog(
            service: VersionUpdateCheckService,
            forceUpdate: Boolean,
            updateTips: String,
            updateUrl: String
        ) {
            // With no loaded user the dialog is dropped rather than queued. The caller still sets
            // updateChecked, so this session does not show it later.
            if (!AppSession.getInstance().isUserLoaded) {
                return
            }
            val task = UpdateDialogTask(forceUpdate, updateTips, updateUrl)
            var foreground = false
            val activityManager =
                CommonAppContext.sInstance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The app counts as foreground when a running process has IMPORTANCE_FOREGROUND and
            // the same name as the application's main process.
            for (process in activityManager.runningAppProcesses) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && CommonAppContext.sInstance.applicationInfo.processName == process.processName
                ) {
                    foreground = true
                    break
                }
            }
            if (foreground) {
                task.run()
            } else {
                // Show the dialog once the app comes to the foreground.
                CommonAppContext.sInstance.pendingTasks.add(PendingLaunchTask(task, 0))
            }
        }
    }

}
