/*
 * Runs one deferred step of task handling, picked by the kind number that each constructor
 * overload sets. The steps are: cancel an unfinished future and run a timeout callback, run a
 * continuation on a finished task, hand a finished task's outcome to a registered listener, or run
 * a Callable to complete a task. Every constructor fills the same two fields, payload and target,
 * whose types depend on kind, and run casts them back to match. When a continuation returns
 * another task, the runner or forwarder is added as that task's listener on the main-thread
 * executor, so its outcome is passed on later.
 */
package app.billing;

import android.util.Log;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import callbacks.ProviderArgs;
import callbacks.OnSuccessMarker;
import callbacks.OnCompleteMarker;

/**
 * Runnable that performs one of several tasks, selected by {@link #kind}. R8 merged it from many
 * libraries' runnables; this keeps the future timeout (4) and the task listener and continuation
 * runs of the tasks package (19 to 25). The billing-service, datatransport, messenger, sign-in,
 * measurement, Firebase components and event bus kinds (0 to 3, 5 to 18, 26 to 29) were taken out:
 * their types are internals of served or left-out libraries and nothing in the tree creates them.
 */
public class TaskRunner implements Runnable {
    /**
     * Final and set only by the constructor overload, so run always takes the same branch for a
     * given instance; a value outside 4 and 19 to 25 makes run do nothing.
     */
    public final int kind;
    /**
     * Holds the object acted upon: a Runnable, a ContinuationRunner, a ListenerForwarder or a
     * Callable, depending on kind.
     */
    public final Object payload;
    /**
     * Holds the Future or task the step reads or completes; for kind 25 it is the TaskImpl that
     * receives the Callable's outcome.
     */
    public final Object target;

    private final void deliverSuccess() {
        // The null check and the call are made under one lock, so code that clears listener under
        // the same lock cannot slip between them.
        synchronized (((tasks.ListenerForwarder) this.payload).lock) { // kind == 23
            tasks.ListenerForwarder forwarder = (tasks.ListenerForwarder) this.payload;
            if (forwarder.listener != null) {
                ((tasks.ResultListener) forwarder.listener).onSuccess(((tasks.Task) this.target).getResult());
            }
        }
    }

    private final void deliverFailure() {
        synchronized (((tasks.ListenerForwarder) this.payload).lock) { // kind == 22
            tasks.ListenerForwarder forwarder = (tasks.ListenerForwarder) this.payload;
            if (forwarder.listener != null) {
                tasks.FailureListener failureListener = (tasks.FailureListener) forwarder.listener;
                Exception taskException = ((tasks.Task) this.target).getException();
                // A failure delivery expects the task to carry an exception; if it is null, this
                // throws NullPointerException while the lock is still held, and the listener is
                // never called.
                Objects.requireNonNull(taskException, "null reference");
                failureListener.onFailure(taskException);
            }
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4: {
                // Cancelling only an unfinished future means a result that arrived just before the
                // timeout is kept and the callback is skipped.
                if (!((Future) this.target).isDone() && !((Future) this.target).isCancelled()) {
                    ((Future) this.target).cancel(true);
                    // The return value is discarded, so this line has no effect on control flow.
                    Log.isLoggable("BillingClient", 5);
                    Runnable onTimeoutTask = (Runnable) this.payload;
                    if (onTimeoutTask != null) {
                        onTimeoutTask.run();
                    }
                }
                return;
            }
            case 19: {
                // A cancelled source task cancels the dependent task without calling the
                // continuation at all.
                if (((tasks.Task) this.target).isCanceled()) {
                    ((tasks.ContinuationRunner) this.payload).task.trySetCanceled();
                    return;
                }
                Object result;
                try {
                    result = ((tasks.ContinuationRunner) this.payload).continuation.then((tasks.Task) this.target);
                } catch (tasks.WrappedException e) {
                    // A WrappedException is unwrapped so the dependent task fails with the
                    // original Exception; if the cause is missing or not an Exception, the wrapper
                    // itself becomes the failure.
                    if (e.getCause() instanceof Exception) {
                        ((tasks.ContinuationRunner) this.payload).task.setException((Exception) e.getCause());
                        return;
                    }
                    ((tasks.ContinuationRunner) this.payload).task.setException(e);
                    return;
                } catch (Exception exception) {
                    ((tasks.ContinuationRunner) this.payload).task.setException(exception);
                    return;
                }
                ((tasks.ContinuationRunner) this.payload).task.setResult(result);
                return;
            }
            case 20: {
                tasks.Task continuationTask;
                try {
                    // Unlike kind 19, this does not check for cancellation first: the continuation
                    // decides what to do with a cancelled source and returns a task of its own.
                    continuationTask = (tasks.Task) ((tasks.ContinuationRunner) this.payload).continuation.then((tasks.Task) this.target);
                } catch (tasks.WrappedException e) {
                    if (e.getCause() instanceof Exception) {
                        ((tasks.ContinuationRunner) this.payload).task.setException((Exception) e.getCause());
                        return;
                    }
                    ((tasks.ContinuationRunner) this.payload).task.setException(e);
                    return;
                } catch (Exception exception) {
                    ((tasks.ContinuationRunner) this.payload).task.setException(exception);
                    return;
                }
                // A null task would give nothing to listen to, so the dependent task is failed at
                // once instead of waiting forever.
                if (continuationTask == null) {
                    ((tasks.ContinuationRunner) this.payload).task.setException(new NullPointerException("Continuation returned null"));
                } else {
                    Executor executor = tasks.TaskExecutors.mainThreadExecutor;
                    // Registering the runner for success, failure and cancellation makes it
                    // receive whichever outcome the returned task reaches.
                    continuationTask.addOnSuccessListener(executor, (tasks.ContinuationRunner) this.payload);
                    continuationTask.addOnFailureListener(executor, (tasks.ContinuationRunner) this.payload);
                    continuationTask.addOnCanceledListener(executor, (tasks.ContinuationRunner) this.payload);
                }
                return;
            }
            case 21: {
                synchronized (((tasks.ListenerForwarder) this.payload).lock) {
                    tasks.ListenerForwarder forwarder = (tasks.ListenerForwarder) this.payload;
                    if (forwarder.listener != null) {
                        ((tasks.OnCompleteListener) forwarder.listener).onComplete((tasks.Task) this.target);
                    }
                }
                return;
            }
            case 22: {
                deliverFailure();
                return;
            }
            case 23: {
                deliverSuccess();
                return;
            }
            case 24: {
                tasks.Task continuationTask;
                try {
                    // For this kind the forwarder's lock field holds the SuccessContinuation and
                    // its listener field holds the TaskImpl to complete; the continuation is fed
                    // the source task's result, not the task.
                    continuationTask = ((tasks.SuccessContinuation) ((tasks.ListenerForwarder) this.payload).lock)
                            .then(((tasks.Task) this.target).getResult());
                } catch (tasks.WrappedException e) {
                    if (e.getCause() instanceof Exception) {
                        ((tasks.ListenerForwarder) this.payload).onFailure((Exception) e.getCause());
                        return;
                    }
                    ((tasks.TaskImpl) ((tasks.ListenerForwarder) this.payload).listener).setException(e);
                    return;
                } catch (CancellationException e) {
                    ((tasks.TaskImpl) ((tasks.ListenerForwarder) this.payload).listener).trySetCanceled();
                    return;
                } catch (Exception exception) {
                    ((tasks.TaskImpl) ((tasks.ListenerForwarder) this.payload).listener).setException(exception);
                    return;
                }
                if (continuationTask == null) {
                    tasks.ListenerForwarder forwarder = (tasks.ListenerForwarder) this.payload;
                    ((tasks.TaskImpl) forwarder.listener).setException(new NullPointerException("Continuation returned null"));
                } else {
                    Executor executor = tasks.TaskExecutors.mainThreadExecutor;
                    continuationTask.addOnSuccessListener(executor, (tasks.ListenerForwarder) this.payload);
                    continuationTask.addOnFailureListener(executor, (tasks.ListenerForwarder) this.payload);
                    continuationTask.addOnCanceledListener(executor, (tasks.ListenerForwarder) this.payload);
                }
                return;
            }
            case 25: {
                // Whatever call returns, null included, becomes the task's result.
                try {
                    ((tasks.TaskImpl) this.target).setResult(((Callable) this.payload).call());
                } catch (Exception task) {
                    ((tasks.TaskImpl) this.target).setException(task);
                } catch (Throwable thrown) {
                    ((tasks.TaskImpl) this.target).setException(new RuntimeException(thrown));
                }
                return;
            }
        }
    }

    /**
     * The Future is cancelled only when run executes while it is still unfinished; the runnable
     * may be null.
     */
    public TaskRunner(Future future, Runnable runnable) {
        this.kind = 4;
        this.target = future;
        this.payload = runnable;
    }

    public TaskRunner(tasks.ContinuationRunner runner, tasks.Task task) {
        this.kind = 19;
        this.payload = runner;
        this.target = task;
    }

    /**
     * The marker argument is never read; it only tells this overload apart, giving kind 20 instead
     * of 19.
     */
    public TaskRunner(tasks.ContinuationRunner runner, tasks.Task task, ProviderArgs marker) {
        this.kind = 20;
        this.payload = runner;
        this.target = task;
    }

    public TaskRunner(tasks.ListenerForwarder forwarder, tasks.Task task) {
        this.kind = 21;
        this.payload = forwarder;
        this.target = task;
    }

    /**
     * Kinds 21 to 24 share the forwarder and task roles; only the unread marker type, or its
     * absence, picks which delivery run performs.
     */
    public TaskRunner(tasks.ListenerForwarder forwarder, tasks.Task task, ProviderArgs marker) {
        this.kind = 22;
        this.payload = forwarder;
        this.target = task;
    }

    public TaskRunner(tasks.ListenerForwarder forwarder, tasks.Task task, OnSuccessMarker marker) {
        this.kind = 23;
        this.payload = forwarder;
        this.target = task;
    }

    public TaskRunner(tasks.ListenerForwarder forwarder, tasks.Task task, OnCompleteMarker marker) {
        this.kind = 24;
        this.payload = forwarder;
        this.target = task;
    }

    /**
     * run completes the given task with the callable's result or its thrown failure, so the task
     * is settled exactly once by this runner.
     */
    public TaskRunner(tasks.TaskImpl task, Callable callable) {
        this.kind = 25;
        this.target = task;
        this.payload = callable;
    }
}
