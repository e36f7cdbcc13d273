/*
 * Posts one incoming-call notification per room, plays a looping ringtone, and removes both when
 * the call is dismissed. showNotification builds a high-priority, full-screen notification whose
 * tap broadcasts the caller's parcelable to InComingCallNotificationActionReceiver, and it records
 * which notification id belongs to which room. The handler's callback compares incoming messages
 * with the room held in callData; on a match it calls cancelNotification and stopRinging. One
 * shared instance from getInstance holds the player, the id counter and the room map, so callers
 * reach this state only through it.
 */
package app.im.call

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.galnovo.common.CommonAppContext
import com.galnovo.im.InComingCallNotificationActionReceiver

class CallNotifier private constructor() {
    /**
     * Holds at most one player; startRinging releases any earlier one first, and stopRinging sets
     * this back to null.
     */
    private var ringtonePlayer: MediaPlayer? = null
    /**
     * Next id to hand out; it only grows, by one per shown notification.
     */
    private var notificationId = 0

    /**
     * The handler callback compares this value's roomId with incoming messages and sets it back to
     * null on a match.
     */
    var callData: Any? = null
    /**
     * Maps a room id to its notification id. A second notification for the same room replaces the
     * stored id, so only the newer one can then be cancelled by room.
     */
    private val notificationIds: HashMap<String, Int> = HashMap<String, Int>(8)
    // Messages carrying CALL_ROOM_ID dismiss the matching incoming-call notification
    val handler: Handler = Handler(HandlerCallback(this))


    /**
     * notificationContent fills the placeholder of the incoming-call text, and parcelable is
     * delivered when the notification is tapped or opened full screen. One of three branches,
     * chosen by API level, builds it; each sets the same title, text, icons and intents.
     */
    fun showNotification(
        roomId: String,
        notificationContent: String,
        parcelable: Parcelable
    ) {
        val resultIntent = Intent(
            CommonAppContext.instance,
            InComingCallNotificationActionReceiver::class.java
        )
        resultIntent.putExtra("CALL_NOTIFICATION_DATE", parcelable)
        // The request code is this notification's id, so each shown notification keeps its own
        // PendingIntent and delivers its own parcelable.
        val pendingIntent = PendingIntent.getBroadcast(
            CommonAppContext.instance, notificationId, resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationManager = CommonAppContext.instance
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification:android.app.Notification
        val sdkInt = Build.VERSION.SDK_INT
        // From Android O a notification needs an existing channel, so the high-importance "call"
        // channel is created before building. On older releases the compat builder ignores the
        // channel id, and priority plus default vibration are set instead.
        if (sdkInt >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val callChannel = NotificationChannel("call", "Oye-call", importance)
            callChannel.description = "oye call"
            callChannel.enableVibration(true)
            notificationManager.createNotificationChannel(callChannel)
            val builder = android.app.Notification.Builder(
                CommonAppContext.instance,
                callChannel.id
            )
            builder
                .setContentTitle(CommonAppContext.instance.getString(R.string.app_name))
                .setContentText(CommonAppContext.instance.getString(R.string.in_coming_call_notification_content,
                        notificationContent))
                .setSmallIcon(R.drawable.notification_logo)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        CommonAppContext.instance.resources,
                        R.drawable.notification_logo
                    )
                )
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
            notification = builder.build()
        } else if (sdkInt >= Build.VERSION_CODES.N) {
            val builder =
                NotificationCompat.Builder(CommonAppContext.instance, "call")
            builder
                .setContentTitle(CommonAppContext.instance.getString(R.string.app_name))
                .setContentText(CommonAppContext.instance.getString(R.string.in_coming_call_notification_content,
                        notificationContent))
                .setSmallIcon(R.drawable.notification_logo)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        CommonAppContext.instance.resources,
                        R.drawable.notification_logo
                    )
                )
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationManager.IMPORTANCE_HIGH)
            notification = builder.build()
        } else {
            val builder =
                NotificationCompat.Builder(CommonAppContext.instance, "call")
            builder
                .setContentTitle(CommonAppContext.instance.getString(R.string.app_name))
                .setContentText(CommonAppContext.instance.getString(R.string.in_coming_call_notification_content,
                        notificationContent))
                .setSmallIcon(R.drawable.notification_logo)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        CommonAppContext.instance.resources,
                        R.drawable.notification_logo
                    )
                )
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(Notification.PRIORITY_HIGH)
            notification = builder.build()
        }
        // Posts under the current counter, stores that id for the room, then advances the counter.
        // For example, a first call in room A gets id 0 and a later call in room B gets id 1, so
        // each can be cancelled on its own.
        notificationManager.notify(notificationId, notification)
        notificationIds[roomId] = notificationId
        notificationId++
    }


    /**
     * True only when a running process with the application's own process name has foreground
     * importance. A null process list counts as not in the foreground.
     */
    fun isAppInForeground(): Boolean {
        val activityManager = CommonAppContext.instance
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses ?: return false
        val foregroundId = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        for (process in appProcesses) {
            if (process.importance == foregroundId && CommonAppContext.instance
                    .applicationInfo.processName == process.processName
            ) {
                return true
            }
        }
        return false
    }

    /**
     * An unknown room does nothing, so a second call for the same room has no effect.
     */
    fun cancelNotification(roomId: String) {
        val notificationId = notificationIds[roomId]
        if (notificationId != null) {
            val notificationManager = CommonAppContext.instance
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
            notificationIds.remove(roomId)
        }
    }


    /**
     * Stopping first means repeated calls restart the sound instead of leaving two players
     * running. If create returns null, the null-checked calls below do nothing and no sound plays.
     */
    fun startRinging() {
        stopRinging()
        try {
            ringtonePlayer = MediaPlayer.create(CommonAppContext.instance, R.raw.incoming_call)
            ringtonePlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            ringtonePlayer?.setVolume(1F, 1F)
            ringtonePlayer?.isLooping = true
            ringtonePlayer?.start()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


    /**
     * Stops playback only if it is running, then releases the player before dropping the
     * reference.
     */
    fun stopRinging() {
        if (ringtonePlayer != null) {
            val mediaPlayer = ringtonePlayer as MediaPlayer
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.release()
            ringtonePlayer = null
        }
    }

    companion object {
        private var instance: CallNotifier? = null
        /**
         * Synchronized so that concurrent first calls create only one instance. The first caller's
         * thread also decides which Looper the handler uses, because Handler(Callback) binds to
         * the current thread's Looper.
         */
        @Synchronized
        fun getInstance(): CallNotifier {
            if (instance == null) {
                instance = CallNotifier()
            }
            return instance!!
        }
    }
}
