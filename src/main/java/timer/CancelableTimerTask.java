/*
 * One-shot timer task that owns its Timer. When it fires, it shuts down that Timer and itself,
 * then marks its key expired in ActivityHolder. stop can also be called early, and a repeated call
 * only cancels the task again.
 */
package timer;

import app.analytics.store.ActivityHolder;
import com.miraro.chatbot.utils.StringChecks;

import java.util.Timer;
import java.util.TimerTask;

public class CancelableTimerTask extends TimerTask {

    public Timer timer;// 延时任务用的定时器
    public String key;

    public CancelableTimerTask(Timer timer, String key) {
        this.timer = timer;
        this.key = key;
    }

    public void stop() {//关闭定时任务
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes any later stop skip the Timer.
            this.timer = null;
        }

        this.cancel();
    }

    @Override
    public void run() {
        this.stop();

        // 定时结束的时候 将状态变为过期
        if (!StringChecks.isNullOrBlank(key)) {
            ActivityHolder.onExpired(key);
        }
    }
}
