package app.billing;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzkj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.store.AdStorageHelper;
import app.analytics.store.ConfigRegistry;
import app.analytics.store.FlagsProviderD;
import app.analytics.store.FragmentDelegate;
import app.analytics.store.RemoteConfig;

import app.service.ipc.ResolveAccountResponse;

import analytics.Analytics;
import analytics.AnalyticsSettings;
import analytics.AppContext2;
import analytics.AppMetadata;
import analytics.CachedLongPreference;
import analytics.ConfigFetcher;
import analytics.Constants;
import analytics.EventBatcher;
import analytics.EventController;
import analytics.EventDatabase;
import analytics.EventUploader;
import analytics.FlagCache;
import analytics.Logger2;
import analytics.MeasurementManager;
import analytics.NetworkMonitor;
import analytics.Rollout;
import analytics.ScionController;
import analytics.ScreenCallback;
import analytics.ScreenEvent;
import analytics.ServiceConnectionHandler;
import analytics.ServiceContext;
import analytics.ServiceMonitor;
import analytics.UploadCoordinator;

import callbacks.ProviderArgs;
import callbacks.ProviderArgs2;
import callbacks.ProviderArgs3;

/**
 * Runnable that performs one of several tasks, selected by {@link #kind}.
 */
public class TaskRunner implements Runnable, cd.Receiver {
    /**
     * Fixed by each constructor, this picks the branch of run(). The roles of payload and target
     * change with it. For example, kind 4 holds a Future in target and a Runnable in payload.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Kind 29 has no case label and falls through to the default branch of run(). The runner is
     * scheduled through accept().
     */
    public TaskRunner(cd.EventBusHelper eventBusHelper) {
        this.kind = 29;
        this.payload = eventBusHelper;
        this.target = new cd.ProcessResultUtil(11);
    }

    /**
     * The null check and the call share one hold of the forwarder lock. For code that also takes
     * that lock, the listener cannot change between them.
     */
    private final void deliverSuccess() {
        synchronized (((tasks.ListenerForwarder) this.payload).lock) { // kind == 23
            tasks.ListenerForwarder forwarder = (tasks.ListenerForwarder) this.payload;
            if (forwarder.listener != null) {
                ((tasks.SuccessListener) forwarder.listener).onSuccess(((tasks.Task) this.target).getResult());
            }
        }
    }

    private final void deliverFailure() {
        synchronized (((tasks.ListenerForwarder) this.payload).lock) { // kind == 22
            tasks.ListenerForwarder forwarder = (tasks.ListenerForwarder) this.payload;
            if (forwarder.listener != null) {
                tasks.FailureListener failureListener = (tasks.FailureListener) forwarder.listener;
                Exception taskException = ((tasks.Task) this.target).getException();
                // A failed task is expected to carry an exception. If it is null, this throws
                // inside the lock and the listener is not called.
                Objects.requireNonNull(taskException, "null reference");
                failureListener.onFailure(taskException);
            }
        }
    }

    private void provideService() {
        i6.Holder holder = (i6.Holder) this.target;
        s6.Provider provider = (s6.Provider) this.payload;
        int unusedMarker = i6.ComponentRuntime.MARKER;
        // provide() is one-shot. A second call throws before taking the lock, and the first
        // provider stays in place.
        if (holder.provider != i6.ProviderState.UNSET) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        s6.Callback2 callback;
        // The pending callback is taken and cleared in the same locked step that stores the
        // provider.
        synchronized (holder) {
            callback = holder.pendingCallback;
            holder.pendingCallback = null;
            holder.provider = provider;
        }
        // With no pending callback this throws a NullPointerException, but only after the provider
        // has been stored.
        Objects.requireNonNull((i6.PendingHandler) callback);
    }

    private void collectResult() {
        i6.Factory factory = (i6.Factory) this.target;
        s6.Provider provider = (s6.Provider) this.payload;
        Object injectable = provider;
        int unusedMarker = i6.ComponentRuntime.MARKER;
        // While instances is null, the provider itself is parked in pending. Once instances
        // exists, the value from provider.get() is added instead, and get() runs while the factory
        // lock is held.
        synchronized (factory) {
            Set injectables;
            if (factory.instances == null) {
                injectables = factory.pending;
            } else {
                injectables = factory.instances;
                injectable = provider.get();
            }
            injectables.add(injectable);
        }
    }

    @Override
    public void accept(cd.Event event, Object value) {
        // The post must be queued before this runner goes to the executor. The default branch of
        // run() takes one queued post and throws if none is there. If the execute came first, a
        // fast worker could find the queue empty.
        cd.PendingPost pendingPost = cd.PendingPost.obtain(event, value);
        ((cd.ProcessResultUtil) this.target).process(pendingPost);
        ((cd.EventBusHelper) this.payload).executor.execute(this);
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                // The result is delivered under the forwarder lock, and only while a listener is
                // still set.
                synchronized (((BillingServiceConnection) this.payload).lock) {
                    BillingServiceConnection forwarder = (BillingServiceConnection) this.payload;
                    if (forwarder.listener != null) {
                        forwarder.listener.onResult((BillingResult) this.target);
                    }
                }
                return;
            }
            case 1: {
                ((ResponseCallback) this.target).onResponse(CloseDialogAction.DEFAULT_RESULT, ((ResponseRequest) this.payload).lock);
                return;
            }
            case 2: {
                PurchaseHistoryCallback listener = (PurchaseHistoryCallback) ((BillingRequest) this.payload).argument;
                FragmentDelegate pair = (FragmentDelegate) this.target;
                listener.onPurchaseHistoryResult((BillingResult) pair.first, (List) pair.second);
                return;
            }
            case 3: {
                // Whatever the exception, the listener receives the fixed ERROR_RESULT; the
                // exception itself is not passed on.
                int length = String.valueOf((Exception) this.target).length();
                new StringBuilder(length + 32);
                int unusedValue = app.messenger.ipc.BillingLogging.VALUE;
                Log.isLoggable("BillingClient", 5);
                ((ResultListener) ((BillingRequest) this.payload).extra).onResult(CloseDialogAction.ERROR_RESULT);
                return;
            }
            case 4: {
                // Only a future still pending is cancelled, with interruption. The timeout task
                // runs only when this runner did the cancelling. A future that completed first
                // gets no timeout callback, and a null timeout task is skipped.
                if (!((Future) this.target).isDone() && !((Future) this.target).isCancelled()) {
                    ((Future) this.target).cancel(true);
                    int unusedValue = app.messenger.ipc.BillingLogging.VALUE;
                    Log.isLoggable("BillingClient", 5);
                    Runnable onTimeoutTask = (Runnable) this.payload;
                    if (onTimeoutTask != null) {
                        onTimeoutTask.run();
                    }
                }
                return;
            }
            case 5: {
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.payload;
                int unusedValue = JobInfoSchedulerService.for__4;
                // false tells JobScheduler not to reschedule this job.
                service.jobFinished(params, false);
                return;
            }
            case 6: {
                app.messenger.ParcelUtils connection = (app.messenger.ParcelUtils) this.target;
                IBinder binder = (IBinder) this.payload;
                synchronized (connection) {
                    // A null binder fails the connection with code 0. State becomes 2 only after
                    // the remote wrapper is built. If that construction throws, the state is left
                    // unchanged and the failure is reported instead.
                    if (binder == null) {
                        connection.notifyFailure(0, "Null service connection");
                    } else {
                        try {
                            connection.remote = new FragmentDelegate(binder);
                            connection.state = 2;
                            connection.handler.executor.execute(new app.messenger.TimeoutTask(connection, 1));
                        } catch (RemoteException e) {
                            connection.notifyFailure(0, e.getMessage());
                        }
                    }
                }
                return;
            }
            case 7: {
                app.messenger.ParcelUtils connection = (app.messenger.ParcelUtils) this.target;
                int id = ((app.messenger.PendingRequest) this.payload).id;
                synchronized (connection) {
                    // If the response already arrived and removed the id, the timeout does
                    // nothing. Otherwise the request is removed first, then failed with code 3,
                    // then cleanup() runs, all under the connection lock.
                    app.messenger.PendingRequest request = connection.pending.get(id);
                    if (request != null) {
                        connection.pending.remove(id);
                        request.fail(new app.messenger.ErrorResult(3, "Timed out waiting for response"));
                        connection.cleanup();
                    }
                }
                return;
            }
            case 9: {
                u3.ApiClient apiClient = (u3.ApiClient) this.payload;
                app.signin.SignInResponse response = (app.signin.SignInResponse) this.target;
                com.google.android.gms.common.api.do__2.do__3<? extends app.auth.SignInClient, app.auth.SignInOptions> unusedBuilder = u3.ApiClient.DEFAULT_BUILDER;
                Objects.requireNonNull(apiClient);
                s3.ConnectionResult connectionResult = response.connectionResult;
                if (connectionResult.isSuccess()) {
                    ResolveAccountResponse accountResponse = response.accountResponse;
                    // A successful sign-in without an account response throws here, before the
                    // client is disconnected.
                    Objects.requireNonNull(accountResponse, "null reference");
                    connectionResult = accountResponse.connectionResult;
                    if (connectionResult.isSuccess()) {
                        app.auth.SignInCallbacks options = apiClient.options;
                        app.service.ipc.AccountAccessor accessor = accountResponse.asAccountAccessor();
                        Set<Scope> scopes = apiClient.scopes;
                        com.google.android.gms.common.api.internal.for__2.for__3 handler = (com.google.android.gms.common.api.internal.for__2.for__3) options;
                        Objects.requireNonNull(handler);
                        // The accessor and scopes are stored whenever both are non-null. They are
                        // passed on to do__5 only while try__4 is true. If either one is null, the
                        // sign-in is reported as a ConnectionResult with code 4.
                        if (accessor != null && scopes != null) {
                            handler.for__4 = accessor;
                            handler.new__4 = scopes;
                            if (handler.try__4) {
                                handler.do__5.class__3(accessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            handler.if__4(new s3.ConnectionResult(4));
                        }
                    } else {
                        String resultText = String.valueOf(connectionResult);
                        Log.wtf("SignInCoordinator", new StringBuilder(resultText.length() + 48)
                            .append("Sign-in succeeded with resolve account failure: ")
                            .append(resultText)
                            .toString(), new Exception());
                        ((com.google.android.gms.common.api.internal.for__2.for__3) apiClient.options).if__4(connectionResult);
                    }
                } else {
                    ((com.google.android.gms.common.api.internal.for__2.for__3) apiClient.options).if__4(connectionResult);
                }
                apiClient.client.disconnect();
                return;
            }
            case 10: {
                ((ServiceContext) this.target).getPackageInfo();
                // On the main thread this runner re-posts itself to the scheduler. The task itself
                // therefore only runs off the main thread.
                if (util.executor.ThreadUtils.isMainThread()) {
                    ((ServiceContext) this.target).getScheduler().execute(this);
                } else {
                    analytics.DelayedTask delayedTask = (analytics.DelayedTask) this.payload;
                    // lastPostTime is reset to 0 before the task runs. A runner that finds it
                    // already 0 does nothing, so each post runs the task at most once.
                    boolean inProgress = delayedTask.lastPostTime != 0L;
                    delayedTask.lastPostTime = 0L;
                    if (inProgress) {
                        delayedTask.run();
                    }
                }
                return;
            }
            case 11: {
                com.google.android.gms.measurement.internal.new__2 measurement = (com.google.android.gms.measurement.internal.new__2) this.payload;
                AnalyticsSettings settings = (AnalyticsSettings) this.target;
                measurement.new__4().checkOnWorkerThread();
                Objects.requireNonNull((com.google.android.gms.measurement.internal.new__2) measurement.this__3.owner);
                analytics.AppStatusTracker statusTracker = new analytics.AppStatusTracker(measurement);
                statusTracker.initialize();
                measurement.throws__3 = statusTracker;
                com.google.android.gms.measurement.internal.do__2 identity = new com.google.android.gms.measurement.internal.do__2(measurement, settings.version);
                identity.catch__3();
                measurement.default__3 = identity;
                EventDatabase eventDatabase = new EventDatabase(measurement);
                eventDatabase.initialize();
                measurement.static__3 = eventDatabase;
                ScionController scionController = new ScionController(measurement);
                scionController.initialize();
                measurement.switch__3 = scionController;
                measurement.final__3.markInitialized();
                measurement.break__3.markInitialized();
                measurement.extends__3 = new Analytics(measurement);
                com.google.android.gms.measurement.internal.do__2 defaultIdentity = measurement.default__3;
                // A second pass over the same identity object fails here. By then, new components
                // have already been created and assigned above.
                if (defaultIdentity.new__4) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                defaultIdentity.const__3();
                ((com.google.android.gms.measurement.internal.new__2) defaultIdentity.for__4).protected__3.incrementAndGet();
                defaultIdentity.new__4 = true;
                Logger2 infoLog = measurement.else__4().info;
                measurement.this__3.getVersion();
                infoLog.log("App measurement initialized, version", 39065L);
                measurement.else__4().info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String debugAppId = identity.final__3();
                if (TextUtils.isEmpty(measurement.new__4)) {
                    if (measurement.public__3().protected__3(debugAppId)) {
                        measurement.else__4().info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        Logger2 debugModeLog = measurement.else__4().info;
                        String appIdText = String.valueOf(debugAppId);
                        debugModeLog.log(appIdText.length() != 0
                                ? "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(appIdText)
                                : new String("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "));
                    }
                }
                measurement.else__4().debug.log("Debug-level message logging enabled");
                if (measurement.interface__3 != measurement.protected__3.get()) {
                    measurement.else__4().error.log("Not all components initialized", measurement.interface__3, measurement.protected__3.get());
                }
                measurement.finally__3 = true;
                RemoteConfig consentSettings = settings.parameters;
                measurement.new__4().checkOnWorkerThread();
                ConfigRegistry.ensureLoaded();
                analytics.FeatureFlags flagsController = measurement.this__3;
                FlagCache<Boolean> consentFlag = Constants.INITIAL_CONSENT;
                if (flagsController.isEnabled(null, consentFlag)) {
                    analytics.ConsentSettings initialConsent = measurement.while__3().public__3();
                    com.google.android.gms.measurement.internal.for__2 preferences = measurement.while__3();
                    Object unusedPreferencesOwner = preferences.for__4;
                    preferences.this__3();
                    // consent_source defaults to 100 when nothing is stored. 100 is also the
                    // source given to every path below that leaves requestedConsent null.
                    int consentSourceValue = preferences.throw__3().getInt("consent_source", 100);
                    analytics.FeatureFlags flagsController2 = measurement.this__3;
                    FlagCache<Boolean> manifestFlag = Constants.MANIFEST_DEFAULT_CONSENT;
                    analytics.ConsentSettings requestedConsent;
                    if (flagsController2.isEnabled(null, manifestFlag)) {
                        analytics.FeatureFlags flagsController3 = measurement.this__3;
                        Object unusedOwner3 = flagsController3.owner;
                        ConfigRegistry.ensureLoaded();
                        Boolean defaultAdStorage;
                        if (!flagsController3.isEnabled(null, manifestFlag)) {
                            defaultAdStorage = null;
                        } else {
                            defaultAdStorage = flagsController3.getBoolean("google_analytics_default_allow_ad_storage");
                        }
                        analytics.FeatureFlags flagsController4 = measurement.this__3;
                        Object unusedOwner4 = flagsController4.owner;
                        ConfigRegistry.ensureLoaded();
                        Boolean defaultAnalyticsStorage;
                        if (!flagsController4.isEnabled(null, manifestFlag)) {
                            defaultAnalyticsStorage = null;
                        } else {
                            defaultAnalyticsStorage = flagsController4.getBoolean("google_analytics_default_allow_analytics_storage");
                        }
                        int consentSource;
                        // && binds tighter than ||. Manifest defaults are skipped when both of
                        // them are null, or when native__3(-10) returns false. In either case the
                        // stored source and then the settings bundle are considered instead.
                        if (defaultAdStorage == null && defaultAnalyticsStorage == null || !measurement.while__3().native__3(-10)) {
                            if (!TextUtils.isEmpty(measurement.do__5().super__3())
                                    && (consentSourceValue == 0 || consentSourceValue == 30 || consentSourceValue == 10 || consentSourceValue == 30 || consentSourceValue == 30 || consentSourceValue == 40)) {
                                measurement.native__3().setConsent(analytics.ConsentSettings.EMPTY, -10, measurement.transient__3);
                                requestedConsent = null;
                                consentSource = 100;
                            } else {
                                FlagsProviderD.INSTANCE.get().load();
                                // Without INIT_CONSENT_ONLY_WITHOUT_APP_ID, the bundle is used
                                // whether or not an app id exists. With that flag, the bundle is
                                // used only while the app id is empty. Both cases also need
                                // non-null extras and native__3(30).
                                if ((!measurement.this__3.isEnabled(null, Constants.INIT_CONSENT_ONLY_WITHOUT_APP_ID)
                                        || TextUtils.isEmpty(measurement.do__5().super__3())) && consentSettings != null
                                        && consentSettings.extras != null && measurement.while__3().native__3(30)) {
                                    requestedConsent = analytics.ConsentSettings.fromBundle(consentSettings.extras);
                                    // A bundle that parses to EMPTY is treated like no bundle:
                                    // nothing is set and the source stays 100.
                                    if (!requestedConsent.equals(analytics.ConsentSettings.EMPTY)) {
                                        consentSource = 30;
                                    } else {
                                        requestedConsent = null;
                                        consentSource = 100;
                                    }
                                } else {
                                    requestedConsent = null;
                                    consentSource = 100;
                                }
                            }
                        } else {
                            requestedConsent = new analytics.ConsentSettings(defaultAdStorage, defaultAnalyticsStorage);
                            consentSource = -10;
                        }
                        if (requestedConsent != null) {
                            measurement.native__3().setConsent(requestedConsent, consentSource, measurement.transient__3);
                            initialConsent = requestedConsent;
                        }
                    } else if (consentSettings != null && consentSettings.extras != null && measurement.while__3().native__3(30)) {
                        requestedConsent = analytics.ConsentSettings.fromBundle(consentSettings.extras);
                        if (!requestedConsent.equals(analytics.ConsentSettings.EMPTY)) {
                            measurement.native__3().setConsent(requestedConsent, 30, measurement.transient__3);
                            initialConsent = requestedConsent;
                        }
                    }
                    measurement.native__3().applyConsent(initialConsent);
                }
                // The first-open time is written only while the stored value is 0, so later starts
                // keep the first one.
                if (measurement.while__3().else__4.get() == 0L) {
                    measurement.else__4().verbose.log("Persisting first open", measurement.transient__3);
                    measurement.while__3().else__4.set(measurement.transient__3);
                }
                EventUploader uploader = measurement.native__3().uploader;
                if (uploader.isEligible() && uploader.isReady()) {
                    uploader.measurement.while__3().switch__3.set(null);
                }
                // When class__3() is false, the branch only logs: missing permissions, and the
                // receiver and service registration if break__3() is true. The final error line is
                // logged in that case even when all the checks pass.
                if (!measurement.class__3()) {
                    if (measurement.break__3()) {
                        if (!measurement.public__3().strictfp__3("android.permission.INTERNET")) {
                            measurement.else__4().error.log("App is missing INTERNET permission");
                        }
                        if (!measurement.public__3().strictfp__3("android.permission.ACCESS_NETWORK_STATE")) {
                            measurement.else__4().error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        if (!d4.PackageManagerWrapper.of(measurement.for__4).isInstantApp() && !measurement.this__3.isPackageSide()) {
                            if (!com.google.android.gms.measurement.internal.case__2.l(measurement.for__4)) {
                                measurement.else__4().error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!com.google.android.gms.measurement.internal.case__2.continue__3(measurement.for__4)) {
                                measurement.else__4().error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        measurement.else__4().error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    boolean hasAppId = !TextUtils.isEmpty(measurement.do__5().super__3());
                    if (!hasAppId) {
                        com.google.android.gms.measurement.internal.do__2 appIdSource = measurement.do__5();
                        appIdSource.break__3();
                        hasAppId = !TextUtils.isEmpty(appIdSource.final__3);
                    }
                    if (hasAppId) {
                        com.google.android.gms.measurement.internal.case__2 utils = measurement.public__3();
                        String persistedAppId = measurement.do__5().super__3();
                        com.google.android.gms.measurement.internal.for__2 preferences2 = measurement.while__3();
                        preferences2.this__3();
                        String storedGmpAppId = preferences2.throw__3().getString("gmp_app_id", null);
                        com.google.android.gms.measurement.internal.do__2 adMobSource = measurement.do__5();
                        adMobSource.break__3();
                        String adMobAppId = adMobSource.final__3;
                        com.google.android.gms.measurement.internal.for__2 preferences3 = measurement.while__3();
                        preferences3.this__3();
                        // When while__3 reports a change between the current and stored ids, all
                        // preferences are wiped. The only value carried over is the one read from
                        // import__3 before the wipe. The local data is cleared, the service is
                        // reconnected and the first-open time restarts at transient__3.
                        if (utils.while__3(persistedAppId, storedGmpAppId, adMobAppId,
                                preferences3.throw__3().getString("admob_app_id", null))) {
                            measurement.else__4().info.log("Rechecking which service to use due to a GMP App Id change");
                            com.google.android.gms.measurement.internal.for__2 preferences4 = measurement.while__3();
                            preferences4.this__3();
                            Boolean deferredCollection = preferences4.import__3();
                            SharedPreferences.Editor clearEditor = preferences4.throw__3().edit();
                            clearEditor.clear();
                            clearEditor.apply();
                            if (deferredCollection != null) {
                                preferences4.while__3(deferredCollection);
                            }
                            measurement.static__3().clearData();
                            measurement.switch__3.disconnect();
                            measurement.switch__3.connect();
                            measurement.while__3().else__4.set(measurement.transient__3);
                            measurement.while__3().this__3.set(null);
                        }
                        // This runs after any wipe above, so the ids just stored are the current
                        // ones and survive it.
                        com.google.android.gms.measurement.internal.for__2 preferences5 = measurement.while__3();
                        String currentAppId = measurement.do__5().super__3();
                        preferences5.this__3();
                        SharedPreferences.Editor appIdEditor = preferences5.throw__3().edit();
                        appIdEditor.putString("gmp_app_id", currentAppId);
                        appIdEditor.apply();
                        com.google.android.gms.measurement.internal.for__2 preferences6 = measurement.while__3();
                        com.google.android.gms.measurement.internal.do__2 currentAdMobSource = measurement.do__5();
                        currentAdMobSource.break__3();
                        String currentAdMobAppId = currentAdMobSource.final__3;
                        preferences6.this__3();
                        SharedPreferences.Editor adMobEditor = preferences6.throw__3().edit();
                        adMobEditor.putString("admob_app_id", currentAdMobAppId);
                        adMobEditor.apply();
                    }
                    ConfigRegistry.ensureLoaded();
                    if (measurement.this__3.isEnabled(null, consentFlag) && !measurement.while__3().public__3().isGranted()) {
                        measurement.while__3().this__3.set(null);
                    }
                    EventController eventController = measurement.native__3();
                    String cachedValue = measurement.while__3().this__3.get();
                    eventController.cachedValue.set(cachedValue);
                    AdStorageHelper.ensureLoaded();
                    if (measurement.this__3.isEnabled(null, Constants.ROLLOUT_CLEANUP)) {
                        com.google.android.gms.measurement.internal.try__2 classSource = measurement.public__3();
                        // This is only a class-presence probe. If the class loads, nothing
                        // happens. If it is absent and rollouts are stored in static__3, they are
                        // dropped with a warning.
                        try {
                            ((com.google.android.gms.measurement.internal.new__2) classSource.for__4).for__4
                                    .getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            if (!TextUtils.isEmpty(measurement.while__3().static__3.get())) {
                                measurement.else__4().warning.log("Remote config removed with active feature rollouts");
                                measurement.while__3().static__3.set(null);
                            }
                        }
                    }
                    if (TextUtils.isEmpty(measurement.do__5().super__3())) {
                        com.google.android.gms.measurement.internal.do__2 fallbackSource = measurement.do__5();
                        fallbackSource.break__3();
                        if (TextUtils.isEmpty(fallbackSource.final__3)) {
                            measurement.while__3().throw__3.set(true);
                            return;
                        }
                    }
                    boolean collectionEnabled = measurement.break__3();
                    SharedPreferences sharedPreferences = measurement.while__3().try__4;
                    // The deferred-collection value is written only once: when the key is not
                    // stored yet and isDeferredCollection() is false. The stored value is the
                    // negation of break__3().
                    if ((sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection"))
                            && !measurement.this__3.isDeferredCollection()) {
                        measurement.while__3().return__3(!collectionEnabled);
                    }
                    if (collectionEnabled) {
                        measurement.native__3().onCollectionEnabled();
                    }
                    measurement.import__3().sessionTracker.start();
                    measurement.extends__3().requestInitialValue(new AtomicReference<>());
                    ScionController scion = measurement.extends__3();
                    Bundle bundle = measurement.while__3().default__3.get();
                    scion.checkOnWorkerThread();
                    scion.checkInitialized();
                    AppMetadata appMetadata = scion.buildAppMetadata(false);
                    scion.runOnService(new ServiceBundleTask(scion, appMetadata, bundle));
                }
                measurement.while__3().throw__3.set(true);
                return;
            }
            case 12: {
                ((Rollout) this.payload).manager.verifyInitialized();
                // A null attribute value removes the stored value; any other value stores it.
                // Nothing happens when no AppMetadata exists for the package. A null package name
                // throws.
                if (((analytics.EventParcel2) this.target).attribute.getValue() == null) {
                    MeasurementManager measurementManager = ((Rollout) this.payload).manager;
                    analytics.EventParcel2 eventParcel = (analytics.EventParcel2) this.target;
                    Objects.requireNonNull(measurementManager);
                    String packageName = eventParcel.packageName;
                    Objects.requireNonNull(packageName, "null reference");
                    AppMetadata app = measurementManager.getAppMetadata(packageName);
                    if (app != null) {
                        measurementManager.removeValue(eventParcel, app);
                    }
                } else {
                    MeasurementManager measurementManager = ((Rollout) this.payload).manager;
                    analytics.EventParcel2 eventParcel = (analytics.EventParcel2) this.target;
                    Objects.requireNonNull(measurementManager);
                    String packageName = eventParcel.packageName;
                    Objects.requireNonNull(packageName, "null reference");
                    AppMetadata app = measurementManager.getAppMetadata(packageName);
                    if (app != null) {
                        measurementManager.putValue(eventParcel, app);
                    }
                }
                return;
            }
            case 13: {
                ((EventController) this.payload).setCollectionEnabled((Boolean) this.target, true);
                return;
            }
            case 14: {
                ScionController controller = (ScionController) this.payload;
                ScreenCallback screenImpl = controller.service;
                // Without a service connection the screen is dropped with an error log and no
                // retry.
                if (screenImpl == null) {
                    ((com.google.android.gms.measurement.internal.new__2) controller.owner).else__4().error.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenEvent screenEvent = (ScreenEvent) this.target;
                        long screenCreateTimeId = 0L;
                        String packageName;
                        String screenClass;
                        String screenName;
                        // A null event still sends a call, with screen id 0, a null name and
                        // class, and the package name.
                        if (screenEvent == null) {
                            packageName = ((com.google.android.gms.measurement.internal.new__2) controller.owner).for__4.getPackageName();
                            screenName = null;
                            screenClass = null;
                        } else {
                            screenCreateTimeId = screenEvent.screenId;
                            screenName = screenEvent.screenName;
                            screenClass = screenEvent.screenClass;
                            packageName = ((com.google.android.gms.measurement.internal.new__2) controller.owner).for__4.getPackageName();
                        }
                        // afterServiceCall() runs only when the service call did not throw. A
                        // RemoteException is logged and not rethrown.
                        screenImpl.setCurrentScreen(screenCreateTimeId, screenName, screenClass, packageName);
                        ((ScionController) this.payload).afterServiceCall();
                    } catch (RemoteException remote) {
                        ((com.google.android.gms.measurement.internal.new__2) ((ScionController) this.payload).owner).else__4().error.log("Failed to send current screen to the service", remote);
                    }
                }
                return;
            }
            case 15: {
                ScionController.onServiceDisconnected(((ServiceConnectionHandler) this.payload).controller, (ComponentName) this.target);
                return;
            }
            case 16: {
                ((MeasurementManager) this.target).verifyInitialized();
                MeasurementManager measurementManager = (MeasurementManager) this.target;
                Runnable runnable = (Runnable) this.payload;
                measurementManager.getScheduler().checkOnWorkerThread();
                // The list is created on first use. Tasks are appended in arrival order and then
                // runPendingTasks() is called, all on the worker thread.
                if (measurementManager.pendingTasks == null) {
                    measurementManager.pendingTasks = new ArrayList<>();
                }
                measurementManager.pendingTasks.add(runnable);
                ((MeasurementManager) this.target).runPendingTasks();
                return;
            }
            case 17: {
                ((AppMeasurementDynamiteService) this.payload).do__5.native__3().setEventInterceptor((app.daltelio.session.EventInterceptor) this.target);
                return;
            }
            case 18: {
                MeasurementManager measurementManager = (MeasurementManager) this.payload;
                zzkj unusedRequest = (zzkj) this.target;
                measurementManager.getScheduler().checkOnWorkerThread();
                analytics.AppLifecycleTracker app = new analytics.AppLifecycleTracker(measurementManager);
                app.initialize();
                measurementManager.lifecycleTracker = app;
                analytics.FeatureFlags featureFlags = measurementManager.getFeatureFlags();
                AppContext2 conf = measurementManager.appContext;
                Objects.requireNonNull(conf, "null reference");
                featureFlags.appContext = conf;
                NetworkMonitor networkMonitor = new NetworkMonitor(measurementManager);
                networkMonitor.initialize();
                measurementManager.networkMonitor = networkMonitor;
                EventBatcher eventBatcher = new EventBatcher(measurementManager);
                eventBatcher.initialize();
                measurementManager.eventBatcher = eventBatcher;
                ServiceMonitor monitor = new ServiceMonitor(measurementManager);
                monitor.initialize();
                measurementManager.serviceMonitor = monitor;
                ConfigFetcher fetcher = new ConfigFetcher(measurementManager);
                fetcher.initialize();
                measurementManager.configFetcher = fetcher;
                measurementManager.uploadCoordinator = new UploadCoordinator(measurementManager);
                // A component count mismatch is only logged; initialized is set to true either
                // way.
                if (measurementManager.expectedComponents != measurementManager.initializedComponents) {
                    measurementManager.getLogger().error.log("Not all upload components initialized", measurementManager.expectedComponents, measurementManager.initializedComponents);
                }
                measurementManager.initialized = true;
                measurementManager.getScheduler().checkOnWorkerThread();
                analytics.AppLifecycleTracker tracker = measurementManager.lifecycleTracker;
                MeasurementManager.checkComponent(tracker);
                tracker.prepare();
                // The first run time is written only while the stored value is 0, so later starts
                // keep the first one.
                if (measurementManager.networkMonitor.firstRunTime.get() == 0L) {
                    CachedLongPreference firstRunTime = measurementManager.networkMonitor.firstRunTime;
                    Objects.requireNonNull((b4.WallClock) measurementManager.getClock());
                    firstRunTime.set(System.currentTimeMillis());
                }
                measurementManager.afterInitialization();
                return;
            }
            case 19: {
                // If the earlier task was cancelled, the continuation is never called and the
                // result task is cancelled too. A CancellationException thrown by the continuation
                // has no special case here and becomes a failure.
                if (((tasks.Task) this.target).isCanceled()) {
                    ((tasks.ContinuationRunner) this.payload).task.setCanceled();
                    return;
                }
                Object result;
                try {
                    result = ((tasks.ContinuationRunner) this.payload).continuation.then((tasks.Task) this.target);
                } catch (tasks.WrappedException e) {
                    // A WrappedException is unwrapped when its cause is an Exception. Any other
                    // cause leaves the wrapper itself as the failure.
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
                // A continuation returning null fails the result task with an NPE instead of
                // throwing. A non-null task is observed on the main-thread executor for success,
                // failure and cancellation, so the result task follows its outcome.
                if (continuationTask == null) {
                    ((tasks.ContinuationRunner) this.payload).task.setException(new NullPointerException("Continuation returned null"));
                } else {
                    Executor executor = tasks.TaskExecutors.mainThreadExecutor;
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
                        ((tasks.CompleteListener) forwarder.listener).onComplete((tasks.Task) this.target);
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
                    // The continuation comes from the forwarder's lock field and the result task
                    // from its listener field. getResult() is called inside the try, so a failure
                    // from reading the result lands in the same handlers.
                    continuationTask = ((tasks.SuccessContinuation) ((tasks.ListenerForwarder) this.payload).lock)
                            .then(((tasks.Task) this.target).getResult());
                } catch (tasks.WrappedException e) {
                    // An Exception cause goes through the forwarder's onFailure. Other causes are
                    // set on the result task directly.
                    if (e.getCause() instanceof Exception) {
                        ((tasks.ListenerForwarder) this.payload).onFailure((Exception) e.getCause());
                        return;
                    }
                    ((tasks.TaskImpl) ((tasks.ListenerForwarder) this.payload).listener).setException(e);
                    return;
                } catch (CancellationException e) {
                    ((tasks.TaskImpl) ((tasks.ListenerForwarder) this.payload).listener).setCanceled();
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
                // Every outcome completes the task. Checked and runtime exceptions are set as they
                // are; any other Throwable, such as an Error, is wrapped in a RuntimeException.
                try {
                    ((tasks.TaskImpl) this.target).setResult(((Callable) this.payload).call());
                } catch (Exception task) {
                    ((tasks.TaskImpl) this.target).setException(task);
                } catch (Throwable thrown) {
                    ((tasks.TaskImpl) this.target).setException(new RuntimeException(thrown));
                }
                return;
            }
            case 26: {
                provideService();
                return;
            }
            case 27: {
                collectResult();
                return;
            }
            case 28: {
                Map.Entry entry = (Map.Entry) this.target;
                p6.Value value = (p6.Value) this.payload;
                ((p6.Key) entry.getKey()).apply(value);
                return;
            }
            default: {
                // Each accept() call queues one post and schedules one run, so every run consumes
                // exactly one post. A null here means this runner was executed without a matching
                // accept().
                cd.PendingPost pendingPost = ((cd.ProcessResultUtil) this.target).takeNextPending();
                if (pendingPost == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((cd.EventBusHelper) this.payload).dispatch(pendingPost);
                return;
            }
        }
    }

    public TaskRunner(JobInfoSchedulerService service, JobParameters params) {
        this.kind = 5;
        this.target = service;
        this.payload = params;
    }

    public TaskRunner(AppMeasurementDynamiteService service, app.daltelio.session.EventInterceptor interceptor) {
        this.kind = 17;
        this.payload = service;
        this.target = interceptor;
    }

    public TaskRunner(com.google.android.gms.measurement.internal.new__2 measurement, AnalyticsSettings settings) {
        this.kind = 11;
        this.payload = measurement;
        this.target = settings;
    }

    public TaskRunner(i6.Factory factory, s6.Provider provider) {
        this.kind = 27;
        this.target = factory;
        this.payload = provider;
    }

    public TaskRunner(i6.Holder holder, s6.Provider provider) {
        this.kind = 26;
        this.target = holder;
        this.payload = provider;
    }

    public TaskRunner(Map.Entry entry, p6.Value value) {
        this.kind = 28;
        this.target = entry;
        this.payload = value;
    }

    /**
     * The runnable may be null; run() checks it before calling it.
     */
    public TaskRunner(Future future, Runnable runnable) {
        this.kind = 4;
        this.target = future;
        this.payload = runnable;
    }

    public TaskRunner(ResponseCallback callback, ResponseRequest request) {
        this.kind = 1;
        this.target = callback;
        this.payload = request;
    }

    public TaskRunner(BillingRequest request, Exception exception) {
        this.kind = 3;
        this.payload = request;
        this.target = exception;
    }

    public TaskRunner(BillingRequest request, FragmentDelegate pair) {
        this.kind = 2;
        this.payload = request;
        this.target = pair;
    }

    public TaskRunner(BillingServiceConnection forwarder, BillingResult result) {
        this.kind = 0;
        this.payload = forwarder;
        this.target = result;
    }

    public TaskRunner(app.messenger.ParcelUtils connection, IBinder binder) {
        this.kind = 6;
        this.target = connection;
        this.payload = binder;
    }

    public TaskRunner(app.messenger.ParcelUtils connection, app.messenger.PendingRequest request) {
        this.kind = 7;
        this.target = connection;
        this.payload = request;
    }

    public TaskRunner(u3.ApiClient apiClient, app.signin.SignInResponse response) {
        this.kind = 9;
        this.payload = apiClient;
        this.target = response;
    }

    public TaskRunner(analytics.DelayedTask delayedTask, ServiceContext context) {
        this.kind = 10;
        this.payload = delayedTask;
        this.target = context;
    }

    public TaskRunner(Rollout rollout, analytics.EventParcel2 eventParcel) {
        this.kind = 12;
        this.payload = rollout;
        this.target = eventParcel;
    }

    public TaskRunner(EventController controller, Boolean enabled) {
        this.kind = 13;
        this.payload = controller;
        this.target = enabled;
    }

    public TaskRunner(ServiceConnectionHandler handler, ComponentName name) {
        this.kind = 15;
        this.payload = handler;
        this.target = name;
    }

    public TaskRunner(ScionController controller, ScreenEvent screenEvent) {
        this.kind = 14;
        this.payload = controller;
        this.target = screenEvent;
    }

    public TaskRunner(MeasurementManager measurementManager, zzkj request) {
        this.kind = 18;
        this.payload = measurementManager;
        this.target = request;
    }

    public TaskRunner(MeasurementManager measurementManager, Runnable runnable) {
        this.kind = 16;
        this.target = measurementManager;
        this.payload = runnable;
    }

    public TaskRunner(tasks.ContinuationRunner runner, tasks.Task task) {
        this.kind = 19;
        this.payload = runner;
        this.target = task;
    }

    /**
     * Only the third parameter's type matters: it selects kind 20 instead of 19 for the same two
     * arguments.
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
     * The marker types select kinds 22, 23 and 24 for the same forwarder-and-task pair.
     */
    public TaskRunner(tasks.ListenerForwarder forwarder, tasks.Task task, ProviderArgs marker) {
        this.kind = 22;
        this.payload = forwarder;
        this.target = task;
    }

    public TaskRunner(tasks.ListenerForwarder forwarder, tasks.Task task, ProviderArgs2 marker) {
        this.kind = 23;
        this.payload = forwarder;
        this.target = task;
    }

    public TaskRunner(tasks.ListenerForwarder forwarder, tasks.Task task, ProviderArgs3 marker) {
        this.kind = 24;
        this.payload = forwarder;
        this.target = task;
    }

    public TaskRunner(tasks.TaskImpl task, Callable callable) {
        this.kind = 25;
        this.target = task;
        this.payload = callable;
    }
}
