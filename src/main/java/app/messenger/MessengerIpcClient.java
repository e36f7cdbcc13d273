package app.messenger;

import android.content.Context;
import android.util.Log;

import c4.NamedThreadFactory;
import tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Process-wide client that queues requests onto a Connection.
 */
public final class MessengerIpcClient {
    public static MessengerIpcClient instance;
    public final Context appContext;
    public final ScheduledExecutorService executor;
    public int nextId = 1;
    public Connection queue = new Connection(this, null);

    public MessengerIpcClient(Context context,
                               ScheduledExecutorService scheduledExecutorService) {
        this.executor = scheduledExecutorService;
        // Keeps the application context, so no Activity or Service outlives its lifecycle through
        // the singleton.
        this.appContext = context.getApplicationContext();
    }

    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) {
            // One scheduled thread serves every request. The unconfigurable wrapper stops callers
            // from resizing or reconfiguring that pool.
            instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
        }
        return instance;
    }

    public final synchronized <T> Task<T> send(PendingRequest<T> request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String.valueOf(request);
        }
        // When the current Connection refuses the request, a new one replaces it and takes the
        // request. The method is synchronized so this swap cannot race.
        if (!this.queue.add(request)) {
            this.queue = new Connection(this, null);
            this.queue.add(request);
        }
        return request.completionSource.task;
    }
}
