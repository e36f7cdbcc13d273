/*
 * Keeps one timer at a time in a lazily created singleton. It launches ElvaInitTask on a new
 * thread, handing it that timer, only when the MQTT client reports subscribed.
 */
package app.chat4;

import android.content.Context;

import java.util.Timer;

import app.chat.mqtt.ChatMqttClient;
import elva.startup.ElvaInitTask;

/**
 * Starts the Elva init task with a fresh timer once the client is ready.
 */
public final class ChatWindowTimer {
    private ChatWindowTimer() {
    }

    public static class TimerHolder {
        public static final ChatWindowTimer instance = new ChatWindowTimer();
    }

    public Timer timer;

    public void startWindowTimer(Context context) {
        if (ChatMqttClient.getInstance().subscribed) {
            // Cancelling the previous timer stops any tasks still scheduled on it before it is
            // replaced.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            ElvaInitTask elvaInitTask = new ElvaInitTask(context, timer);
            new Thread(elvaInitTask, "窗口一").start();
        } else {
            System.out.println("Elva init not finished !!!----");
        }
    }
}
