/*
 * Receives broadcasts and branches on the "task_type" extra. Only type 1 does anything, which is
 * to reset notifications, so a null intent or a missing extra is ignored.
 */
package com.galnovo.im.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.call.NotificationHelper

class CommonDelayTaskReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val taskType = intent?.getIntExtra("task_type", 0)
        when (taskType) {
            1 -> {
                NotificationHelper.InstanceHolder.instance.resetNotifications()
            }
        }
    }
}
