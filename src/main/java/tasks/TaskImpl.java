/*
 * Implements Task with state written once. The first of setResult, setException, trySetCanceled or
 * TaskCompletionSource to take lock sets completed. Any later attempt throws CompletionException
 * or, for the try methods, returns false. Each registration wraps the listener or continuation in
 * a ListenerForwarder or ContinuationRunner and adds it to listenerQueue. It then calls
 * notifyListeners, which flushes the queue at once only if the task is already complete; otherwise
 * the completing method flushes after releasing the lock. Activity-bound listeners are also
 * registered with StopCallback, so the activity's stop cancels them. Results are read through
 * getResult, which rethrows cancellation and wraps failures.
 */
package tasks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import util.ListenerQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Default implementation for {@link Task}
 *
 */
public final class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Guards completed, result and exception. TaskCompletionSource also locks on it when it
     * completes the task directly.
     */
    @NonNull
    public final Object lock = new Object();

    /**
     * Holds the wrapped listeners and continuations. Every completion path, and every registration
     * on an already complete task, passes this task to its flush.
     */
    @NonNull
    public final ListenerQueue listenerQueue = new ListenerQueue(1);

    /**
     * Set once under lock and never reset. It is checked by every completion path before writing.
     */
    public boolean completed;
    /**
     * Volatile so that isCanceled can read it without the lock. It is only set, together with
     * completed, in trySetCanceled.
     */
    public volatile boolean cancelled;

    /**
     * At most one of result and exception is written per task, under lock, before the queue is
     * flushed.
     */
    public TResult result;
    public Exception exception;

    @Nullable
    @Override
    public final TResult getResult() {
        // The order of checks matters. An incomplete task throws IllegalStateException from
        // checkState. Cancellation wins over failure. A failure is wrapped in WrappedException.
        // Only success returns result, which may be null.
        synchronized (lock) {
            com.google.android.gms.common.internal.Preconditions.checkState(completed,
                    "Task is not yet complete");
            if (cancelled) {
                throw new CancellationException("Task is already canceled.");
            }

            if (exception != null) {
                throw new WrappedException(exception);
            }
            return result;
        }
    }

    @Override
    public final <X extends Throwable> TResult getResult(@NonNull Class<X> excType) throws X {
        synchronized (lock) {
            com.google.android.gms.common.internal.Preconditions.checkState(completed,
                    "Task is not yet complete");
            if (cancelled) {
                throw new CancellationException("Task is already canceled.");
            }

            // Example: if the task failed with an IOException and excType is IOException.class,
            // that same exception is rethrown. With any other type it falls through and is
            // wrapped. A null exception never matches isInstance.
            if (excType.isInstance(exception)) {
                throw excType.cast(exception);
            }

            if (exception != null) {
                throw new WrappedException(exception);
            }
            return result;
        }
    }

    @Nullable
    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // Example: after trySetCanceled, completed and cancelled are both true, so this
            // returns false even though exception is null.
            return completed && !cancelled && exception == null;
        }
    }

    @Override
    public final boolean isCanceled() {
        // Reads the volatile flag without taking the lock.
        return cancelled;
    }


    /**
     * Called from setResult and setException while lock is held. The nested isComplete,
     * getException, isSuccessful and getResult calls re-enter the same monitor, which Java allows.
     * Example: a task that completed with result 5 and then gets setResult again throws
     * CompletionException "Complete with: result 5" with a null cause. A failed task gives
     * "Complete with: failure" with its exception as the cause.
     */
    public final void throwIfCompleted() {
        if (completed) {
            IllegalStateException completionException;
            if (isComplete()) {
                Exception exception = getException();
                final String detail;
                if (exception != null) {
                    detail = "failure";
                } else if (isSuccessful()) {
                    detail = "result " + getResult();
                } else if (isCanceled()) {
                    // A cancelled task has no exception and isn't successful, so it reaches this
                    // branch.
                    detail = "cancellation";
                } else {
                    detail = "unknown issue";
                }
                completionException =
                        new CompletionException("Complete with: " + detail, exception);
            } else {
                completionException =
                        new IllegalStateException(
                                "DuplicateTaskCompletionException can only be created from completed"
                                        + " Task.");
            }
            throw completionException;
        }
    }

    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(
            @NonNull Continuation<TResult, TContinuationResult> continuation) {
        // Without an executor, the continuation goes through the main thread executor, which posts
        // it to a handler on the main looper.
        return continueWith(TaskExecutors.mainThreadExecutor, continuation);
    }

    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(
            @NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation) {
        // The returned task is the continuation's, not this one; the runner completes it later.
        // Adding the runner before notifyListeners means it is already in the queue when a
        // completed task flushes.
        final TaskImpl<TContinuationResult> task = new TaskImpl<>();
        listenerQueue.add(new ContinuationRunner<>(executor, continuation, task, 0));
        notifyListeners();
        return task;
    }

    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(
            @NonNull Executor executor, @NonNull Continuation<TResult, Task<TContinuationResult>> continuation) {
        final TaskImpl<TContinuationResult> task = new TaskImpl<>();
        // Same as continueWith, except that mode 1 makes the runner use the other TaskRunner
        // constructor.
        listenerQueue.add(new ContinuationRunner<>(executor, continuation, task, 1));
        notifyListeners();
        return task;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnSuccessListener(@NonNull Activity activity,
                                                    @NonNull ResultListener<? super TResult> listener) {
        // The Activity overloads always use the main thread executor and also register the
        // forwarder with that activity's StopCallback. Once the activity stops, the forwarder's
        // listener is nulled and later completion delivers nothing to it.
        final ListenerForwarder<TResult> forwarder = new ListenerForwarder<>(TaskExecutors.mainThreadExecutor,
                listener);
        listenerQueue.add(forwarder);
        StopCallback.get(activity).addListener(forwarder);
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnCanceledListener(@NonNull Executor executor,
                                                     @NonNull OnCanceledListener listener) {
        // The forwarder is queued first, then flushed if the task is already complete. This order
        // puts it in the queue before any flush runs.
        listenerQueue.add(new ListenerForwarder<>(executor, listener));
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnSuccessListener(@NonNull Executor executor,
                                                    @NonNull ResultListener<? super TResult> listener) {
        listenerQueue.add(new ListenerForwarder<>(executor, listener));
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        // Delegates with the main thread executor; the delegate returns this, so the same object
        // comes back either way.
        addOnCompleteListener(TaskExecutors.mainThreadExecutor, listener);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnCompleteListener(@NonNull Activity activity,
                                                     @NonNull OnCompleteListener<TResult> listener) {
        final ListenerForwarder<TResult> forwarder = new ListenerForwarder<>(TaskExecutors.mainThreadExecutor,
                listener);
        listenerQueue.add(forwarder);
        StopCallback.get(activity).addListener(forwarder);
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnCompleteListener(@NonNull Executor executor,
                                                     @NonNull OnCompleteListener<TResult> listener) {
        listenerQueue.add(new ListenerForwarder<>(executor, listener));
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnFailureListener(@NonNull Activity activity,
                                                    @NonNull FailureListener listener) {
        final ListenerForwarder<TResult> forwarder = new ListenerForwarder<>(TaskExecutors.mainThreadExecutor, listener);
        listenerQueue.add(forwarder);
        StopCallback.get(activity).addListener(forwarder);
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            @NonNull SuccessContinuation<TResult, TContinuationResult> continuation) {
        // The continuation runs on the main thread executor when no executor is given.
        return onSuccessTask(TaskExecutors.mainThreadExecutor, continuation);
    }

    @NonNull
    @Override
    public final Task<TResult> addOnFailureListener(@NonNull Executor executor,
                                                    @NonNull FailureListener listener) {
        listenerQueue.add(new ListenerForwarder<>(executor, listener));
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            @NonNull Executor executor, @NonNull SuccessContinuation<TResult, TContinuationResult> continuation) {
        // This builds a kind 4 forwarder: the continuation and the new task travel in its lock and
        // listener fields.
        final TaskImpl<TContinuationResult> task = new TaskImpl<>();
        listenerQueue.add(new ListenerForwarder<>(executor, continuation, task));
        notifyListeners();
        return task;
    }

    /**
     * Completes this Task as canceled.
     *
     * <p>Canceling the Task after it's completed does not change the result and has no effect.
     *
     * @return false if this task has already completed, true otherwise.
     */
    public final boolean trySetCanceled() {
        // Returns false instead of throwing when the task is already complete. A second
        // cancellation, or a cancel after a result, changes nothing.
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            cancelled = true;
        }
        // Flushes after leaving the lock, so the lock is not held while the queue is processed.
        listenerQueue.flush(this);
        return true;
    }

    /**
     * Sets the {@code exception} as the cause of this Task's failure.
     *
     * <p>This method should be called either with {@code exception} or a non-null {@code result}.
     *
     * @throws IllegalStateException    if this task is already completed.
     */
    public final void setException(@NonNull Exception exception) {
        // A null exception fails here with NullPointerException before any state changes.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            // The check and the writes sit in one locked block, so only one of two racing
            // completions wins. A later setResult or setException throws CompletionException; a
            // later trySetCanceled returns false.
            throwIfCompleted();
            completed = true;
            this.exception = exception;
        }
        listenerQueue.flush(this);
    }

    /**
     * Sets the {@code result} that this Task should complete with.
     *
     * <p>This method should be called either with a {@code result} or a non-null {@code exception}.
     *
     * @throws IllegalStateException if this task is already completed.
     */
    public final void setResult(@Nullable TResult result) {
        // A null result is allowed and counts as success; getResult then returns null.
        synchronized (lock) {
            throwIfCompleted();
            completed = true;
            this.result = result;
        }
        listenerQueue.flush(this);
    }

    public final void notifyListeners() {
        synchronized (lock) {
            // Not complete yet, so the entries stay queued until the completing method flushes.
            if (!completed) {
                return;
            }
        }
        listenerQueue.flush(this);
    }

    /**
     * Lifecycle callback, registered once per activity, that cancels the listeners added to it.
     */
    public static class StopCallback extends LifecycleCallback {

        /**
         * Holds weak references, so this list alone doesn't keep forwarders reachable. Collected
         * entries come back null and are skipped in onStop.
         */
        @NonNull
        public final List<WeakReference<CancellableListener<?>>> callbacks = new ArrayList<>();

        public StopCallback(@NonNull LifecycleFragment lifecycleFragment) {
            super(lifecycleFragment);
            // Registering under a fixed key in the constructor is what lets get find this instance
            // on later calls for the same activity.
            lifecycleFragment.addCallback("TaskOnStopCallback", this);
        }

        @NonNull
        public static StopCallback get(@NonNull Activity activity) {
            final LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
            final StopCallback callback = fragment.getCallbackOrNull("TaskOnStopCallback",
                    StopCallback.class);
            // Returns the existing callback, or creates one whose constructor registers it, so
            // repeated calls for an activity reuse it.
            return callback == null ? new StopCallback(fragment) : callback;
        }

        public final <T> void addListener(@NonNull CancellableListener<T> listener) {
            // Locks on the list itself, as onStop does, so an add never overlaps the iteration.
            synchronized (callbacks) {
                callbacks.add(new WeakReference<>(listener));
            }
        }

        /**
         * Stops and removes all the callbacks.
         *
         * <p>Stopping a callback discards the listener. Any completion from the task won't trigger the
         * listener if stopped before.
         */
        @Override
        public void onStop() {
            synchronized (callbacks) {
                for (WeakReference<CancellableListener<?>> weakRef : callbacks) {
                    CancellableListener<?> listener = weakRef.get();
                    if (listener != null) {
                        // TaskImpl only adds forwarders of kinds 1 to 3 here, and their cancel
                        // just nulls the held listener.
                        listener.cancel();
                    }
                }

                // The list is cleared after a stop, so listeners registered before it are dropped
                // for good, and later registrations start a new list.
                callbacks.clear();
            }
        }
    }

}
