/*
 * Bridges a PendingCall status callback to a task. A failing status fails the task with an
 * ApiException. A successful one pulls the call's result, converts it and completes the task with
 * it.
 */
package app.service.ipc;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import pending.CallResult;
import pending.PendingCall;
import tasks.TaskCompletionSource;

public final class StatusTaskCallback implements PendingCall.StatusListener {
  public final PendingCall result;
  public final TaskCompletionSource completionSource;
  public final ResultTasks.ResultConverter converter;

  @Override
  public final void onResult(Status status) {
    // When switch__3() is false, ExceptionFactory makes the exception resolvable if the status
    // carries a resolution.
    if (!status.switch__3()) {
      this.completionSource.task.setException(ExceptionFactory.fromStatus(status));
    } else {
      PendingCall pendingCall = this.result;
      TimeUnit unit = TimeUnit.MILLISECONDS;
      BasePendingResult basePending = (BasePendingResult) pendingCall;
      Objects.requireNonNull(basePending);
      CallResult callResult;
      // Once the result is consumed, a second onResult on the same call fails this check with
      // IllegalStateException.
      com.google.android.gms.common.internal.Preconditions.checkState(!basePending.goto__3, "Result has already been consumed.");
      try {
        // With a zero timeout the wait does not block: if the result is not there yet, the call is
        // completed with Status.catch__3, and an interrupt completes it with Status.this__3.
        if (!basePending.for__4.await(0L, unit)) {
          basePending.for__4(Status.catch__3);
        }
      } catch (InterruptedException e) {
        basePending.for__4(Status.this__3);
      }
      com.google.android.gms.common.internal.Preconditions.checkState(basePending.new__4(), "Result is not ready.");
      callResult = basePending.goto__3();

      TaskCompletionSource source = this.completionSource;
      // The converter maps the result; with NullResultConverter the task completes with null.
      Object converted = this.converter.convert(callResult);
      source.task.setResult(converted);
    }
  }

  public StatusTaskCallback(PendingCall pendingCall, TaskCompletionSource completionSource, ResultTasks.ResultConverter converter, ResultTasks.ResultListener listener) {
    this.result = pendingCall;
    this.completionSource = completionSource;
    this.converter = converter;
  }
}
