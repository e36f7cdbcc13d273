/*
 * Sends one request to a billing service held by a BillingClientState, or, for task type 5, acts
 * on a Rollout. Each constructor fixes taskType and stores its three inputs in the untyped fields
 * source, argument and extra. call() then casts those fields back according to taskType, so what a
 * field holds depends on which constructor built the object. Tasks 0 and 4 hand the service reply
 * straight back. Tasks 1, 2 and 3 wrap their outcome in a runnable passed to the client's
 * postToMainThread. Task 2 requests purchase history page by page until no continuation token
 * comes back.
 */
package app.billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClientState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.store.FragmentDelegate;

import app.messenger.ipc.IpcUtils;

import analytics.EventPayload;
import analytics.MeasurementManager;
import analytics.Rollout;
import analytics.ServiceMonitor;

/**
 * Runs one billing service request; the task type picks which one.
 */
public final class BillingCallable implements Callable {
    
    /**
     * Set once by the constructor and never changed; it picks the branch in call(), and any value
     * not 0 to 4 falls into the default branch.
     */
    public final int taskType;
    /**
     * A BillingClientState for tasks 0 to 4 and a Rollout for task 5; call() casts it without
     * checking, so it must match taskType.
     */
    public final Object source;
    public final Object argument;
    /**
     * The argument and extra roles are not consistent across constructors: task 4 keeps the
     * SkuInfo in extra and the SkuDetails in argument, and task 2 keeps the item type in extra and
     * the callback in argument.
     */
    public final Object extra;

    /**
     * Task 4: call() sends a one-element list holding the SkuInfo's sku, with type "subs".
     */
    public BillingCallable(BillingClientState source, SkuInfo sku, SkuDetails details) {
        this.taskType = 4;
        this.source = source;
        this.extra = sku;
        this.argument = details;
    }

    /**
     * Task 1: call() consumes the purchase whose token is read from the builder, and reports to
     * the callback.
     */
    public BillingCallable(BillingClientState source, ConsumeParamsBuilder builder, ResponseCallback callback) {
        this.taskType = 1;
        this.source = source;
        this.argument = builder;
        this.extra = callback;
    }

    /**
     * Task 0: the type string is passed unchanged to the service.
     */
    public BillingCallable(BillingClientState source, SkuDetails details, String type) {
        this.taskType = 0;
        this.source = source;
        this.argument = details;
        this.extra = type;
    }

    /**
     * Task 2: call() never reads the callback; it reaches the result only through this callable,
     * which is handed to TaskRunner.
     */
    public BillingCallable(BillingClientState source, String itemType, PurchaseHistoryCallback callback) {
        this.taskType = 2;
        this.source = source;
        this.extra = itemType;
        this.argument = callback;
    }

    /**
     * Task 3: call() uses the holder's text as the purchase token.
     */
    public BillingCallable(BillingClientState source, ValueHolder holder, ResultListener listener) {
        this.taskType = 3;
        this.source = source;
        this.argument = holder;
        this.extra = listener;
    }

    public BillingCallable(Rollout config, EventPayload payload, String configName) {
        this.taskType = 5;
        this.source = config;
        this.argument = payload;
        this.extra = configName;
    }

    /**
     * Tasks 0 and 4 return the service reply. Tasks 1, 2 and 3 report through postToMainThread and
     * return null.
     */
    @Override
    public final Object call() throws RemoteException {
        switch (taskType) {
            case 0: {
                BillingClientState client0 = (BillingClientState) this.source;
                // The reply is returned as is, and a RemoteException leaves call() uncaught.
                return client0.service.sendWithHeaders(3, client0.context.getPackageName(), ((SkuDetails) argument).do__5(), (String) extra, null);
            }
            case 1: {
                BillingClientState client1 = (BillingClientState) this.source;
                ConsumeParamsBuilder consumeParams = (ConsumeParamsBuilder) argument;
                ResponseCallback listener = (ResponseCallback) extra;
                String token = consumeParams.token;
                try {
                    String valueOf = String.valueOf(token);
                    if (valueOf.length() != 0) {
                        "Consuming purchase with token: ".concat(valueOf);
                    }
                    int initValue = IpcUtils.INIT_VALUE;
                    Log.isLoggable("BillingClient", 2);
                    int responseCode;
                    String debugMessage;
                    // When class__3 is set, the request goes out as a Bundle query tagged with the
                    // library version, and the code and debug message come from the reply.
                    // Otherwise only an int code comes back, and the debug message is left empty.
                    if (client1.class__3) {
                        Bundle bundle = new Bundle();
                        if (client1.class__3) {
                            bundle.putString("playBillingLibraryVersion", client1.if__4);
                        }
                        Bundle cloudMessages = client1.service.sendQuery(9, client1.context.getPackageName(), token, bundle);
                        responseCode = cloudMessages.getInt("RESPONSE_CODE");
                        debugMessage = IpcUtils.getDebugMessage(cloudMessages, "BillingClient");
                    } else {
                        responseCode = client1.service.getCode(3, client1.context.getPackageName(), token);
                        debugMessage = "";
                    }
                    BillingResult result2 = new BillingResult();
                    result2.responseCode = responseCode;
                    result2.debugMessage = debugMessage;
                    // A code of 0 goes to the listener as an HttpRequest; any other code is
                    // wrapped in a ServiceTask that also carries the code.
                    if (responseCode == 0) {
                        client1.postToMainThread(new HttpRequest(listener, result2, token));
                    } else {
                        client1.postToMainThread(new ServiceTask(responseCode, listener, result2, token));
                    }
                } catch (Exception e3) {
                    // Any exception here, including a RemoteException or a missing reply bundle
                    // failing on getInt, is posted through HttpRequest's exception form, so this
                    // task never throws.
                    client1.postToMainThread(new HttpRequest(e3, listener, token));
                }
                return null;
            }
            case 2: {
                BillingClientState client2 = (BillingClientState) this.source;
                String skuType = (String) extra;
                String valueOf2 = String.valueOf(skuType);
                if (valueOf2.length() != 0) {
                    "Querying purchase history, item type: ".concat(valueOf2);
                }
                int initValue = IpcUtils.INIT_VALUE;
                Log.isLoggable("BillingClient", 2);
                ArrayList newArrayList = new ArrayList();
                boolean z = client2.class__3;
                boolean z2 = client2.while__3;
                String str = client2.if__4;
                Bundle bundle2 = new Bundle();
                // The library version is always sent. enablePendingPurchases is added only when
                // both class__3 and while__3 are true.
                bundle2.putString("playBillingLibraryVersion", str);
                if (z && z2) {
                    bundle2.putBoolean("enablePendingPurchases", true);
                }
                // Null asks for the first page; each reply's token is sent with the next request.
                String continuationToken = null;
                FragmentDelegate result2;
                historyLoop:
                while (true) {
                    // catch__3 is checked before every page. If it is false, the loop ends with a
                    // disconnected result and a null list, and records from earlier pages are
                    // dropped.
                    if (!client2.catch__3) {
                        Log.isLoggable("BillingClient", 5);
                        result2 = new FragmentDelegate(MapMakerInternalMap.disconnected, null);
                        break;
                    }
                    Bundle purchaseHistory;
                    try {
                        purchaseHistory = client2.service.sendWithTarget(6, client2.context.getPackageName(), skuType, continuationToken, bundle2);
                    } catch (RemoteException e) {
                        String valueOf6 = String.valueOf(e);
                        new StringBuilder(valueOf6.length() + 64);
                        Log.isLoggable("BillingClient", 5);
                        // A failed page ends the whole query with serviceUnavailable and a null
                        // list, discarding earlier pages.
                        result2 = new FragmentDelegate(MapMakerInternalMap.serviceUnavailable, null);
                        break;
                    }
                    BillingResult responseToError = ShowDialogAction.parseResponse(purchaseHistory, "BillingClient", "getPurchaseHistory()");
                    // The parsed result is compared by identity with MapMakerInternalMap.ok; any
                    // other object ends the query, carrying that result.
                    if (responseToError != MapMakerInternalMap.ok) {
                        result2 = new FragmentDelegate(responseToError, null);
                        break;
                    }
                    // These three lists are read in parallel by index, bounded by the data list's
                    // size. The item and signature lists must be at least that long, or get()
                    // throws an unchecked exception out of call().
                    ArrayList stringArrayList = purchaseHistory.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList stringArrayList2 = purchaseHistory.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList stringArrayList3 = purchaseHistory.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    for (int i = 0; i < stringArrayList2.size(); i++) {
                        Object obj = stringArrayList2.get(i);
                        Object obj2 = stringArrayList3.get(i);
                        String valueOf3 = String.valueOf(stringArrayList.get(i));
                        if (valueOf3.length() != 0) {
                            "Purchase record found for sku : ".concat(valueOf3);
                        }
                        Log.isLoggable("BillingClient", 2);
                        PurchaseHistoryRecord purchaseHistoryRecord;
                        try {
                            // One unparsable record ends both loops through the labelled break,
                            // with an error result and no records at all.
                            purchaseHistoryRecord = new PurchaseHistoryRecord((String) obj, (String) obj2);
                        } catch (JSONException e2) {
                            String valueOf4 = String.valueOf(e2);
                            new StringBuilder(valueOf4.length() + 48);
                            Log.isLoggable("BillingClient", 5);
                            result2 = new FragmentDelegate(MapMakerInternalMap.error, null);
                            break historyLoop;
                        }
                        JSONObject jSONObject = purchaseHistoryRecord.for__4;
                        // A record with neither a token nor a purchaseToken is still kept.
                        if (TextUtils.isEmpty(jSONObject.optString("token", jSONObject.optString("purchaseToken")))) {
                            Log.isLoggable("BillingClient", 5);
                        }
                        newArrayList.add(purchaseHistoryRecord);
                    }
                    continuationToken = purchaseHistory.getString("INAPP_CONTINUATION_TOKEN");
                    String valueOf5 = String.valueOf(continuationToken);
                    if (valueOf5.length() != 0) {
                        "Continuation token: ".concat(valueOf5);
                    }
                    Log.isLoggable("BillingClient", 2);
                    // A missing or empty token marks the last page. For example, page one returns
                    // 2 records with token "t", and page two returns 1 record with no token; the
                    // result is ok with all 3 records.
                    if (TextUtils.isEmpty(continuationToken)) {
                        result2 = new FragmentDelegate(MapMakerInternalMap.ok, newArrayList);
                        break;
                    }
                }
                ((BillingClientState) this.source).postToMainThread(new TaskRunner(this, result2));
                return null;
            }
            case 3: {
                Bundle bundle;
                try {
                    BillingClientState client3 = (BillingClientState) this.source;
                    String packageName = client3.context.getPackageName();
                    String purchaseToken = ((ValueHolder) this.argument).text;
                    int initValue = IpcUtils.INIT_VALUE;
                    Bundle extraParams = new Bundle();
                    extraParams.putString("playBillingLibraryVersion", client3.if__4);
                    // Failures while building or sending the request go to postToMainThread with
                    // this task, and call() returns null.
                    bundle = client3.service.sendRequest(9, packageName, purchaseToken, extraParams);
                } catch (Exception e4) {
                    ((BillingClientState) this.source).postToMainThread(new TaskRunner(this, e4));
                    return null;
                }
                ((BillingClientState) this.source).postToMainThread(new ResultDispatcher(this, IpcUtils.getResponseCode(bundle, "BillingClient"), IpcUtils.getDebugMessage(bundle, "BillingClient")));
                return null;
            }
            case 4: {
                BillingClientState client = (BillingClientState) this.source;
                String sku = ((SkuInfo) extra).sku;
                // The single sku is wrapped in a list, since the service takes a list of skus.
                return client.service.getSubscriptions(5, client.context.getPackageName(), Arrays.asList(new String[]{sku}), ((SkuDetails) argument).do__5(), "subs", null);
            }
            // Reached for task 5. After connecting the service, tracking its monitor and stopping
            // the monitor, it always throws IllegalStateException, so a task-5 call() never
            // returns a value.
            default: {
                ((Rollout) this.source).service.connect();
                ServiceMonitor monitor = ((Rollout) this.source).service.monitor;
                MeasurementManager.track(monitor);
                EventPayload buildEvent = (EventPayload) this.argument;
                String packageName = (String) this.extra;
                monitor.stop();
                throw new IllegalStateException("Unexpected call on client side");
            }
        }
    }
}
