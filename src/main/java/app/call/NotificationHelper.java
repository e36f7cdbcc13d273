/*
 * Posts, cancels and builds the app's notifications through one shared instance held by
 * InstanceHolder. ensureInitialized lazily creates the NotificationManager and two maps keyed by
 * notification id. postNotification and showNotification call it first, while cancelNotification
 * skips whatever is still null. postNotification records the conversation in notifiedIds and hands
 * the drawing to ChatNotificationTask. The other methods build a silent fixed-id notification from
 * a custom layout, check foreground and keyguard state, and cancel the delayed-task alarm.
 */
package app.call;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.common.NumberFormatter;
import app.im.call.ColorRes;
import app.im.call.DrawableRes;
import app.im.call.IdRes;
import app.im.call.LayoutRes;
import app.im.call.RawIds;
import app.im.call.StringRes;

import com.galnovo.common.CommonAppContext;
import com.galnovo.im.receiver.ChatMessageReceiver;
import com.galnovo.im.receiver.CommonDelayTaskReceiver;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 通知辅助类
 */
public class NotificationHelper {

    // 本地提示铃声
    public final Uri ringtoneUri = Uri.parse("android.resource://" +
            CommonAppContext.instance.getPackageName() + "/" + RawIds.message_ring);

    /**
     * Instant-communication sonification attributes, passed with a null sound to the channel on
     * Android O and later.
     */
    public final AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
            .build();

    public NotificationManager mNotificationManager;
    /**
     * Keyed by notification id and null until ensureInitialized runs. postNotification checks the
     * request map to tell ChatNotificationTask whether this user already has an entry.
     */
    public ConcurrentHashMap<Integer, Object> notificationRequests;
    public ConcurrentHashMap<Integer, Integer> notificationStates;
    /**
     * The conversations that a notification was posted for. Created eagerly, unlike the maps
     * above, so it is never null.
     */
    public ConcurrentSkipListSet<String> notifiedIds = new ConcurrentSkipListSet<>();

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private NotificationHelper() {
    }

    /**
     * The JVM initializes this holder on first access to instance, giving one lazily created
     * helper without explicit locking.
     */
    public static class InstanceHolder {
        public static final NotificationHelper instance = new NotificationHelper();
    }

    /**
     * Reports whether the id is in notifiedIds, which postNotification adds to and
     * cancelNotification does not clear.
     */
    public boolean isNotified(String conversationId) {
        return this.notifiedIds.contains(conversationId);
    }

    /**
     * Synchronized so that two threads cannot each create a map and lose entries written to the
     * other. Each field is set only while still null, so repeated calls keep existing state.
     */
    public final synchronized void ensureInitialized(Context context) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (notificationRequests == null) {
            notificationRequests = new ConcurrentHashMap<>();
        }
        if (notificationStates == null) {
            notificationStates = new ConcurrentHashMap<>();
        }
    }

    public void postNotification(Context context, final int userId, String title, String content,
                                 String avatar, String avatarDecoration, String conversationId, final Intent originIntent) {
        ensureInitialized(context);
        // Because the constructor is private, helper is this same object.
        NotificationHelper helper = InstanceHolder.instance;
        if (!helper.notifiedIds.contains(conversationId)) {
            helper.notifiedIds.add(conversationId);
        }

        // Whether an entry for this user id already exists is passed on to ChatNotificationTask, which
        // is given the avatar as its only argument.
        boolean alreadyPosted = this.notificationRequests.containsKey(userId);
        // The avatar is the single execute argument; everything else reaches the task through its
        // constructor.
        new ChatNotificationTask(this, alreadyPosted, context, userId, title, content, avatarDecoration, originIntent)
                .execute(new String[]{avatar});
    }

    public void cancelNotification(String id) {
        // Turns the string id into the int notification id: "1234" gives 1234, "admin" gives -1,
        // "administrator" gives -2, and any other non-numeric id falls to -1000, so all of those
        // share one slot.
        int notifyId;
        if (NumberFormatter.isNumeric(id)) {
            notifyId = Integer.parseInt(id);
        } else if ("admin".equals(id)) {
            notifyId = -1;
        } else if ("administrator".equals(id)) {
            notifyId = -2;
        } else {
            notifyId = -1000;
        }

        // Each cleanup step has its own try block, so a failure in one does not stop the others.
        // Null fields mean ensureInitialized never ran, and those steps are skipped.
        try {
            if (mNotificationManager != null) {
                mNotificationManager.cancel(notifyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (notificationRequests != null) {
                notificationRequests.remove(notifyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (notificationStates != null) {
                notificationStates.remove(notifyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Notification buildNotification(Context context, String title, String content) {
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes.notification_foreground_service);

        // 标题
        views.setTextViewText(IdRes.foreground_notification_title, TextUtils.isEmpty(title)? context.getString(StringRes.notification_normal_title):title);
        // 内容
        views.setTextViewText(IdRes.foreground_notification_content, TextUtils.isEmpty(content)?context.getString(StringRes.notification_normal_desc):content);

        // From Android O a notification needs a channel, so each call registers "pushMessage" with
        // no sound, lights in the primary colour and no badge. Registering an existing channel id
        // again does not change the sound or light settings it was first created with.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), "pushMessage");
            builder.setSmallIcon(DrawableRes.notification_logo)
                    // 自定义布局
                    .setCustomContentView(views)
                    .build();

            NotificationManager notificationManager = (NotificationManager) CommonAppContext.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(
                    "pushMessage", "Chatline"
                    , NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null,audioAttributes);
            notificationChannel.enableLights(true); //设置提示灯
            notificationChannel.setLightColor(CommonAppContext.instance.getColor(ColorRes.colorPrimary)); //设置提示灯颜色
            notificationChannel.setShowBadge(false); //不显示角标
            notificationManager.createNotificationChannel(notificationChannel);

            return builder.build();
        }else{
            // Before O there is no channel, so the sound is switched off on the built notification
            // itself.
            NotificationCompat.Builder builder =new NotificationCompat.Builder(context);
            builder.setSmallIcon(DrawableRes.notification_logo);
            builder.setCustomContentView(views);
            builder.build();

            Notification notification = builder.build();
            notification.sound = null;
            return notification;
        }
    }

    /**
     * True only when some running process has foreground importance and carries this app's own
     * process name. A null or empty process list counts as background.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager)CommonAppContext.instance.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.isEmpty()) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && CommonAppContext.instance.getApplicationInfo().processName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 展示通知
     */
    public  void showNotification(Context context, String title, String text){
        ensureInitialized(context);

        Notification notification = buildNotification(context,title,text);
        // The fixed id 110 means each call replaces the previous one of these notifications rather
        // than adding another.
        mNotificationManager.notify(110,notification);
    }

    /**
     * A missing KeyguardManager is treated as locked.
     */
    public boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) CommonAppContext.instance.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            return true;
        }
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            return true;
        }
        return false;
    }

    /**
     * AlarmManager.cancel removes any alarm set with a matching PendingIntent, meaning a broadcast
     * to CommonDelayTaskReceiver with request code 0.
     */
    public void cancelDelayTask() {
        AlarmManager alarmManager = (AlarmManager) CommonAppContext.instance.getSystemService(Context.ALARM_SERVICE);
        Context context = CommonAppContext.instance;
        Intent intent = new Intent(context, CommonDelayTaskReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * A caller-supplied intent is used as is. Only a null one is replaced by a ChatMessageReceiver
     * broadcast carrying "type" and "uid". The chat id is the request code, so each conversation
     * keeps its own PendingIntent; FLAG_UPDATE_CURRENT brings its extras up to date.
     */
    public final PendingIntent buildChatPendingIntent(Context context, Intent originIntent, final String type, final int chatId) {
        if (originIntent == null) {
            originIntent = new Intent(context, ChatMessageReceiver.class);
            originIntent.putExtra("type", type);
            originIntent.putExtra("uid", chatId);
        }
        return PendingIntent.getBroadcast(context, chatId, originIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Cancels the delayed alarm, then posts the id-110 notification with null title and content,
     * so the layout shows the default title and description strings.
     */
    public void resetNotifications() {
        cancelDelayTask();
        showNotification(CommonAppContext.instance,null,null);
    }
}
