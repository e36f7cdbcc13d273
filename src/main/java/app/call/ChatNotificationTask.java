/*
 * Posts one chat-message notification in two steps. doInBackground downloads and decodes the
 * avatar bitmap off the main thread. onPostExecute, on the main thread, builds the notification on
 * the "chatMessage" channel and posts it under the sender's user id. Because the id is reused, a
 * newer message from the same user replaces the older notification. The built notification is also
 * recorded in the helper's map.
 */
package app.call;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;

import app.im.call.DrawableRes;

/**
 * Posts the notification of a chat message: loads the sender's avatar (the task's argument) off
 * the main thread, then shows title and content under the sender's notification id; a tap opens
 * the chat through ChatMessageReceiver.
 */
public class ChatNotificationTask extends AsyncTask<String, Void, Bitmap> {
    public final NotificationHelper helper;
    public final boolean alreadyPosted;
    public final Context context;
    public final int userId;
    public final String title;
    public final String content;
    public final String avatarDecoration;
    public final Intent originIntent;

    public ChatNotificationTask(NotificationHelper helper, boolean alreadyPosted, Context context, int userId, String title,
                          String content, String avatarDecoration, Intent originIntent) {
        this.helper = helper;
        this.alreadyPosted = alreadyPosted;
        this.context = context;
        this.userId = userId;
        this.title = title;
        this.content = content;
        this.avatarDecoration = avatarDecoration;
        this.originIntent = originIntent;
    }

    @Override
    protected Bitmap doInBackground(String... avatars) {
        // Running the task with no argument, or with an empty URL, skips the download and yields a
        // null bitmap.
        String avatar = avatars.length > 0 ? avatars[0] : null;
        if (TextUtils.isEmpty(avatar)) {
            return null;
        }
        // Any failure while opening or decoding is swallowed and yields null, so the notification
        // is still posted, just without a large icon.
        try (InputStream in = new URL(avatar).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap avatar) {
        // Android O and later need the channel to exist before notify; the builder below uses the
        // same "chatMessage" id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            helper.mNotificationManager.createNotificationChannel(
                    new NotificationChannel("chatMessage", "Chat", NotificationManager.IMPORTANCE_HIGH));
        }
        // When alreadyPosted is true, setOnlyAlertOnce makes an update to the existing
        // notification replace it silently instead of alerting again.
        Notification notification = new NotificationCompat.Builder(context, "chatMessage")
                .setSmallIcon(DrawableRes.notification_logo)
                .setLargeIcon(avatar)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setOnlyAlertOnce(alreadyPosted)
                .setContentIntent(helper.buildChatPendingIntent(context, originIntent, "chat", userId))
                .build();
        // The map entry and the notify call share the same userId key.
        helper.notificationRequests.put(userId, notification);
        helper.mNotificationManager.notify(userId, notification);
    }
}
