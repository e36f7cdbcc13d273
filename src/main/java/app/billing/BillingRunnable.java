package app.billing;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.finally__2;
import com.google.firebase.messaging.implements__2;

import java.io.IOException;

import analytics.AnalyticsState;
import analytics.Constants;
import analytics.DelayedImportTask;
import analytics.MeasurementService;
import analytics.SessionTimer;
import app.api.ApiClient;
import app.assets.AssetFileReader;
import app.chat.mqtt.ChatMqttClient;
import app.chat2.LogoutRequest;
import app.core.TaskWrapper;
import app.lifecycle.LifecycleTracker;
import app.process.ProcessResultUtil;
import holder.AbstractDataHolder;
import tasks.ListenerForwarder;

/**
 * Single Runnable that carries many unrelated jobs. The constructor overload picks taskType, and
 * run() casts payload back to the matching type. A payload whose type does not match its taskType
 * fails with ClassCastException.
 */
public class BillingRunnable implements Runnable {

    // Selects the work done in run(), set by the constructor used.
    public final int taskType;
    public Object payload;

    @Override
    public void run() {
        switch (taskType) {
            // The connection state (do__5, case__4) is reset before the OK result is posted, so
            // the posted TaskRunner runs after the reset. onServiceConnected passes this task to
            // const__3 together with 30000L.
            case 0:
                BillingServiceConnection connection = (BillingServiceConnection) payload;
                BillingResult result = CloseDialogAction.OK_RESULT;
                connection.billingClient.do__5 = 0;
                connection.billingClient.case__4 = null;
                connection.billingClient.break__3(new TaskRunner(connection, result));
                return;
            // Cases 1 to 3 always report OK_RESULT with no data, so callers get a null list.
            case 1: {
                SkuDetailsListener detailsListener = (SkuDetailsListener) payload;
                BillingResult priceTierData = CloseDialogAction.OK_RESULT;
                detailsListener.onSkuDetailsResponse(priceTierData, null);
            }
            return;
            case 2: {
                PurchaseHistoryCallback historyCallback = (PurchaseHistoryCallback) payload;
                BillingResult historyResult = CloseDialogAction.OK_RESULT;
                historyCallback.onPurchaseHistoryResult(historyResult, null);
            }
            return;
            case 3: {
                ResultListener resultListener = (ResultListener) payload;
                BillingResult aResult = CloseDialogAction.OK_RESULT;
                resultListener.onResult(aResult);
            }
            return;
            case 4: {
                TaskWrapper loader = (TaskWrapper) payload;
                loader.executor.enqueue(
                        new AssetFileReader(loader));
            }
            return;
            // Fails the pending callback with an IOException whose message is "TIMEOUT" instead of
            // delivering a result.
            case 5: {
                z4.break__2 dataCallBack = (z4.break__2) payload;
                int rpcConstant = Rpc.goto__3;
                dataCallBack.do__5(new IOException("TIMEOUT"));
            }
            return;
            // Only the AbstractDataHolder constructor leads here, with taskType 15. The message is
            // published first and then kept in pendingCallbacks under its tag. LogoutRequest is
            // published but never stored.
            default:
                ChatMqttClient.getInstance().publish((AbstractDataHolder) payload);
                if (!(payload instanceof LogoutRequest)) {
                    ChatMqttClient.pendingCallbacks.put(((AbstractDataHolder) payload).tag, ((AbstractDataHolder) payload));
                }
                return;
            case 7:
                ApiClient client = (ApiClient) payload;
                ((com.google.android.gms.common.api.internal.for__2.for__3) client.options).if__4(new s3.if__2(4));
                return;
            // Handles the move to background: it flushes the session, then logs the elapsed time
            // before the "_ab" event.
            case 8: {
                DelayedImportTask task = (DelayedImportTask) payload;
                ProcessResultUtil state = task.source;
                long startTime = task.startTime;
                long resultMillis = task.endTime;

                ((AnalyticsState) state.target).flushSession();
                AnalyticsState importState = (AnalyticsState) state.target;
                com.google.android.gms.measurement.internal.new__2 current =
                        (com.google.android.gms.measurement.internal.new__2) importState.measurement;
                current.else__4().super__3.do__5("Application going to the background");
                boolean dataCall = current.this__3.native__3(null, Constants.SESSION_FLAG);
                boolean isBackground = true;

                if (dataCall) {
                    current.while__3().native__3.if__4(true);
                }

                Bundle bundle = new Bundle();
                if (!current.this__3.throws__3()) {
                    importState.timer.startedAt.reset();
                    // lastStart must be read before it is overwritten. For example, lastStart 1000
                    // and endTime 4500 give _et = 3500, and lastStart becomes 4500.
                    if (current.this__3.native__3(null, Constants.BUNDLE_FLAG))
                    {
                        SessionTimer timer = importState.timer;
                        long var = timer.lastStart;
                        timer.lastStart = resultMillis;
                        bundle.putLong("_et", resultMillis - var);
                        MeasurementService.logEvent(current.default__3().while__3(true), bundle, true);
                    } else {
                        isBackground = false;
                    }

                    importState.timer.update(false, isBackground, resultMillis);
                }

                // This always runs, even when throws__3() is true or the bundle is still empty.
                current.native__3().private__3("auto", "_ab", startTime, bundle);
            }
            return;
            case 9:
                ((LifecycleTracker) payload).notifyStateChanged();
                return;
            case 10:
                // The null check and the call share one lock, so listener is read and used under
                // the same monitor.
                synchronized (((ListenerForwarder) payload).lock) {
                    if (((ListenerForwarder) payload).listener != null) {
                        ((ListenerForwarder) payload).listener.for__4();
                    }
                }
                return;
            case 11: {
                com.google.firebase.installations.do__2 installations = (com.google.firebase.installations.do__2) payload;
                Object sharedLock = com.google.firebase.installations.do__2.const__3;
                installations.if__4(false);
            }
            return;
            case 12: {
                FirebaseMessaging messaging = (FirebaseMessaging) payload;
                if (messaging.else__4.if__4()) {
                    messaging.else__4();
                }
            }
            return;
            // Joins every entry followed by the separator, so the result always ends with one. For
            // example, ["a","b"] with "," gives "a,b,", and an empty collection gives "". The
            // result is stored with commit(), which writes synchronously, while still holding the
            // collection's lock.
            case 13: {
                finally__2 preferenceStore = (finally__2) payload;
                synchronized (preferenceStore.new__4) {
                    StringBuilder builder = new StringBuilder();
                    for (String str : preferenceStore.new__4) {

                        builder.append(str).append(preferenceStore.for__4);
                    }
                    preferenceStore.do__5.edit().putString(preferenceStore.if__4, builder.toString()).commit();
                }
                return;
            }
            case 14: {
                implements__2.do__2 targeter = (implements__2.do__2) payload;
                targeter.do__5.getAction();
                targeter.do__5();
            }
        }
    }

    public BillingRunnable(com.google.firebase.installations.do__2 fidListenerHandle) {
        taskType = 11;
        payload = fidListenerHandle;
    }

    public BillingRunnable(FirebaseMessaging firebaseMessaging) {
        taskType = 12;
        payload = firebaseMessaging;
    }

    public BillingRunnable(finally__2 preferenceStore) {
        taskType = 13;
        payload = preferenceStore;
    }

    public BillingRunnable(implements__2.do__2 dispatch) {
        taskType = 14;
        payload = dispatch;
    }


    public BillingRunnable(TaskWrapper loader) {
        taskType = 4;
        payload = loader;
    }

    public BillingRunnable(AbstractDataHolder payload) {
        taskType = 15;
        this.payload = payload;
    }

    public BillingRunnable(ResultListener onConsumeResponseListener) {
        taskType = 3;
        payload = onConsumeResponseListener;
    }

    public BillingRunnable(PurchaseHistoryCallback callback) {
        taskType = 2;
        payload = callback;
    }

    public BillingRunnable(SkuDetailsListener listener) {
        taskType = 1;
        payload = listener;
    }

    public BillingRunnable(BillingServiceConnection serviceConnection) {
        taskType = 0;
        payload = serviceConnection;
    }

    public BillingRunnable(ApiClient client) {
        taskType = 7;
        payload = client;
    }

    public BillingRunnable(DelayedImportTask task) {
        taskType = 8;
        payload = task;
    }


    public BillingRunnable(LifecycleTracker tracker) {
        taskType = 9;
        payload = tracker;
    }

    public BillingRunnable(z4.break__2 source) {
        taskType = 5;
        payload = source;
    }

    public BillingRunnable(ListenerForwarder source) {
        taskType = 10;
        payload = source;
    }
}
