/*
 * Queued listener that filters a source task's completion by outcome. It forwards the completion,
 * through a runnable handed to its executor, to one user listener or to a success continuation.
 * The kind fixed by the constructor decides both the filter in onComplete and whether cancel is
 * allowed. For kinds 0 to 3, cancel clears the held listener under lock, and onComplete then
 * dispatches nothing. Kind 4 holds the continuation and its result task instead, and its
 * onSuccess, onFailure and onCanceled complete that task.
 */
package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.BillingRunnable;
import app.billing.TaskRunner;

import callbacks.ProviderArgs;
import callbacks.OnSuccessMarker;
import callbacks.OnCompleteMarker;

import java.util.concurrent.Executor;

public final class ListenerForwarder<TResult> implements CancellableListener<TResult>, OnCanceledListener, FailureListener,
        ResultListener
{
    /**
     * The kinds are: 0 cancel listener, 1 complete listener, 2 failure listener, 3 success
     * listener, 4 success continuation. It is set once, by whichever constructor ran.
     */
    public final int kind;
    @NonNull
    public final Executor executor;
    // A lock for kinds 0 to 3, the continuation for kind 4
    @NonNull
    public final Object lock;
    // The listener for kinds 0 to 3, the continuation's task for kind 4
    @Nullable
    public Object listener;

    public ListenerForwarder(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        kind = 0;
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerForwarder(@NonNull Executor executor, @NonNull ResultListener listener) {
        kind = 3;
        lock = new Object();
        this.executor = executor;

        this.listener = listener;
    }


    public ListenerForwarder(@NonNull Executor executor, @NonNull FailureListener listener) {
        kind = 2;
        lock = new Object();
        this.executor = executor;

        this.listener = listener;
    }

    public ListenerForwarder(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener) {
        kind = 1;
        lock = new Object();
        this.executor = executor;

        this.listener = listener;
    }

    /**
     * For kind 4 the continuation is kept in lock and the result task in listener, which is what
     * lets the callbacks below cast listener to TaskImpl. No separate lock object is made because
     * cancel is not supported for this kind.
     */
    public ListenerForwarder(@NonNull Executor executor, @NonNull SuccessContinuation<TResult,
            ?> continuation, @NonNull TaskImpl<?> task) {
        kind = 4;
        this.executor = executor;
        lock = continuation;
        listener = task;
    }


    @Override
    public final void cancel() {
        // Kinds 0 to 3 null the listener under its lock, so a later onComplete finds it gone and
        // returns. Kind 4 throws, so only forwarders of kinds 0 to 3 may be registered with a stop
        // callback.
        switch (kind) {
            case 0:

                synchronized (lock) {
                    listener = null;
                }

                return;

            case 1:

                synchronized (lock) {
                    listener = null;
                }

                return;

            case 2:

                synchronized (lock) {
                    listener = null;
                }

                return;

            case 3:

                synchronized (lock) {
                    listener = null;
                }

                return;

            default:
                throw new UnsupportedOperationException();
        }
    }


    @SuppressWarnings("FutureReturnValueIgnored")
    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // Each branch checks the outcome first, then the listener under the lock, and only then
        // hands a runnable to the executor. The executor call happens outside the lock.
        switch (kind) {
            case 0:
                // Kind 0 dispatches only for a cancelled task; any other outcome returns silently.
                if (task.isCanceled()) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }

                    executor.execute(new BillingRunnable(this));
                }

                return;

            case 1:

                // Kind 1 dispatches for every outcome, unless cancel has already cleared the
                // listener.
                synchronized (lock) {
                    if (listener == null) {
                        return;
                    }
                }

                executor.execute(new TaskRunner(this, task));

                return;

            case 2:

                // Kind 2 dispatches only on failure. For a completed task, "not successful and not
                // cancelled" leaves only the case where an exception was set.
                if (!task.isSuccessful() && !task.isCanceled()) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }

                    executor.execute(new TaskRunner(this, task, (ProviderArgs) null));
                }

                return;

            case 3:

                // Kind 3 dispatches only when isSuccessful holds: complete, not cancelled and
                // without an exception.
                if (task.isSuccessful()) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }

                    executor.execute(new TaskRunner(this, task, (OnSuccessMarker) null));
                }

                return;

            default:
                // Kind 4 has no listener to check, so it posts its TaskRunner on every outcome.
                executor.execute(new TaskRunner(this, task, (OnCompleteMarker) null));

                return;
        }
    }

    /**
     * Only meaningful for kind 4, where listener holds the continuation's TaskImpl. For kinds 0 to
     * 3, listener holds a user listener instead.
     */
    @Override
    public void onSuccess(Object o) {
        ((TaskImpl)listener).setResult(o);
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        ((TaskImpl)listener).setException(e);
    }

    /**
     * Uses trySetCanceled, so a continuation task that is already complete keeps its outcome.
     */
    @Override
    public void onCanceled() {
        ((TaskImpl)listener).trySetCanceled();
    }
}
