/*
 * Runnable with three jobs chosen by the constructor, which reuses the same four slots (number,
 * owner, argument, extra) for different types per mode. Mode 0 hands a BillingResult and string to
 * a ResponseCallback. Mode 1 runs one retry step, queueing a DialogTask when offline or attempting
 * directly when online, then runs a completion callback. Mode 2 completes a measurement intent for
 * a start id.
 */
package app.billing;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.measurement.internal.zzjl;

import analytics.JobCallback;
import app.messenger.ipc.IpcLog;
import app.retry.RetryTask;
import app.scheduler.RetryException;
import app.scheduler.TaskScheduler;
import app.state.RetryState;
import app.store.TaskTarget;
import app.task.TaskWrapper;

public final class ServiceTask implements Runnable {
    /**
     * Set by the constructor; run() treats any value other than 0 and 1 as the intent-completion
     * job.
     */
    public final int mode;
    public final int number;
    public final Object owner;
    public final Object argument;
    public final Object extra;

    /**
     * Only when the owner's JobCallback reports the start id as running does this log and pass the
     * intent to handleIntent; otherwise nothing happens.
     */
    private void completeIntent() {
        zzjl zzjlVar = (zzjl) this.owner;
        int startId = this.number;
        com.google.android.gms.measurement.internal.if__2 logger = (com.google.android.gms.measurement.internal.if__2) this.argument;
        Intent intent = (Intent) this.extra;
        if (((JobCallback) zzjlVar.do__5).isJobRunning(startId)) {
            logger.throw__3.if__4("Local AppMeasurementService processed last upload request. StartId", startId);
            zzjlVar.for__4().throw__3.do__5("Completed wakeful intent.");
            ((JobCallback) zzjlVar.do__5).handleIntent(intent);
        }
    }

    @Override
    public void run() {
        switch (this.mode) {
            // Relays the stored result and message to the callback on whatever thread runs this.
            case 0: {
                int level = IpcLog.level;
                Log.isLoggable("BillingClient", 5);
                ((ResponseCallback) this.owner).onResponse((BillingResult) this.argument, (String) this.extra);
                return;
            }
            case 1: {
                RetryTask retryTask = (RetryTask) this.owner;
                RetryState retryState = (RetryState) this.argument;
                int count = this.number;
                Runnable callback = (Runnable) this.extra;
                try {
                    TaskScheduler scheduler = retryTask.scheduler;
                    TaskTarget target = retryTask.target;
                    // The scheduler runs the target's wrapper first, before connectivity is
                    // checked.
                    scheduler.runTask(new TaskWrapper(target));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) retryTask.context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    // A null network info means no active network and counts as disconnected.
                    if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                        // No network: hand the retry over to the scheduler
                        retryTask.scheduler.runTask(new DialogTask(retryTask, retryState, count));
                    } else {
                        retryTask.attempt(retryState, count);
                    }
                } catch (RetryException e) {
                    // A RetryException escalates to the fallback with the count raised by one, as
                    // DialogTask.execute() does for the offline path.
                    retryTask.fallback.retry(retryState, count + 1);
                } finally {
                    // Runs whether the step succeeds, is rescheduled or throws.
                    callback.run();
                }
                return;
            }
            default:
                completeIntent();
                return;
        }
    }

    public ServiceTask(RetryTask retryTask, RetryState retryState, int i, Runnable runnable) {
        this.mode = 1;
        this.owner = retryTask;
        this.argument = retryState;
        this.number = i;
        this.extra = runnable;
    }

    public ServiceTask(zzjl zzjlVar, int i, com.google.android.gms.measurement.internal.if__2 logger, Intent intent) {
        this.mode = 2;
        this.owner = zzjlVar;
        this.number = i;
        this.argument = logger;
        this.extra = intent;
    }

    public ServiceTask(int retryCount, ResponseCallback owner, BillingResult argument, String extra) {
        this.mode = 0;
        this.number = retryCount;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }
}
