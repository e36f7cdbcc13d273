/*
 * Takes the server's foreground-notification settings, shows a notification with the returned
 * title and description, and then schedules or cancels a delayed task. A non-negative duration
 * sets a one-shot wakeup alarm that broadcasts to CommonDelayTaskReceiver after that many
 * milliseconds of elapsed time. A negative duration cancels the pending delayed task through
 * NotificationHelper instead.
 */
package app.callback2

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import app.call.NotificationHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.galnovo.common.CommonAppContext
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.im.receiver.CommonDelayTaskReceiver

class ForegroundNotificationCallback : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String, data: String?) {
        // Nonzero codes and empty bodies are ignored entirely, so neither the notification nor the
        // alarm changes.
        if (code == 0 && !TextUtils.isEmpty(data)) {
            val jsonObject: JSONObject = JSON.parseObject(data)
            val title = jsonObject.getString("foreground_notification_title")
            val content = jsonObject.getString("foreground_notification_desc")
            NotificationHelper.InstanceHolder.instance.showNotification(
                CommonAppContext.instance,
                title, content
            )
            // getLongValue yields 0 when the key is absent, which counts as non-negative and fires
            // the alarm almost at once.
            val duration = jsonObject.getLongValue("duration")
            if (duration >= 0) {
                "getForegroundNotificationInfo：duration=$duration"
                val alarmManager =
                    CommonAppContext.instance.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Example: an elapsedRealtime of 1,000,000 ms plus a duration of 60,000 gives an
                // alarm at 1,060,000, one minute later, counted even while the device sleeps.
                val nextAlarmTime = SystemClock.elapsedRealtime() + duration
                val intent: Intent =
                    Intent(CommonAppContext.instance, CommonDelayTaskReceiver::class.java)
                intent.putExtra("task_type", 1)
                val pendingIntent =
                    PendingIntent.getBroadcast(CommonAppContext.instance, 0, intent, 0)
                try {
                    alarmManager.set(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        nextAlarmTime,
                        pendingIntent
                    )
                } catch (e: Exception) {
                }
            } else {
                NotificationHelper.InstanceHolder.instance.cancelDelayTask()
            }
        }
    }
}
