/*
 * Serializes a payload to JSON and writes it as UTF-8 bytes into the app-private file named by the
 * cache holder's key. It runs as a Callable, returns null and passes any IO or encoding failure to
 * its caller.
 */
package analytics;

import app.tasks.ContextCache;
import app.tasks.JsonPayload;
import app.tasks.LazyTaskCache;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Writes a payload to its cache's file (the first step of LazyTaskCache.loadTask). */
public class PayloadWriteTask implements Callable<Void> {
    public final LazyTaskCache cache;
    public final JsonPayload payload;

    public PayloadWriteTask(LazyTaskCache cache, JsonPayload payload) {
        this.cache = cache;
        this.payload = payload;
    }

    @Override
    public Void call() throws Exception {
        ContextCache holder = cache.holder;
        // Tasks sharing one holder write in turn, so their bytes never interleave in the file.
        synchronized (holder) {
            // Mode 0 is MODE_PRIVATE, which truncates the file, so each write replaces the earlier
            // content.
            try (FileOutputStream out = holder.context.openFileOutput(holder.key, 0)) {
                out.write(payload.toJson().toString().getBytes("UTF-8"));
            }
        }
        return null;
    }
}
