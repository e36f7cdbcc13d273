/*
 * Reconnects the shared MQTT client in a chosen security mode while an activity is alive. Mode 3
 * sets secure to true and mode 0 sets it to false; any other mode returns without connecting. Both
 * modes also return early when there is no current activity or it is no longer alive. Any
 * Throwable is printed and swallowed.
 */
package elva.startup;

import android.app.Activity;

import com.miraro.chatbot.utils.ChatMessageUtils;

import app.analytics.store.ActivityHolder;
import app.chat.mqtt.ChatMqttClient;

public class SdkStateTask implements Runnable{
    public int mode;

    public SdkStateTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            ChatMqttClient mqtt = ChatMqttClient.getInstance();
            if (mode == 3) {
                Activity activity = ActivityHolder.currentActivity;
                if (activity == null || !ChatMessageUtils.isActivityAlive(activity)) {
                    return;
                }
                mqtt.secure = true;
            } else if(mode == 0) {
                Activity activity = ActivityHolder.currentActivity;
                if (activity == null || !ChatMessageUtils.isActivityAlive(activity)) {
                    return;
                }
                mqtt.secure = false;
            } else {
                return;
            }
            // The connect call runs only after one of the two accepted modes has set the secure
            // flag.
            mqtt.connect(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
