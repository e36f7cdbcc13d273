/*
 * Connects to a remote service by binding to it and tracks progress in connectionState: 1 is idle,
 * 2 and 3 are connecting, 4 is connected with a service interface, and 5 is held briefly after the
 * link dies. startConnect checks availability and binds through setState(2). ServiceConnector then
 * stores a broker and posts a FallbackCheck, whose success leads ProgressCallback to call
 * connect2. The broker's reply comes back through InitCallback as a BinderCheck, which builds T
 * and moves the state to 4. Every handler message carries the connectionSequence value from when
 * it was posted, so messages from an earlier generation are dropped.
 */
package app.service.ipc;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import ipc.CallbackHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import location.LocationClient;
import telemetry.ClientTelemetryClient;

/**
 * T is the interface that createServiceInterface builds from the binder the broker returns;
 * subclasses supply the descriptor and start action, and may override the account, scopes, extras
 * and feature hooks.
 */
public abstract class ServiceClient<T extends IInterface> {
    /**
     * One shared zero-length array, used both for request.features and as the default result of
     * getRequiredFeatures.
     */
    public static final Feature[] EMPTY_FEATURES = new Feature[0];
    @RecentlyNonNull
    public AtomicInteger connectionSequence;
    @RecentlyNonNull
    public ResultCallback resultCallback;
    public final ConnectionListener connectionListener;
    /**
     * The ServiceConnection handed to bind and unbind; it becomes null again once state 1 unbinds
     * it.
     */
    public ServiceConnector connection;
    public ConnectionResult connectionResult;
    public final String defaultAction;
    /**
     * Set once a bind in state 3 delivered a null binder; it stops message 4 from retrying in
     * state 3 again.
     */
    public boolean disconnecting;
    public final FailureCallback failureCallback;
    public final int clientVersion;
    public final ServiceRegistry serviceManager;
    public GmsServiceBroker serviceBroker;
    public final GoogleApiAvailabilityLight availability;
    public T service;
    public final ArrayList<ListenerHolder<?>> listenerHolders;
    public final Context context;
    /**
     * Guards connectionState and service, and is held across the whole bind or unbind work inside
     * setState.
     */
    public final Object stateLock;
    /**
     * Rebuilt on each move to state 2 or 3; its packageName and trusted values key both
     * bindService and unbindService.
     */
    public PackageInfo serviceInfo;
    /**
     * Every callback is routed through this handler, so listeners run on the looper given to the
     * constructor.
     */
    public final Handler handler;
    public volatile String packageName;
    /**
     * Guards serviceBroker, which ServiceConnector writes, disconnect and onServiceDisconnected
     * clear, and connect2 reads.
     */
    public final Object connectLock;
    public volatile String clientAction;
    /**
     * getAvailableFeatures returns its entries, or null while this is unset.
     */
    public volatile BundleResponse connectionConfig;
    public int connectionState;

    /**
     * The four null checks throw before the handler is created; connectionListener,
     * failureCallback and defaultAction may be null, because every use of them checks for null or
     * falls back.
     */
    public ServiceClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, @RecentlyNonNull ServiceRegistry supervisor, @RecentlyNonNull GoogleApiAvailabilityLight availability, int requestId, ConnectionListener connectionListener, FailureCallback failureCallback, String defaultAction) {
        this.packageName = null;
        this.stateLock = new Object();
        this.connectLock = new Object();
        this.listenerHolders = new ArrayList();
        this.connectionState = 1;
        this.connectionResult = null;
        this.disconnecting = false;
        this.connectionConfig = null;
        this.connectionSequence = new AtomicInteger(0);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context, "Context must not be null");
        this.context = context;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(looper, "Looper must not be null");
        com.google.android.gms.common.internal.Preconditions.checkNotNull(supervisor, "Supervisor must not be null");
        this.serviceManager = supervisor;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(availability, "API availability must not be null");
        this.availability = availability;
        this.handler = new ClientHandler(looper);
        this.clientVersion = requestId;
        this.connectionListener = connectionListener;
        this.failureCallback = failureCallback;
        this.defaultAction = defaultAction;
    }

    /**
     * Moving to 2 or 3 binds a fresh connector, and moving to 1 unbinds it; state 4 only stores
     * the service.
     */
    public final void setState(int newState, T newService) {
        // State 4 requires a non-null service and every other state a null one, so setState(4,
        // null) or setState(2, svc) throws IllegalArgumentException.
        com.google.android.gms.common.internal.Preconditions.checkArgument((newState == 4 ? 1 : 0) == (newService != null ? 1 : 0));
        synchronized (this.stateLock) {
            this.connectionState = newState;
            this.service = newService;

            if (newState != 1) {
                if (newState == 2 || newState == 3) {
                    // Rebinding while a connector still exists first unbinds it and bumps the
                    // sequence, so messages posted by the old connector no longer match.
                    if (this.connection != null && this.serviceInfo != null) {
                        String packageName = this.serviceInfo.packageName;
                        Objects.requireNonNull(packageName, "null reference");
                        String actName = getActionName();
                        serviceManager.unbindService(new ServiceRegistry.ComponentKey(packageName, "com.google.android.gms", 4225, this.serviceInfo.trusted), this.connection, actName);
                        this.connectionSequence.incrementAndGet();
                    }

                    // The new connector captures the current generation, and its callbacks tag
                    // their messages with it.
                    this.connection = new ServiceConnector(connectionSequence.get());
                    this.serviceInfo = new PackageInfo("com.google.android.gms", this.getServiceDescriptor(), false, 4225, this instanceof ClientTelemetryClient);

                    // A telemetry client whose minimum version is below this threshold throws
                    // IllegalStateException instead of binding.
                    if (this instanceof ClientTelemetryClient && this.getMinApkVersion() < 17895000) {
                        String action = String.valueOf(this.serviceInfo.packageName);
                        throw new IllegalStateException(action.length() != 0 ? "Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: ".concat(action) : new String("Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: "));
                    } else {
                        ServiceRegistry serviceManager = this.serviceManager;
                        String packageName = this.serviceInfo.packageName;
                        Objects.requireNonNull(packageName, "null reference");
                        String actName = this.getActionName();
                        // If the bind fails, a FallbackCheck with code 16 is posted as message 7.
                        // On delivery it sets state 1 and passes ConnectionResult(16) to
                        // resultCallback.
                        if (!serviceManager.bindService(new ServiceRegistry.ComponentKey(packageName, "com.google.android.gms", 4225, this.serviceInfo.trusted), this.connection, actName)) {
                            packageName = this.serviceInfo.packageName;
                            int threadId = this.connectionSequence.get();
                            Handler handler = this.handler;
                            handler.sendMessage(handler.obtainMessage(7, threadId, -1, new FallbackCheck(16)));
                        }
                    }
                } else if (newState == 4) {
                    Objects.requireNonNull(newService, "null reference");
                    System.currentTimeMillis();
                }
            } else if (this.connection != null) {
                ServiceRegistry serviceManager = this.serviceManager;
                String packageName = this.serviceInfo.packageName;
                Objects.requireNonNull(packageName, "null reference");
                String actName = getActionName();
                serviceManager.unbindService(new ServiceRegistry.ComponentKey(packageName, "com.google.android.gms", 4225, this.serviceInfo.trusted), this.connection, actName);
                this.connection = null;
            }

        }
    }

    /**
     * The sequence is bumped first so queued messages are ignored. Then each holder's listener is
     * cleared under that holder's lock, the broker is dropped and state 1 unbinds.
     */
    public void disconnect() {
        this.connectionSequence.incrementAndGet();
        synchronized (this.listenerHolders) {
            int size = this.listenerHolders.size();

            for (int i = 0; i < size; ++i) {
                ListenerHolder<?> tListenerHolder = this.listenerHolders.get(i);
                synchronized (tListenerHolder) {
                    tListenerHolder.listener = null;
                }
            }

            this.listenerHolders.clear();
        }

        synchronized (this.connectLock) {
            this.serviceBroker = null;
        }

        this.setState(1, null);
    }

    /**
     * The callback must really be the internal callback type cast here, or a ClassCastException is
     * thrown; the work is posted rather than run inline.
     */
    public void dispatchCallback(@RecentlyNonNull ClientTag callback) {
        com.google.android.gms.common.api.internal.goto__2 apiCallback = (com.google.android.gms.common.api.internal.goto__2) callback;
        apiCallback.do__5.this$0.throw__3.post(new com.google.android.gms.common.api.internal.this__2(apiCallback));
    }

    /**
     * When defaultAction is null the context's class name is used instead, so bind and unbind
     * always pass the same name.
     */
    public final String getActionName() {
        return this.defaultAction == null ? this.context.getClass().getName() : this.defaultAction;
    }

    /**
     * Builds a GetServiceRequest and sends it to the broker. The reply arrives later through
     * InitCallback, tagged with the sequence current at send time.
     */
    public void connect2(AccountAccessor accountAccessor, @RecentlyNonNull Set<Scope> scopes) {
        Bundle bundle = buildExtras();
        GetServiceRequest request = new GetServiceRequest(this.clientVersion, this.clientAction);
        request.packageName = this.context.getPackageName();
        request.extras = bundle;
        // A null set leaves request.scopes unset; for example, a set of two scopes becomes a
        // two-element array.
        if (scopes != null) {
            request.scopes = scopes.toArray(new Scope[scopes.size()]);
        }

        // Account data is attached only when requiresAccount is true; a null getAccount is
        // replaced by a placeholder account of type com.google.
        if (this.requiresAccount()) {
            Account account = getAccount();
            if (account == null) {
                account = new Account("<<default account>>", "com.google");
            }

            request.account = account;
            if (accountAccessor != null) {
                request.callback = accountAccessor.asBinder();
            }
        }

        request.features = EMPTY_FEATURES;
        request.resolvedFeatures = this.getRequiredFeatures();
        if (this instanceof LocationClient) {
            request.notifyOnly = true;
        }

        try {
            synchronized (this.connectLock) {
                // With no broker, for example before onServiceConnected or after disconnect,
                // nothing is sent and no callback follows.
                if (this.serviceBroker != null) {
                    this.serviceBroker.getService(new InitCallback(this, this.connectionSequence.get()), request);
                }
            }
        } catch (DeadObjectException e) {
            int threadId = this.connectionSequence.get();
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(6, threadId, 3));
            return;
        } catch (SecurityException e) {
            throw e;
        } catch (RemoteException | RuntimeException e) {
            int threadId = this.connectionSequence.get();
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(1, threadId, -1, new BinderCheck(8, null, null)));
        }

    }

    /**
     * Throws unless connected with serviceInfo present; otherwise it returns the fixed package
     * name.
     */
    @RecentlyNonNull
    public String getRemotePackageName() {
        if (!isConnected() || serviceInfo == null) {
            throw new RuntimeException("Failed to connect when checking package");
        }
        return "com.google.android.gms";
    }

    /**
     * A null return makes BinderCheck.checkService fail, which ends the attempt with state 1 and
     * code 8.
     */
    @RecentlyNullable
    public abstract T createServiceInterface(@RecentlyNonNull IBinder binder);

    /**
     * Its value goes into the PackageInfo built on every bind.
     */
    public abstract String getServiceDescriptor();

    /**
     * BinderCheck compares the binder's interface descriptor against this value, and any mismatch
     * fails the connection.
     */
    public abstract String getStartServiceAction();

    public boolean isConnected() {
        synchronized (this.stateLock) {
            return this.connectionState == 4;
        }
    }

    public boolean requiresAccount() {
        return false;
    }

    /**
     * Passed to the availability check in startConnect and compared with the threshold for
     * telemetry clients in setState.
     */
    public int getMinApkVersion() {
        return GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    }

    @RecentlyNonNull
    public Feature[] getRequiredFeatures() {
        return EMPTY_FEATURES;
    }

    public boolean isConnecting() {
        synchronized (this.stateLock) {
            return this.connectionState == 2 || this.connectionState == 3;
        }
    }

    @RecentlyNonNull
    public Set<Scope> getScopes() {
        return Collections.emptySet();
    }

    /**
     * A nonzero availability status skips binding: state goes to 1 and message 3 carries the
     * status in arg2. ProgressCallback then forwards that ConnectionResult to failureCallback.
     * Message 3 bypasses the connecting-state check.
     */
    public void startConnect() {
        int status;
        if ((status = this.availability.isGooglePlayServicesAvailable(this.context, this.getMinApkVersion())) != 0) {
            this.setState(1, null);
            ProgressCallback progressCallback = new ProgressCallback();
            com.google.android.gms.common.internal.Preconditions.checkNotNull(progressCallback, "Connection progress callbacks cannot be null.");
            this.resultCallback = progressCallback;
            int sequence = this.connectionSequence.get();
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(3, sequence, status, null));
        } else {
            this.startConnection(new ProgressCallback());
        }
    }

    @RecentlyNullable
    public Account getAccount() {
        return null;
    }

    @RecentlyNonNull
    public Bundle buildExtras() {
        return new Bundle();
    }

    /**
     * The unchecked generic cast is erased, so any Throwable, checked or not, escapes without a
     * throws clause; this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * State 5 gives DeadObjectException, any other state but 4 gives IllegalStateException, and
     * state 4 with a null service fails the null check; isConnected re-enters the same lock.
     */
    @RecentlyNonNull
    public final T getServiceOrThrow() {
        // checked exceptions such as DeadObjectException are rethrown without being declared
        try {
            synchronized (stateLock) {
                if (connectionState == 5) {
                    throw new DeadObjectException();
                }

                if (!isConnected()) {
                    throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
                }

                T result = service;
                com.google.android.gms.common.internal.Preconditions.checkNotNull(result, "Client is connected but service is null");
                return result;
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * The callback is stored before setState(2) so that a bind failure, which posts message 7,
     * finds it set.
     */
    public void startConnection(@RecentlyNonNull ResultCallback callback) {
        this.resultCallback = callback;
        this.setState(2, null);
    }

    @RecentlyNullable
    public String getPackageName() {
        return packageName;
    }

    /**
     * Storing the name then disconnecting means it applies only to the next connection attempt.
     */
    public void setPackageName(@RecentlyNonNull String name) {
        packageName = name;
        disconnect();
    }

    public boolean usesGmsPackage() {
        return true;
    }

    /**
     * Compare-and-set under stateLock; a mismatch returns false and changes nothing. Example: in
     * state 3, a move from 2 to 4 returns false, and the move from 3 to 4 then succeeds.
     */
    public static boolean transitionState(ServiceClient client, int before, int after, IInterface newService) {
        synchronized (client.stateLock) {
            if (client.connectionState != before) {
                return false;
            } else {
                client.setState(after, newService);
                return true;
            }
        }
    }

    public static boolean isClassAvailable(ServiceClient client) {
        // the local start action is always null here, so the lookup is never attempted
        if (!client.disconnecting && !TextUtils.isEmpty(client.getStartServiceAction()) && !TextUtils.isEmpty(null)) {
            try {
                // A successful load returns true, and ClassNotFoundException falls through to
                // false.
                Class.forName(client.getStartServiceAction());
                return true;
            } catch (ClassNotFoundException e) {
                ;
            }
        }
        return false;
    }

    /**
     * Runs when a bind reports a null binder. From state 3 it posts message 5 and sets
     * disconnecting; otherwise it posts message 4 with code 16, which may lead to one retry in
     * state 3.
     */
    public static void sendConnectionStatus(ServiceClient client) {
        boolean wasLocalFallback;
        synchronized (client.stateLock) {
            wasLocalFallback = client.connectionState == 3;
        }

        int what;
        if (wasLocalFallback) {
            what = 5;
            client.disconnecting = true;
        } else {
            what = 4;
        }

        Handler handler = client.handler;
        int sequence = client.connectionSequence.get();
        handler.sendMessage(handler.obtainMessage(what, sequence, 16));
    }

    @RecentlyNullable
    public final Feature[] getAvailableFeatures() {
        // The volatile field is read once, so the null check and the read of entries see the same
        // object.
        BundleResponse config = this.connectionConfig;
        return config == null ? null : config.entries;
    }

    /**
     * Marker type accepted by dispatchCallback.
     */
    public interface ClientTag {

    }

    public interface ResultCallback {
        void onResult(@RecentlyNonNull ConnectionResult result);
    }

    /**
     * onConnected2 is called with null after a successful BinderCheck; onDisconnected gets arg2 of
     * message 6, which is 1 from onServiceDisconnected or 3 from a DeadObjectException.
     */
    public interface ConnectionListener {
        void onConnected2(Bundle bundle);

        void onDisconnected(int cause);
    }

    public interface FailureCallback {
        void onFailure(@RecentlyNonNull ConnectionResult result);
    }

    /**
     * One-shot reply handler; requestId is the sequence when the request was sent, so replies from
     * an older generation are discarded.
     */
    public static final class InitCallback extends ServiceCallback.Callback {
        public final int requestId;
        public ServiceClient client;

        public InitCallback(ServiceClient client, int requestId) {
            this.client = client;
            this.requestId = requestId;
        }

        public final void onPostInitComplete(int code, IBinder service, Bundle bundle) {
            ServiceClient client = this.client;
            com.google.android.gms.common.internal.Preconditions.checkNotNull(client,
                    "onPostInitComplete can be called only once per call to getRemoteService");
            ServiceClient client2 = this.client;
            int requestId = this.requestId;
            Handler handler = client2.handler;
            handler.sendMessage(handler.obtainMessage(1, requestId, -1, client2.new BinderCheck(code, service, bundle)));
            // Clearing the client makes a second call fail the null check above instead of posting
            // twice.
            this.client = null;
        }
    }

    /**
     * Success continues to connect2 with getScopes and no account accessor; failure goes to
     * failureCallback when one is set.
     */
    public class ProgressCallback implements ResultCallback {
        public ProgressCallback() {
        }

        @Override
        public void onResult(@RecentlyNonNull ConnectionResult result) {
            if (result.isSuccess()) {
                connect2(null, getScopes());
            } else {
                if (failureCallback != null) {
                    failureCallback.onFailure(result);
                }

            }
        }
    }

    /**
     * Result of the broker's getService reply. Code 0 means check the binder, and any other code
     * means fail with it.
     */
    public final class BinderCheck extends ServiceCheck {
        public final IBinder binder;

        public BinderCheck(int resultCode, IBinder binder, Bundle extras) {
            super(resultCode, extras);
            this.binder = binder;
        }

        /**
         * Failures here go to failureCallback; resultCallback is not called.
         */
        @Override
        public final void onResult(ConnectionResult result) {
            if (failureCallback != null) {
                failureCallback.onFailure(result);
            }
            Objects.requireNonNull(ServiceClient.this);
            System.currentTimeMillis();
        }

        @Override
        public final boolean checkService() {
            String descriptor;
            try {
                IBinder binder = this.binder;
                Objects.requireNonNull(binder, "null reference");
                descriptor = binder.getInterfaceDescriptor();
            } catch (RemoteException e) {
                return false;
            }

            if (!getStartServiceAction().equals(descriptor)) {
                getStartServiceAction();
                return false;
            } else {
                T created = createServiceInterface(binder);
                // Either connecting state may finish the connection, and connectionResult is
                // cleared only when one of the transitions succeeds.
                if (created != null && (transitionState(ServiceClient.this, 2, 4, created) || transitionState(ServiceClient.this, 3, 4, created))) {
                    connectionResult = null;
                    if (connectionListener != null) {
                        connectionListener.onConnected2(null);
                    }

                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Runs all connection steps on the client's looper, keyed by message.what and guarded by the
     * generation in arg1.
     */
    public final class ClientHandler extends CallbackHandler {
        public ClientHandler(Looper looper) {
            super(looper);
        }

        /**
         * Messages 1, 2 and 7 carry a ListenerHolder in obj.
         */
        public static boolean isDeliveryMessage(Message message) {
            int what;
            return (what = message.what) == 2 || what == 1 || what == 7;
        }

        @Override
        public final void handleMessage(Message message) {
            // A stale generation is dropped; if it carries a holder, that holder is failed and
            // unregistered so it leaves listenerHolders.
            if (connectionSequence.get() != message.arg1) {
                if (isDeliveryMessage(message)) {
                    ListenerHolder holder = (ListenerHolder) message.obj;
                    holder.fail();
                    holder.unregister();
                }
                return;
            }
            int what = message.what;
            // Messages 1 and 7 that arrive after the client has left states 2 and 3 have their
            // holder failed and unregistered instead of delivered.
            if (what == 1 || what == 7 || what == 4 || what == 5) {
                if (!isConnecting()) {
                    ListenerHolder holder = (ListenerHolder) message.obj;
                    holder.fail();
                    holder.unregister();
                    return;
                }
            }
            // Records arg2 as the result. It rebinds in state 3 if that is allowed, otherwise it
            // reports to resultCallback with code 8 as the fallback.
            if (message.what == 4) {
                connectionResult = new ConnectionResult(message.arg2);
                if (isClassAvailable(ServiceClient.this) && !ServiceClient.this.disconnecting) {
                    setState(3, null);
                    return;
                } else {
                    ConnectionResult result = connectionResult != null ? connectionResult : new ConnectionResult(8);
                    resultCallback.onResult(result);
                    Objects.requireNonNull(ServiceClient.this);
                    System.currentTimeMillis();
                    return;
                }
            } else if (message.what == 5) {
                ConnectionResult result = connectionResult != null ? connectionResult : new ConnectionResult(8);
                resultCallback.onResult(result);
                Objects.requireNonNull(ServiceClient.this);
                System.currentTimeMillis();
                return;
            } else if (message.what == 3) {
                ConnectionResult conn = new ConnectionResult(message.arg2, message.obj instanceof PendingIntent ? (PendingIntent) message.obj : null);
                resultCallback.onResult(conn);
                Objects.requireNonNull(ServiceClient.this);
                System.currentTimeMillis();
                return;
            } else if (message.what == 6) {
                setState(5, null);
                if (connectionListener != null) {
                    connectionListener.onDisconnected(message.arg2);
                }

                Objects.requireNonNull(ServiceClient.this);
                System.currentTimeMillis();
                ServiceClient.transitionState(ServiceClient.this, 5, 1, null);
                return;
            } else if (message.what == 2 && !isConnected()) {
                ListenerHolder holder = (ListenerHolder) message.obj;
                holder.fail();
                holder.unregister();
                return;
            } else if (isDeliveryMessage(message)) {
                ListenerHolder holder = (ListenerHolder) message.obj;
                Object listener;
                // The listener is read under the holder's lock but delivered outside it, so
                // disconnect or unregister can clear it without waiting on delivery.
                synchronized (holder) {
                    listener = holder.listener;
                    if (holder.delivered) {
                        String.valueOf(holder);
                    }
                }

                if (listener != null) {
                    try {
                        holder.deliver(listener);
                    } catch (RuntimeException e) {
                        holder.fail();
                        throw e;
                    }
                } else {
                    holder.fail();
                }

                synchronized (holder) {
                    holder.delivered = true;
                }

                holder.unregister();
                return;
            } else {
                Log.wtf("GmsClient", androidx.appcompat.widget.goto__2.do__5(45, "Don't know how to handle message: ", message.what), new Exception());
            }
        }
    }

    /**
     * Every check is built with Boolean.TRUE as its listener, so delivery runs unless disconnect
     * or unregister cleared it first.
     */
    public abstract class ServiceCheck extends ListenerHolder {
        public final int resultCode;
        public final Bundle extras;

        public ServiceCheck(int resultCode, Bundle bundle) {
            super(true);
            this.resultCode = resultCode;
            this.extras = bundle;
        }

        public abstract void onResult(ConnectionResult result);

        public abstract boolean checkService();

        @Override
        public final void fail() {

        }

        @Override
        public final void deliver(Object listener) {
            Boolean value = (Boolean) listener;
            // Code 0 runs checkService, and a false result resets to state 1 and reports code 8.
            // Any other code resets to state 1 and reports that code with an optional
            // "pendingIntent" from extras.
            if (this.resultCode == 0) {
                if (!this.checkService()) {
                    setState(1, null);
                    this.onResult(new ConnectionResult(8, null));
                }

            } else {
                setState(1, null);
                PendingIntent pendingIntent = null;
                if (this.extras != null) {
                    pendingIntent = (PendingIntent) this.extras.getParcelable("pendingIntent");
                }

                this.onResult(new ConnectionResult(this.resultCode, pendingIntent));

            }
        }

    }

    /**
     * Follows a bind outcome: code 0 after onServiceConnected, 16 after a failed bind; both paths
     * report to resultCallback.
     */
    public final class FallbackCheck extends ServiceCheck {
        public FallbackCheck(int resultCode) {
            super(resultCode, null);
        }

        @Override
        public final void onResult(ConnectionResult result) {
            Objects.requireNonNull(ServiceClient.this);
            resultCallback.onResult(result);
            Objects.requireNonNull(ServiceClient.this);
            System.currentTimeMillis();
        }

        @Override
        public final boolean checkService() {
            // Reporting success here makes ProgressCallback run connect2, which sends the broker
            // request.
            resultCallback.onResult(ConnectionResult.SUCCESS);
            return true;
        }
    }

    /**
     * The listener is cleared by unregister or disconnect, and delivered records that delivery
     * ran.
     */
    public abstract class ListenerHolder<TListener> {
        public TListener listener;
        public boolean delivered;

        public ListenerHolder(TListener listener) {
            this.listener = listener;
            this.delivered = false;
        }

        public abstract void deliver(TListener listener);

        public abstract void fail();

        /**
         * The two locks are taken one after the other, never nested here.
         */
        public final void unregister() {
            synchronized (this) {
                this.listener = null;
            }

            synchronized (listenerHolders) {
                listenerHolders.remove(this);
            }
        }

    }

    /**
     * generation tags every message this connector posts, so callbacks from a replaced connector
     * are discarded.
     */
    public final class ServiceConnector implements ServiceConnection {
        public final int generation;

        public ServiceConnector(int threadId) {
            this.generation = threadId;
        }

        public final void onServiceConnected(ComponentName name, IBinder service) {
            if (service == null) {
                ServiceClient.sendConnectionStatus(ServiceClient.this);
            } else {
                synchronized (connectLock) {
                    ServiceClient client = ServiceClient.this;
                    // A same-process binder is used directly as the broker; otherwise a proxy
                    // wraps the remote binder.
                    IInterface newServiceBroker = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    if (newServiceBroker != null && newServiceBroker instanceof GmsServiceBroker) {
                        client.serviceBroker = (GmsServiceBroker) newServiceBroker;
                    } else {
                        client.serviceBroker = new GmsServiceBrokerProxy(service);
                    }
                }

                Handler handler = ServiceClient.this.handler;
                // Posting FallbackCheck(0) as message 7 moves the flow on to connect2 on the
                // handler thread.
                handler.sendMessage(handler.obtainMessage(7, ServiceConnector.this.generation, -1, new FallbackCheck(0)));
            }
        }

        /**
         * Clears the broker so connect2 sends nothing, then posts message 6 with cause 1.
         */
        public final void onServiceDisconnected(ComponentName name) {
            synchronized (connectLock) {
                ServiceClient.this.serviceBroker = null;
            }

            Handler handler = ServiceClient.this.handler;
            handler.sendMessage(handler.obtainMessage(6, generation, 1));
        }
    }

}
