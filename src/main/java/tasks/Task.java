/*
 * Abstract contract for one asynchronous result: state queries, result access, listener
 * registration and continuation chaining. Subclasses must supply the abstract members: the state
 * checks, both getResult forms, getException, and the success and failure listener methods. Every
 * other registration or chaining method defaults to throwing UnsupportedOperationException, so a
 * subclass that doesn't override it rejects that call. In TaskImpl, listener methods return the
 * same task for chaining, while continuation methods return a new task.
 */
package tasks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    /**
     * The overloads without an executor have no working default either. TaskImpl sends them to the
     * main thread executor.
     */
    public <TContinuationResult> @NonNull Task<TContinuationResult> continueWith(@NonNull Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    /**
     * A failure listener is only meant for a task that ends with an exception, not for one that is
     * cancelled.
     */
    public abstract @NonNull Task<TResult> addOnFailureListener(@NonNull Executor executor,
                                                                 @NonNull FailureListener listener);

    public <TContinuationResult> @NonNull Task<TContinuationResult> continueWithTask(
            @NonNull Executor executor, @NonNull Continuation<TResult, Task<TContinuationResult>> continuation) {
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    /**
     * Returns null unless the task failed. A cancelled task and a successful one both give null
     * here.
     */
    public abstract @Nullable Exception getException();

    public
    abstract @Nullable
    TResult getResult();

    public @NonNull Task<TResult> addOnCanceledListener(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented");
    }

    /**
     * In TaskImpl, the Activity overloads tie the listener to that activity, and its stop discards
     * the listener.
     */
    public abstract @NonNull Task<TResult> addOnSuccessListener(@NonNull Activity activity, @NonNull ResultListener<? super TResult> listener);

    /**
     * Lets a caller get an expected exception type back as itself instead of wrapped. TaskImpl
     * checks cancellation before this.
     */
    public abstract <X extends Throwable> TResult getResult(@NonNull Class<X> excType) throws X;

    public @NonNull Task<TResult> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public abstract @NonNull Task<TResult> addOnSuccessListener(@NonNull Executor executor, @NonNull ResultListener<? super TResult> listener);

    public @NonNull Task<TResult> addOnCompleteListener(@NonNull Activity activity, @NonNull OnCompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    /**
     * The success continuation returns a Task rather than a value. In TaskImpl the chained task
     * completes from that continuation's outcome.
     */
    public <TContinuationResult> @NonNull Task<TContinuationResult> onSuccessTask(
            @NonNull Executor executor, @NonNull SuccessContinuation<TResult, TContinuationResult> success) {
        throw new UnsupportedOperationException("onSuccessTask is not implemented");

    }

    public <TContinuationResult> @NonNull Task<TContinuationResult> onSuccessTask(
            @NonNull SuccessContinuation<TResult, TContinuationResult> success) {
        throw new UnsupportedOperationException("onSuccessTask is not implemented");

    }

    public @NonNull Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");

    }

    /**
     * A cancelled task is both complete and canceled, but not successful.
     */
    public abstract boolean isCanceled();

    public <TContinuationResult> @NonNull Task<TContinuationResult> continueWith(
            @NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("continueWith is not implemented");

    }

    /**
     * True for any outcome: result, failure or cancellation.
     */
    public abstract boolean isComplete();

    public abstract @NonNull Task<TResult> addOnFailureListener(@NonNull Activity activity, @NonNull FailureListener listener);

    /**
     * True only for a completed task that has neither a cancellation nor an exception.
     */
    public abstract boolean isSuccessful();
}
