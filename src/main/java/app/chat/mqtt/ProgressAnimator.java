/*
 * Runs on a worker thread and animates the progress shown for one upload, using the key taken from
 * the task's contents. Each pass of its loop reads the shared ChatValueStore maps to work out a
 * real progress, moves the displayed progress toward it in small random steps, and asks the view
 * to redraw. When 100 is reached it swaps the task's contents for the uploaded URL, clears the
 * uploading flag and stops.
 */
package app.chat.mqtt;

import android.text.TextUtils;

import app.message.UploadMessage;

import com.miraro.chatbot.utils.ChatValueStore;
import com.miraro.chatbot.view.ProcessImageView;

import java.util.Random;

/**
 * Animates the progress of a file upload, smoothly interpolating between actual upload progress and completion.
 */
public class ProgressAnimator implements Runnable {

    public String title;
    public UploadMessage task;
    public ProcessImageView view;
    public String taskKey;
    public Random random;
    /**
     * Value shown on the view, from 0 to 100. It can drop when the real progress falls, but never
     * passes the real value except in the final run to 100.
     */
    public int progress = 0;

    public ProgressAnimator(ProcessImageView view, UploadMessage task) {
        this.view = view;
        this.task = task;
        taskKey = task.contents;
        title = task.imgFlag;
        random = new Random();
    }

    @Override
    public void run() {

        // Runs on its own thread until the shown progress reaches 100 or the thread is
        // interrupted. Each pass re-reads the shared stores for this upload's key.
        while (!Thread.currentThread().isInterrupted()) {
            int realProgress;
            // Upload successful: animate to 100%
            if (ChatValueStore.stringValues.containsKey(taskKey)) {
                realProgress = 100;
            } else {
                Integer total = ChatValueStore.integerCache.get(taskKey);
                Integer size = ChatValueStore.integerValues.get(taskKey);
                // A missing or zero total, or a missing uploaded size, gives 0, which also avoids
                // dividing by zero.
                if (total == null || total == 0 || size == null) {
                    realProgress = 0;
                } else {
                    float p = ChatValueStore.integerValues.get(taskKey) * 100.0f / total;
                    realProgress = (int) p;
                    if (ChatValueStore.doubleValues.containsKey(taskKey)) {
                        // When an extra fraction is stored, the target blends it with the raw
                        // percent: fraction 0.5 and raw 50 give 60*0.5 + 0.4*50 = 50.
                        realProgress = (int) (60.0 * ChatValueStore.doubleValues.get(taskKey) + 0.4 * realProgress);
                    }
                    // A raw ratio that is practically complete is shown as 100%.
                    if (realProgress == 99 && p >= 99.9f) {
                        realProgress = 100;
                    }
                }
            }

            // If the target fell below what is shown, the display snaps straight down to it.
            if (progress > realProgress) {
                progress = realProgress;
                view.title = title;
                view.postInvalidate();
            }
            // Progress in between 0 and 100: smoothly approach the real progress
            if (realProgress < 100 && progress < realProgress) {
                // The step is random from 0 to 4.9, and the cast drops the fraction: 10 + 0.1*37 =
                // 13.7 becomes 13. The result is capped at the target.
                float i = progress + 0.1f * random.nextInt(50);
                progress = (int) i;
                if (progress > realProgress) {
                    progress = realProgress;
                }
                view.title = title;
                view.postInvalidate();
            }
            // Upload successful: animate to 100
            else if (realProgress == 100 && progress < realProgress) {
                // Blocks inside this pass, adding 10 to 14 per step with a 100 to 199 ms pause,
                // until 100; for example, from 50 it takes four or five steps.
                while (progress < 100) {
                    progress += 10 + random.nextInt(5);
                    if(progress > 100) {
                        progress = 100;
                    }
                    view.title = title;
                    view.postInvalidate();
                    sleepBriefly();
                }
            }
            if (progress >= 100) {
                view.title = title;
                view.postInvalidate();
            }

            if (progress >= 100) {
                // The original local path is kept, and contents becomes the URL only when one was
                // stored for the key.
                String url = ChatValueStore.getStringValue(task.contents);
                if (!TextUtils.isEmpty(url)) {
                    task.localFilePath = task.contents;
                    task.contents = url;
                }
                task.uploading = false;
                break;
            }

            sleepBriefly();
        }
    }

    public final void sleepBriefly() {
        try {
            // Restoring the interrupt flag after a sleep is interrupted makes the outer loop's
            // check fail and end the thread.
            Thread.sleep(100 + random.nextInt(100));
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }
}
