package config;

import app.tasks.JsonPayload;
import app.tasks.LazyTaskCache;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The second step of LazyTaskCache.loadTask, once the payload is on disk: when updateCache is set,
 * the cache's task becomes the written payload; the step's result is the payload.
 */
public class CacheUpdateContinuation implements SuccessContinuation<Void, JsonPayload> {
    public final LazyTaskCache cache;
    public final boolean updateCache;
    public final JsonPayload payload;

    public CacheUpdateContinuation(LazyTaskCache cache, boolean updateCache, JsonPayload payload) {
        this.cache = cache;
        this.updateCache = updateCache;
        this.payload = payload;
    }

    @Override
    public Task<JsonPayload> then(Void written) {
        Task<JsonPayload> result = Tasks.forResult(payload);
        if (updateCache) {
            synchronized (cache) {
                cache.task = result;
            }
        }
        return result;
    }
}
