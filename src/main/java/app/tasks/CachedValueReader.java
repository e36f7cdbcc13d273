/*
 * Reads typed values out of a JSON payload that a LazyTaskCache loads in the background.
 * getPayload returns an already successful result at once while holding the cache's lock, and
 * otherwise waits up to five seconds for the cache's current or newly started load. getLong builds
 * on it and turns every failure into null. An instance only stores an executor, two caches and a
 * pending set.
 */
package app.tasks;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import org.json.JSONException;

import util.KeyedValue;

import com.google.android.gms.tasks.Task;

public class CachedValueReader {
    public final Executor executor;
    public final LazyTaskCache primaryCache;
    public final LazyTaskCache secondaryCache;
    public final Set<KeyedValue<String, JsonPayload>> pending = new HashSet<>();

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // The results of these calls are not kept.
        Charset.forName("UTF-8");
        // Flag 2 is Pattern.CASE_INSENSITIVE, so words such as YES or Off would match these
        // patterns.
        Pattern.compile("^(1|true|t|yes|y|on)$", 2);
        Pattern.compile("^(0|false|f|no|n|off|)$", 2);
    }

    public static JsonPayload getPayload(LazyTaskCache cache) {
        JsonPayload payload;
        // Locking on the cache matches LazyTaskCache.getTask, which is synchronized on the same
        // object, so task cannot be replaced between the check and getResult.
        synchronized (cache) {
            Task<JsonPayload> task = cache.task;
            if (task != null && task.isSuccessful()) {
                return cache.task.getResult();
            }
            payload = null;
        }
        try {
            // Runs outside the lock so that a five-second wait does not block other readers.
            // getTask starts a fresh load when the previous one failed.
            payload = LazyTaskCache.awaitResult(cache.getTask(), 5L, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // A failed or slow load yields null.
        }
        return payload;
    }

    public static Long getLong(LazyTaskCache cache, String key) {
        JsonPayload payload = getPayload(cache);
        if (payload == null) {
            return null;
        }
        try {
            // JSONException covers both a missing key and a value that cannot be read as a long,
            // so either case gives null.
            return payload.json.getLong(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public CachedValueReader(Executor executor, LazyTaskCache primaryCache, LazyTaskCache secondaryCache) {
        this.executor = executor;
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
    }
}
