/*
 * Queued listener that runs a Continuation on the given executor once the source task completes.
 * It then completes its own TaskImpl through the success, failure and cancel callbacks. The mode
 * is 0 from continueWith and 1 from continueWithTask, and it picks which TaskRunner constructor
 * wraps the work. Calling cancel throws, so this runner can't be handed to an activity stop
 * callback.
 */
package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.TaskRunner;

import java.util.concurrent.Executor;

public final class ContinuationRunner<TResult, TContinuationResult> implements CancellableListener<TResult>, OnCanceledListener, FailureListener,
        ResultListener
{
    // 0 for continueWith, 1 for continueWithTask
    public final int mode;
    @Nullable
    public final Continuation<TResult, TContinuationResult> continuation;
    @NonNull
    public final Executor executor;
    @NonNull
    public final TaskImpl<TContinuationResult> task;
    

    public ContinuationRunner(@NonNull Executor executor, @NonNull Continuation continuation,
                              @NonNull TaskImpl task, int mode) {
        super();
        this.mode = mode;
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
        

    }

    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("FutureReturnValueIgnored")
    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // Mode 0 uses the two-argument TaskRunner, and any other mode uses the three-argument one
        // with a null third argument. With the direct executor the runnable runs right away on the
        // completing thread; with the main thread executor it is posted.
        switch (mode) {
            case 0:
                executor.execute(new TaskRunner(this, task));
                return;

            default:
                executor.execute(new TaskRunner(this, task, null));
                return;
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Completes the continuation's own task. The cast is unchecked, and setResult throws
        // CompletionException if that task is already complete.
        task.setResult((TContinuationResult) o);
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        task.setException(e);
    }


    @Override
    public void onCanceled() {
        // Unlike onSuccess and onFailure, this doesn't throw on a second completion, because
        // trySetCanceled just returns false.
        task.trySetCanceled();
    }
}
