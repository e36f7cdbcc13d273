/*
 * Background thread that, every flushIntervalMs, takes up to batchSize queued events from
 * EventTracker.pendingEvents and passes them to EventUploader.upload. An empty batch makes the
 * uploader retry a stored failed batch instead.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Objects;

public class UploadWorker extends Thread {
    public final Uploader uploader;

    public UploadWorker(Uploader uploader, Sink sink) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        while (true) {
            if (EventTracker.pendingEvents.isEmpty()) {
                Objects.requireNonNull(this.uploader);
            }
            try {
                Thread.sleep(EventTracker.flushIntervalMs);
                try {
                    ArrayList<String> batch = new ArrayList<>(EventTracker.batchSize);
                    if (!EventTracker.pendingEvents.isEmpty()) {
                        // For example, 250 queued events with batchSize 100 are sent over three
                        // rounds as 100, 100 and 50.
                        int min = Math.min(EventTracker.pendingEvents.size(), EventTracker.batchSize);
                        for (int i = 0; i < min; i++) {
                            batch.add(EventTracker.pendingEvents.poll());
                        }
                    }
                    ((EventUploader) this.uploader).upload(batch);
                } catch (Exception e) {
                    // upload errors are ignored; the next round tries again
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag, then ends the loop and the thread.
                interrupt();
                return;
            }
        }
    }
}
