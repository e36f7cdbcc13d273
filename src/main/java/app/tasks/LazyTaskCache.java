/*
 * Lazily loads a JSON payload on an executor and keeps the resulting Play Services Task so that
 * later callers share it. getTask starts the load through BackgroundLoader on first use or after a
 * failure. loadTask writes an extra payload and then updates the cache on success. awaitResult
 * lets a thread block on any task with a timeout. The task field is read and replaced under this
 * object's lock.
 */
package app.tasks;

import config.CacheUpdateContinuation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.billing.BackgroundLoader;

import analytics.PayloadWriteTask;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LazyTaskCache {
    /**
     * Runs each listener on whichever thread delivers it, with no hand-off to another thread.
     */
    public static final Executor directExecutor = Runnable::run;
    public static final Map<String, LazyTaskCache> instances = new HashMap<>();
    public final ExecutorService executor;
    public final ContextCache holder;
    public Task<JsonPayload> task;

    public LazyTaskCache(ExecutorService executor, ContextCache context) {
        this.executor = executor;
        this.holder = context;
        this.task = null;
    }

    // Starts a new load when there is none yet or the last one failed.
    public synchronized Task<JsonPayload> getTask() {
        // A task that is still running or has succeeded is reused. A cancelled task counts as
        // complete and unsuccessful, so it is replaced just like a failed one.
        if (task == null || (task.isComplete() && !task.isSuccessful())) {
            task = Tasks.call(executor, new BackgroundLoader(holder));
        }
        return task;
    }

    public Task<JsonPayload> loadTask(JsonPayload extra) {
        final var c = Tasks.call(executor, new PayloadWriteTask(this, extra));
        // onSuccessTask runs CacheUpdateContinuation only when the write succeeds. A failed write
        // makes the returned task fail and skips the continuation.
        return c.onSuccessTask(executor, new CacheUpdateContinuation(this, true, extra));
    }

    public static class BlockingCallback<TResult>
            implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {
        /**
         * A single count, released by whichever outcome arrives, so the waiting thread wakes on
         * success, failure or cancellation alike.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onSuccess(TResult result) {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public void onCanceled() {
            latch.countDown();
        }
    }

    public static <TResult> TResult awaitResult(final Task<TResult> task,
            final long timeout, final TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        final BlockingCallback<TResult> callback = new BlockingCallback<>();
        // The obtained task will not call onSuccess etc. directly but instead use the directExecutor.
        final Executor callingExecutor = directExecutor;
        task.addOnSuccessListener(callingExecutor, callback);
        task.addOnFailureListener(callingExecutor, callback);
        task.addOnCanceledListener(callingExecutor, callback);

        // await returns true once the latch reaches zero, so expired is true when the task
        // finished and false only when the timeout elapsed first.
        final boolean expired = callback.latch.await(timeout, unit);
        if (!expired) {
            throw new TimeoutException("Task await timed out.");
        }

        // Failure and cancellation both leave the task unsuccessful and surface here as an
        // ExecutionException wrapping getException.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }

        return task.getResult();
    }
}
