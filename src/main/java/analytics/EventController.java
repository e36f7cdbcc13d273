/*
 * Front end of an app-measurement pipeline: it validates and logs events, sets plain and
 * conditional user properties, tracks consent and whether measurement is enabled, and resets
 * analytics data. Nearly every step goes through the shared service object cast to new__2, which
 * supplies config flags, log channels, the preference store, the worker executor and the
 * ScionController. The ScionController marshals records into the local EventDatabase and enqueues
 * upload tasks. Many entry points only package their arguments into tasks run by that executor.
 * Consent fields are guarded by lock, and most public methods call ensureInitialized and
 * checkInitialized before touching state.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.case__2;
import com.google.android.gms.measurement.internal.PreferenceStore;
import com.google.android.gms.measurement.internal.new__2;
import com.google.android.gms.measurement.internal.try__2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import b4.Clock;
import b4.StringHelper;
import app.analytics.store.AdStorageHelper;
import app.analytics.store.AssetWriter;
import app.analytics.store.ConfigRegistry;
import app.analytics.store.EventHandlerProxy;
import app.analytics.store.RuntimeChecks;
import analytics.EventBatchTask;
import app.daltelio.session.ChatSession;

public final class EventController extends InitializableBase {

    /**
     * Cleared by onStartup and set to the negation of the enabled state by resetAnalyticsData;
     * while it stays true, updateServiceState records an app launch instead of a plain state
     * refresh.
     */
    public boolean firstRun = true;
    /**
     * Lifecycle callbacks object; unregisterActivityCallbacks removes it only when it is non-null
     * and the application context is an Application.
     */
    public SessionState sessionState;
    public final EventUploader localStorage;
    /**
     * When set, logEvent passes events from origins other than "am" whose names are not internal
     * to this interceptor's handler and returns, so those events are not stored locally.
     */
    public ChatSession eventInterceptor;
    /**
     * Copy-on-write set, so the loop in logEvent can iterate while listeners are added or removed
     * on other threads; each listener gets its own Bundle copy.
     */
    public final Set<TimestampedEventListener> eventListeners;
    /**
     * Monitor guarding currentConsent and consentSourceRank together inside setConsent.
     */
    public final Object lock;
    /**
     * One-shot flag for the reflective TagManagerService lookup; it is set before the attempt, so
     * a failed lookup is never retried.
     */
    public boolean tagManagerLoaded;
    /**
     * Passed to package__3 whenever an invalid event or user property name or value is reported.
     */
    public final EventListener listener;
    /**
     * Reset to null in setConsent each time an accepted consent update changes the stored
     * settings.
     */
    public final AtomicReference<String> pendingConsent;
    /**
     * Starts with both storage values null; setConsent merges incoming settings into it, keeping
     * old values for fields the update leaves null.
     */
    public ConsentSettings currentConsent;
    /**
     * Source rank of the last accepted setConsent call, starting at 100; incoming sources are
     * compared against it with isLowerPrecedence.
     */
    public int consentSourceRank;
    /**
     * Timestamp of the last persisted consent; starting at -1 means the first applyConsentSettings
     * call passes the timestamp check unless its timestamp is -1 or lower.
     */
    public long consentTimestamp;
    public int consentPrecedence;
    /**
     * Each accepted setConsent call takes the next value, so the follow-up tasks carry a strictly
     * increasing order number.
     */
    public final AtomicLong sequenceNumber;

    /**
     * Every field is set up here; the lock and collections are final so they are visible before
     * any other method runs.
     */
    public EventController(new__2 appLoggerService) {
        super(appLoggerService);
        eventListeners = new CopyOnWriteArraySet<TimestampedEventListener>();
        lock = new Object();
        firstRun = true;
        listener = new try__2(this);
        pendingConsent = new AtomicReference<>();
        currentConsent = new ConsentSettings(null, null);
        consentSourceRank = 100;
        consentTimestamp = -1;
        consentPrecedence = 100;
        sequenceNumber = new AtomicLong(0L);
        localStorage = new EventUploader(appLoggerService);
    }

    // Stores consent settings handed over by a worker task when they are newer or of higher precedence.
    public static void applyConsentSettings(EventController controller, ConsentSettings consentSettings, int source, long timestamp, boolean clearData, boolean notifyService) {
        // Both checks run before the precedence comparison, so the controller must be in its
        // initialized state when a task calls this.
        controller.ensureInitialized();
        controller.checkInitialized();
        // An update is dropped only when it is not newer than the stored one and isLowerPrecedence
        // also holds for the stored precedence and the proposed source; a newer timestamp always
        // proceeds to the store check.
        if (timestamp <= controller.consentTimestamp && ConsentSettings.isLowerPrecedence(controller.consentPrecedence, source)) {
            ((new__2) controller.service).else__4().info.logValue("Dropped out-of-date consent setting, proposed settings", consentSettings);
            return;
        }
        PreferenceStore settingsStore = ((new__2) controller.service).while__3();
        ConfigRegistry.verifyConfigured();
        MeasurementConfig config = ((new__2) settingsStore.for__4).this__3;
        Flag<Boolean> consentFlag = Constants.CONSENT_ENABLED;
        // With the consent flag off nothing is persisted, and control falls through to the "lower
        // precedence" log line at the end.
        if (config.getFlag(null, consentFlag)) {
            settingsStore.this__3();
            // The preference store gets the final say on the source; if native__3 rejects it, the
            // same ignore message is logged.
            if (settingsStore.native__3(source)) {
                SharedPreferences.Editor editor = settingsStore.getPreferences().edit();
                // Settings and source are written before the in-memory timestamp and precedence
                // change, so a later call compares against what was just persisted.
                editor.putString("consent_settings", consentSettings.toPreferenceString());
                editor.putInt("consent_source", source);
                editor.apply();
                controller.consentTimestamp = timestamp;
                controller.consentPrecedence = source;
                ScionController scionController = ((new__2) controller.service).extends__3();
                Objects.requireNonNull(scionController);
                ConfigRegistry.verifyConfigured();
                // The ScionController checks the consent flag again through its own service before
                // doing any database or upload work.
                if (((new__2) scionController.service).this__3.getFlag(null, consentFlag)) {
                    scionController.ensureInitialized();
                    scionController.checkInitialized();
                    // When clearData is set, the local event database is emptied after
                    // prepareUpload and before the metadata batch is enqueued.
                    if (clearData) {
                        scionController.prepareUpload();
                        ((new__2) scionController.service).static__3().clear();
                    }
                    // BatchTask mode 3 is enqueued only when the app is ready, with metadata read
                    // without the flag that other paths pass as true.
                    if (scionController.isAppReady()) {
                        AppMetadata appMetadata = scionController.getAppMetadata(false);
                        scionController.enqueue(new BatchTask(scionController, appMetadata, 3));
                    }
                }
                // A fresh empty AtomicReference is passed, so the update request carries no result
                // holder shared with this class.
                if (notifyService) {
                    ((new__2) controller.service).extends__3().requestUpdate(new AtomicReference<>());
                }
                return;
            }
        }
        ((new__2) controller.service).else__4().info.logValue("Lower precedence consent source ignored, proposed source", source);
    }

    // Logs an event with the Measurement package.
    public final void logEvent(String source, String name, long timestamp, Bundle params, boolean enableLogging, boolean overrideTimestamp, boolean logInterceptor, String adDeeplinks) {
        // Origin must be non-empty and params non-null; both fail fast before any initialization
        // check.
        Preconditions.checkNotEmpty(source);
        Objects.requireNonNull(params, "null reference");
        ensureInitialized();
        checkInitialized();
        // When measurement is disabled the event is dropped with a debug log and nothing is stored
        // or forwarded.
        if (!((new__2) service).break__3()) {
            ((new__2) service).else__4().debug.log("Event not sent since app measurement is disabled");
            return;
        }
        // A null safelist allows every event name; a non-null list drops every name not in it, so
        // an empty list drops all events.
        List<String> list = ((new__2) service).do__5().safelistedEvents;
        if (list != null && !list.contains(name)) {
            ((new__2) service).else__4().debug.logValues("Dropping non-safelisted event. event name, origin", name, source);
            return;
        }
        // Runs at most once per controller, on the first event that gets past the safelist.
        if (!tagManagerLoaded) {
            tagManagerLoaded = true;
            try {
                Class clazz;
                // Depending on else__4, the class is either loaded and initialized through the app
                // context's class loader or looked up with the default Class.forName.
                if (!((new__2) service).else__4) {
                    clazz = Class.forName("com.google.android.gms.tagmanager.TagManagerService", true, ((new__2) service).for__4.getClassLoader());
                } else {
                    clazz = Class.forName("com.google.android.gms.tagmanager.TagManagerService");
                }
                try {
                    // initialize is a static method, so it is invoked with a null receiver and the
                    // app context as its only argument.
                    clazz.getDeclaredMethod("initialize", Context.class).invoke((Object) null, new Object[]{((new__2) service).for__4});
                } catch (Exception e) {
                    ((new__2) service).else__4().error.logValue("Failed to invoke Tag Manager's initialize() method", e);
                }
            } catch (ClassNotFoundException e) {
                ((new__2) service).else__4().info.log("Tag Manager is not found and thus will not be used");
            }
        }
        // For "_cmp" events carrying a "gclid" param, the click id is also stored as the auto user
        // property "_lgclid" at wall-clock time.
        if (((new__2) service).this__3.getFlag(null, Constants.LOG_GCLID) && "_cmp".equals(name) && params.containsKey("gclid")) {
            String gclid = params.getString("gclid");
            Objects.requireNonNull((Clock) ((new__2) service).throw__3);
            setUserProperty("auto", "_lgclid", gclid, System.currentTimeMillis());
        }
        // Skipped for the event name at index 0 of case__2.break__3; otherwise the params are
        // passed to switch__3 together with the stored default__3 value.
        if (enableLogging && !case__2.break__3[0].equals(name)) {
            ((new__2) service).public__3().switch__3(params, ((new__2) service).while__3().default__3.getValue());
        }
        // Public name validation applies only to intercepted-style calls and never to "_iap".
        if (logInterceptor && !"_iap".equals(name)) {
            case__2 eventUtils = ((new__2) service).public__3();
            // Error code for an invalid public event name; 0 when the name is valid.
            int i = 2;
            // Code stays 2 when v rejects the name, becomes 13 when x finds it reserved or under a
            // reserved prefix, and becomes 0 only when y accepts it with limit 40. A name passing
            // v and x but failing y keeps 2.
            if (eventUtils.v("event", name)) {
                if (!eventUtils.x("event", ReservedEvents.names, ReservedEvents.prefixes, name)) {
                    i = 13;
                } else if (eventUtils.y("event", 40, name)) {
                    i = 0;
                }
            }
            if (i != 0) {
                ((new__2) service).else__4().warn.logValue("Invalid public event name. Event will not be logged (FE)", ((new__2) service).return__3().formatName(name));
                case__2 eventUtils1 = ((new__2) service).public__3();
                // The error report carries the name truncated to 40 characters plus its original
                // length, or 0 for a null name.
                eventUtils1.package__3(listener, (String) null, i, "_ev", eventUtils1.import__3(name, 40, true), name != null ? name.length() : 0, ((new__2) service).this__3.getFlag(null, Constants.ERROR_EVENT_OPTION));
                return;
            }
        }
        ScreenEvent currentScreen = ((new__2) service).default__3().getCurrentScreen(false);
        // The current screen is flagged only when the caller did not provide its own "_sc" param.
        if (currentScreen != null && !params.containsKey("_sc")) {
            currentScreen.screenClassMissing = true;
        }
        // The screen params are applied with the last flag true only when both enableLogging and
        // logInterceptor are set.
        MeasurementService.applyScreenParams(currentScreen, params, enableLogging && logInterceptor);
        // Events from the "am" origin are never passed to the interceptor and never fan out to
        // eventListeners.
        boolean equals = "am".equals(source);
        boolean _isInternalEventName = case__2.volatile__3(name);
        if (enableLogging && eventInterceptor != null && !_isInternalEventName) {
            // A non-"am" event handed to the interceptor returns here whether or not the call
            // succeeds, so it never reaches local storage.
            if (!equals) {
                ((new__2) service).else__4().debug.logValues("Passing event to registered event handler (FE)", ((new__2) service).return__3().formatName(name), ((new__2) service).return__3().formatBundle(params));
                Objects.requireNonNull(eventInterceptor, "null reference");
                ChatSession interceptor = eventInterceptor;
                try {
                    ((EventHandlerProxy) interceptor.handler).interceptEvent(source, name, params, timestamp);
                } catch (RemoteException e) {
                    // A RemoteException is logged through the dynamite service's measurement
                    // object only if that object exists; otherwise it is swallowed.
                    new__2 measurement = ((AppMeasurementDynamiteService) interceptor.dynamiteService).do__5;
                    if (measurement != null) {
                        measurement.else__4().error.logValue("Event interceptor threw exception", e);
                    }
                }
                return;
            }
            equals = true;
        }
        // Validation, storage and listener fan-out all happen only when class__3 is true;
        // otherwise the event ends here without a log.
        if (((new__2) service).class__3()) {
            // z returns a nonzero error code for a name that cannot be logged, reported the same
            // way as the public-name check but with adDeeplinks as the extra argument.
            int j = ((new__2) service).public__3().z(name);
            if (j != 0) {
                ((new__2) service).else__4().warn.logValue("Invalid event name. Event will not be logged (FE)", ((new__2) service).return__3().formatName(name));
                case__2 eventUtils2 = ((new__2) service).public__3();
                eventUtils2.package__3(listener, adDeeplinks, j, "_ev", eventUtils2.import__3(name, 40, true), name != null ? name.length() : 0, ((new__2) service).this__3.getFlag(null, Constants.ERROR_EVENT_OPTION));
                return;
            }
            // These keys are passed to return__3, which builds the bundle that every later step
            // uses in place of params.
            List naturalAlignments = Collections.unmodifiableList(Arrays.asList(new String[]{"_o", "_sn", "_sc", "_si"}));
            case__2 eventUtils3 = ((new__2) service).public__3();
            Bundle consentParams = eventUtils3.return__3(adDeeplinks, name, params, (List) naturalAlignments, logInterceptor);
            if (consentParams.containsKey("_sc") && consentParams.containsKey("_si")) {
                consentParams.getString("_sn");
                consentParams.getString("_sc");
                consentParams.getLong("_si");
            }
            // For "_ae" with a current screen, the time since the timer's last mark is added as
            // engagement. Example: last mark 10000 ms and now 12500 ms adds 2500. The mark always
            // moves forward, even when nothing is added because the difference is not positive.
            if (((new__2) service).default__3().getCurrentScreen(false) != null && "_ae".equals(name)) {
                SessionTimer sessionTimer = ((new__2) service).import__3().sessionTimer;
                Objects.requireNonNull((Clock) ((new__2) sessionTimer.owner.service).throw__3);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long max = elapsedRealtime - sessionTimer.lastElapsed;
                sessionTimer.lastElapsed = elapsedRealtime;
                if (max > 0) {
                    ((new__2) service).public__3().c(consentParams, max);
                }
            }
            AdStorageHelper.verifyAdStorage();
            if (((new__2) service).this__3.getFlag(null, Constants.SESSION_ROLLOUT)) {
                // A non-auto "_ssr" event is dropped when its trimmed "_ffr" value equals the
                // stored one; otherwise the new value, or null for an empty one, becomes the
                // stored value.
                if (!"auto".equals(source) && "_ssr".equals(name)) {
                    case__2 analyticsEvent = ((new__2) service).public__3();
                    String string3 = consentParams.getString("_ffr");
                    if (StringHelper.isEmpty(string3)) {
                        string3 = null;
                    } else if (string3 != null) {
                        string3 = string3.trim();
                    }
                    if (case__2.interface__3(string3, ((new__2) analyticsEvent.for__4).while__3().static__3.getValue())) {
                        ((new__2) analyticsEvent.for__4).else__4().debug.log("Not logging duplicate session_start_with_rollout event");
                        return;
                    }
                    ((new__2) analyticsEvent.for__4).while__3().static__3.setValue(string3);
                } else if ("_ae".equals(name)) {
                    String s = ((new__2) ((new__2) service).public__3().for__4).while__3().static__3.getValue();
                    if (!TextUtils.isEmpty(s)) {
                        consentParams.putString("_ffr", s);
                    }
                }
            }
            // The list holds only this one bundle, so the loop below runs once and uses the
            // event's own name; "_ep" would apply only to extra bundles.
            ArrayList arrayList = new ArrayList();
            arrayList.add(consentParams);
            // All three stored-state checks must hold before the session is treated as expired;
            // the session number, id and engagement properties are then set to null.
            if (((new__2) service).while__3().while__3.getValue() > 0L && ((new__2) service).while__3().static__3(timestamp) && ((new__2) service).while__3().native__3.getValue()) {
                ((new__2) service).else__4().trace.log("Current session is expired, remove the session number, ID, and engagement time");
                Objects.requireNonNull((Clock) ((new__2) service).throw__3);
                setUserProperty("auto", "_sid", null, System.currentTimeMillis());
                Objects.requireNonNull((Clock) ((new__2) service).throw__3);
                setUserProperty("auto", "_sno", null, System.currentTimeMillis());
                Objects.requireNonNull((Clock) ((new__2) service).throw__3);
                setUserProperty("auto", "_se", null, System.currentTimeMillis());
            }
            // Only an exact long value of 1 for "extend_session" starts or extends the session at
            // the event's timestamp.
            if (consentParams.getLong("extend_session", 0L) == 1L) {
                ((new__2) service).else__4().trace.log("EXTEND_SESSION param attached: initiate a new session or extend the current active session");
                ((new__2) service).import__3().sessionManager.extendSession(timestamp, true);
            }
            // Converts nested bundle values into bundle arrays.
            ArrayList arrayList2 = new ArrayList(consentParams.keySet());
            // Keys are sorted so the conversion visits them in a fixed order.
            Collections.sort(arrayList2);
            int size = arrayList2.size();
            for (int i2 = 0; i2 < size; i2++) {
                String s2 = (String) arrayList2.get(i2);
                if (s2 != null) {
                    ((new__2) service).public__3();
                    Bundle[] objArr2 = null;
                    Object obj2 = consentParams.get(s2);
                    // A single nested Bundle becomes a one-element array, and Parcelable arrays
                    // and ArrayLists are turned into Bundle arrays. Other value types are left
                    // unchanged.
                    if (obj2 instanceof Bundle) {
                        objArr2 = new Bundle[]{(Bundle) obj2};
                    } else if (obj2 instanceof Parcelable[]) {
                        Parcelable[] parcelables = (Parcelable[]) obj2;
                        objArr2 = Arrays.copyOf(parcelables, parcelables.length, Bundle[].class);
                    } else if (obj2 instanceof ArrayList) {
                        ArrayList arrayList3 = (ArrayList) obj2;
                        objArr2 = (Bundle[]) arrayList3.toArray(new Bundle[arrayList3.size()]);
                    }
                    if (objArr2 != null) {
                        consentParams.putParcelableArray(s2, objArr2);
                    }
                }
            }
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                Bundle eventBundle = (Bundle) arrayList.get(i3);
                String str = i3 != 0 ? "_ep" : name;
                // The origin is stamped into the bundle as "_o" before any override or storage.
                eventBundle.putString("_o", source);
                // With overrideTimestamp set, transient__3 returns the bundle that is stored and
                // passed to listeners.
                if (overrideTimestamp) {
                    eventBundle = ((new__2) service).public__3().transient__3(eventBundle);
                }
                EventPayload eventPayload = new EventPayload(str, new EventBundleWrapper(eventBundle), source, timestamp);
                ScionController scionController = ((new__2) service).extends__3();
                Objects.requireNonNull(scionController);
                scionController.ensureInitialized();
                scionController.checkInitialized();
                scionController.prepareUpload();
                EventDatabase eventDatabase = ((new__2) scionController.service).static__3();
                Objects.requireNonNull(eventDatabase);
                // The payload is marshalled to bytes through a Parcel, which is recycled right
                // after marshall so it can be reused.
                Parcel obtain = Parcel.obtain();
                UserPropertyCreator.writeEntry(eventPayload, obtain, 0);
                byte[] marshall = obtain.marshall();
                obtain.recycle();
                boolean insertEvent = false;
                // Records above 131072 bytes (128 KiB) skip the local database; insertEvent stays
                // false, and the batch task carries the payload itself.
                if (marshall.length > 131072) {
                    ((new__2) eventDatabase.service).else__4().internalError.log("Event is too long for local database. Sending event directly to service");
                } else {
                    insertEvent = eventDatabase.insertEvent(0, marshall);
                }
                scionController.enqueue(new EventBatchTask(scionController, scionController.getAppMetadata(true), insertEvent, eventPayload, adDeeplinks));
                // Listeners are notified only for events that were not from "am", and each gets a
                // fresh Bundle copy so one listener cannot change what another sees.
                if (!equals) {
                    for (TimestampedEventListener eventListener : eventListeners) {
                        eventListener.onEvent(source, name, new Bundle(eventBundle), timestamp);
                    }
                }
            }
            // After storing "_ae", engagement is recorded again at the current elapsed time; both
            // boolean arguments are true.
            if (((new__2) service).default__3().getCurrentScreen(false) != null && "_ae".equals(name)) {
                AnalyticsState analyticsState = ((new__2) service).import__3();
                Objects.requireNonNull((Clock) ((new__2) service).throw__3);
                analyticsState.sessionTimer.recordEngagement(true, true, SystemClock.elapsedRealtime());
            }
        }
    }

    // Clears the conditional user property with the given name, optionally logging an expired event.
    public final void clearConditionalUserProperty(String str, String str2, Bundle bundle) {
        Objects.requireNonNull((Clock) ((new__2) service).throw__3);
        // Creation time is read before the name check, so a failing check throws without
        // scheduling any task.
        long currentTimeMillis = System.currentTimeMillis();
        Preconditions.checkNotEmpty(str);
        Bundle bundle2 = new Bundle();
        bundle2.putString("name", str);
        bundle2.putLong("creation_timestamp", currentTimeMillis);
        // Expired-event info is added only with a name; the params bundle is stored as given, even
        // when null.
        if (str2 != null) {
            bundle2.putString("expired_event_name", str2);
            bundle2.putBundle("expired_event_params", bundle);
        }
        ((new__2) service).new__4().execute(new ConditionalPropertyTask(this, bundle2, 2));
    }

    // Logs an event; manual screen_view events are handled by the screen service.
    public final void logEventWithScreenHandling(String str, String name, Bundle params, boolean z, boolean z2, long j) {
        // A null origin defaults to "app" and null params to an empty Bundle, so later steps never
        // see either null.
        String str2 = str == null ? "app" : str;
        Bundle bundle = params == null ? new Bundle() : params;
        Flag<Boolean> screenFlag = Constants.MANUAL_SCREEN_VIEWS;
        // With manual screen views enabled, any "screen_view" event goes to the screen service,
        // and the method returns at the end of this branch whatever happens inside it.
        if (((new__2) service).this__3.getFlag(null, screenFlag) && case__2.interface__3(name, "screen_view")) {
            MeasurementService measurementService = ((new__2) service).default__3();
            // The screen service rechecks the flag through its own service; if that check fails,
            // the event is logged as disabled and not logged at all.
            if (!((new__2) measurementService.service).this__3.getFlag(null, screenFlag)) {
                ((new__2) measurementService.service).else__4().verbose.log("Manual screen reporting is disabled.");
            } else {
                String string;
                String string3;
                // Validation and the duplicate check run under the screen service's lock so
                // concurrent calls see a single current screen.
                synchronized (measurementService.lock) {
                    if (!measurementService.foreground) {
                        ((new__2) measurementService.service).else__4().verbose.log("Cannot log screen view event when the app is in the background.");
                        return;
                    }
                    string = bundle.getString("screen_name");
                    // A provided screen name must be 1 to 100 characters; null passes. Example: a
                    // 101-character name is rejected with its length logged.
                    if (string != null && (string.length() <= 0 || string.length() > 100)) {
                        ((new__2) measurementService.service).else__4().verbose.logValue("Invalid screen name length for screen view. Length", string.length());
                        return;
                    }
                    String string2 = bundle.getString("screen_class");
                    if (string2 != null && (string2.length() <= 0 || string2.length() > 100)) {
                        ((new__2) measurementService.service).else__4().verbose.logValue("Invalid screen class length for screen view. Length", string2.length());
                        return;
                    }
                    // A missing class falls back to the current activity's class name, or to the
                    // literal "Activity" when there is no activity.
                    string3 = string2 == null ? measurementService.currentActivity != null ? measurementService.getActivityName(measurementService.currentActivity.getClass(), "Activity") : "Activity" : string2;
                    ScreenEvent screenEvent2 = measurementService.currentScreen;
                    // The duplicate comparison is armed once: the pending flag is cleared even
                    // when the names differ, so only the first call after it is set can be
                    // ignored.
                    if (measurementService.duplicateCheckPending && screenEvent2 != null) {
                        measurementService.duplicateCheckPending = false;
                        boolean areEqual = case__2.interface__3(screenEvent2.screenClass, string3);
                        boolean areEqual2 = case__2.interface__3(screenEvent2.screenName, string);
                        if (areEqual && areEqual2) {
                            ((new__2) measurementService.service).else__4().verbose.log("Ignoring call to log screen view event with duplicate parameters.");
                            return;
                        }
                    }
                }
                ((new__2) measurementService.service).else__4().trace.logValues("Logging screen view with name, class", string == null ? "null" : string, string3 == null ? "null" : string3);
                // The new previous screen is the current one, or the older previous one when no
                // screen is current.
                ScreenEvent screenEvent = measurementService.currentScreen == null ? measurementService.previousScreen : measurementService.currentScreen;
                // The ScreenEvent id comes from r(), and the final flag and timestamp mark it as a
                // manual screen view.
                ScreenEvent analyticsEvent2 = new ScreenEvent(string, string3, ((new__2) measurementService.service).public__3().r(), true, j);
                measurementService.currentScreen = analyticsEvent2;
                measurementService.previousScreen = screenEvent;
                measurementService.lastScreen = analyticsEvent2;
                Objects.requireNonNull((Clock) ((new__2) measurementService.service).throw__3);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ((new__2) measurementService.service).new__4().execute(new PendingActionTask(measurementService, bundle, analyticsEvent2, screenEvent, elapsedRealtime));
            }
            return;
        }
        // Non-screen events go through the deep-copy path. The second flag is true when z2 is
        // false, when no interceptor is set, or when the name is internal; the third flag is the
        // negation of z.
        logEventWithDeepCopy(str2, name, j, bundle, z2, !z2 || eventInterceptor == null || case__2.volatile__3(name), !z, (String) null);
    }

    // Initializes consent state from a bundle and applies the resulting settings.
    public final void setConsentFromBundle(Bundle bundle, int i, long j) {
        ConfigRegistry.verifyConfigured();
        // With the consent flag off, the bundle is ignored completely.
        if (!((new__2) service).this__3.getFlag(null, Constants.CONSENT_ENABLED)) {
            return;
        }
        checkInitialized();
        String str = null;
        String string = bundle.getString("ad_storage");
        // Only the first invalid value is reported: ad_storage is checked first, and
        // analytics_storage is examined only when ad_storage is absent or valid. Example:
        // ad_storage "maybe" is logged, and analytics_storage is not checked.
        if (string == null || ConsentSettings.parseValue(string) != null) {
            String string2 = bundle.getString("analytics_storage");
            if (string2 != null && ConsentSettings.parseValue(string2) == null) {
                str = string2;
            }
        } else {
            str = string;
        }
        if (str != null) {
            ((new__2) service).else__4().verbose.logValue("Ignoring invalid consent setting", str);
            ((new__2) service).else__4().verbose.log("Valid consent values are 'granted', 'denied'");
        }
        // Invalid values are only logged; the bundle is still converted and applied.
        setConsent(ConsentSettings.fromBundle(bundle), i, j);
    }

    // Applies a new consent state and dispatches the necessary follow-up updates.
    public final void setConsent(ConsentSettings consentSettings, int i, long j) {
        boolean z;
        boolean differsFrom;
        boolean z2;
        ConfigRegistry.verifyConfigured();
        if (!((new__2) service).this__3.getFlag(null, Constants.CONSENT_ENABLED)) {
            return;
        }
        checkInitialized();
        Flag<Boolean> defaultSourceFlag = Constants.CONSENT_SOURCE_DEFAULT;
        boolean flag = ((new__2) service).this__3.getFlag(null, defaultSourceFlag);
        // The source becomes -10 only when the default-source flag is on and -10 was passed; in
        // that case empty settings are not discarded.
        int i2 = -10;
        if (!flag || i != -10) {
            i2 = i;
            // Any other source needs at least one storage value; settings with both null are
            // dropped here.
            if (consentSettings.adStorage == null && consentSettings.analyticsStorage == null) {
                ((new__2) service).else__4().verbose.log("Discarding empty consent settings");
                return;
            }
        }
        synchronized (lock) {
            z = true;
            // When isLowerPrecedence does not hold for the incoming and stored ranks, all three
            // outcomes stay false and the state is untouched.
            if (!ConsentSettings.isLowerPrecedence(i2, consentSourceRank)) {
                z = false;
                differsFrom = false;
                z2 = false;
            } else {
                // Change and ads-grant detection use the old settings, before the merge.
                differsFrom = consentSettings.differsFrom(currentConsent);
                z2 = consentSettings.isAdsGranted() && !currentConsent.isAdsGranted();
                // Fields left null keep the current value. Example: current (granted, denied)
                // merged with (null, granted) gives (granted, granted).
                consentSettings = new ConsentSettings(consentSettings.adStorage != null ? consentSettings.adStorage : currentConsent.adStorage, consentSettings.analyticsStorage != null ? consentSettings.analyticsStorage : currentConsent.analyticsStorage);
                currentConsent = consentSettings;
                consentSourceRank = i2;
            }
        }
        if (!z) {
            ((new__2) service).else__4().info.logValue("Ignoring lower-priority consent settings, proposed settings", consentSettings);
            return;
        }
        // The sequence number is taken outside the lock and only for accepted updates.
        long andIncrement = sequenceNumber.getAndIncrement();
        // Changed settings clear pendingConsent and submit a SnapshotUploadTask after
        // assertWorkerThread. Unchanged settings take one of the DeferredCallTask paths below.
        if (differsFrom) {
            pendingConsent.set(null);
            TaskExecutor taskExecutor = ((new__2) service).new__4();
            SnapshotUploadTask snapshotUploadTask = new SnapshotUploadTask(this, consentSettings, j, i2, andIncrement, z2);
            taskExecutor.assertWorkerThread();
            taskExecutor.submit(new TaskWrapper<>(taskExecutor, snapshotUploadTask, true, "Task exception on worker thread"));
            return;
        }
        // With the default-source flag off, unchanged settings always get DeferredCallTask mode 1
        // through execute.
        if (!((new__2) service).this__3.getFlag(null, defaultSourceFlag)) {
            ((new__2) service).new__4().execute(new DeferredCallTask(this, consentSettings, i2, andIncrement, z2, 1));
            return;
        }
        // With the flag on, sources 30 and -10 fall through to a submitted DeferredCallTask in
        // mode 0; every other source gets mode 1 through execute.
        if (i2 != 30) {
            if (i2 == -10) {
            } else {
                ((new__2) service).new__4().execute(new DeferredCallTask(this, consentSettings, i2, andIncrement, z2, 1));
                return;
            }
        }
        TaskExecutor taskExecutor2 = ((new__2) service).new__4();
        DeferredCallTask deferredCallTask = new DeferredCallTask(this, consentSettings, i2, andIncrement, z2, 0);
        taskExecutor2.assertWorkerThread();
        taskExecutor2.submit(new TaskWrapper<>(taskExecutor2, deferredCallTask, true, "Task exception on worker thread"));
    }

    // Checks a user property before recording or queueing the related change.
    public final void setUserProperty(String origin, String propertyName, Object value, long timestamp) {
        Preconditions.checkNotEmpty(origin);
        Preconditions.checkNotEmpty(propertyName);
        ensureInitialized();
        checkInitialized();
        // The allow-ads property is stored inverted under "_npa". "false", in any case because of
        // the English lowercasing, becomes 1 with stored text "true". Any other non-empty string
        // becomes 0 with stored text "false".
        if ("allow_personalized_ads".equals(propertyName)) {
            if ((value instanceof String) && !TextUtils.isEmpty((String) value)) {
                String str = (String) value;
                Long valueOf = "false".equals(str.toLowerCase(Locale.ENGLISH)) ? 1L : 0L;
                ((new__2) service).while__3().super__3.setValue(valueOf.longValue() == 1L ? "true" : "false");
                propertyName = "_npa";
                value = valueOf;
            } else if (value == null) {
                ((new__2) service).while__3().super__3.setValue("unset");
                propertyName = "_npa";
            }
        }
        // The stored text above is updated even when measurement is disabled; only the property
        // record is skipped.
        if (!((new__2) service).break__3()) {
            ((new__2) service).else__4().trace.log("User property not set since app measurement is disabled");
            return;
        }
        // When class__3 is false the property is dropped without a log.
        if (!((new__2) service).class__3()) {
            return;
        }
        UserProperty analyticsEvent = new UserProperty(propertyName, timestamp, value, origin);
        ScionController scionController = ((new__2) service).extends__3();
        scionController.ensureInitialized();
        scionController.checkInitialized();
        scionController.prepareUpload();
        EventDatabase eventDatabase = ((new__2) scionController.service).static__3();
        Objects.requireNonNull(eventDatabase);
        Parcel obtain = Parcel.obtain();
        DataCreator.writeToParcel(analyticsEvent, obtain, 0);
        byte[] marshall = obtain.marshall();
        obtain.recycle();
        boolean insertEvent = false;
        // Same 131072-byte limit as events; properties use record type 1 in the database, and
        // events use type 0.
        if (marshall.length > 131072) {
            ((new__2) eventDatabase.service)
                    .else__4()
                    .internalError
                    .log("User property too long for local database. Sending directly to service");
        } else {
            insertEvent = eventDatabase.insertEvent(1, marshall);
        }
        scionController.enqueue(new UserPropertyTask(scionController, scionController.getAppMetadata(true), insertEvent, analyticsEvent));
    }

    // Stores the updated data collection state and continues related setup steps.
    public final void updateDataCollectionState(ConsentSettings consentSettings) {
        ensureInitialized();
        // Collection is on when both ads and analytics are granted, or when the app is ready
        // regardless of consent.
        boolean enable = (consentSettings.isAdsGranted() && consentSettings.isAnalyticsGranted())
                || ((new__2) this.service).extends__3().isAppReady();
        new__2 servieImpl = (new__2) this.service;
        servieImpl.new__4().ensureInitialized();
        // Nothing happens unless the computed state differs from the cached volatile__3 value.
        if (enable != servieImpl.volatile__3) {
            new__2 servieImpl2 = (new__2) this.service;
            servieImpl2.new__4().ensureInitialized();
            // The cached value is updated before the persisted preference is checked, so a later
            // call with the same state is a no-op.
            servieImpl2.volatile__3 = enable;
            PreferenceStore settingsStore = ((new__2) this.service).while__3();
            ConfigRegistry.verifyConfigured();
            Boolean bool2 = null;
            if (((new__2) settingsStore.for__4).this__3.getFlag(null, Constants.CONSENT_ENABLED)) {
                settingsStore.this__3();
                bool2 =
                        settingsStore
                                .getPreferences()
                                .contains("measurement_enabled_from_api")
                                ? Boolean.valueOf(settingsStore.getPreferences().getBoolean("measurement_enabled_from_api", true))
                                : null;
            }
            // Turning on stops here when the API previously stored an explicit false, so a prior
            // explicit disable wins over consent.
            if (enable && bool2 != null && !bool2) {
                return;
            }
            // Passing false means this change is applied without being written back to the API
            // preference.
            setMeasurementEnabled(enable, false);
        }
    }

    // Registers a conditional property with the measurement service.
    public final void setConditionalUserProperty(Bundle bundle, long timestamp) {
        String str;
        // Zero is the default for the long params, which makes a missing time_to_live fail its
        // range check later.
        Long l = 0L;
        Objects.requireNonNull(bundle, "null reference");
        Bundle intParams = new Bundle(bundle);
        String string = intParams.getString("app_id");
        // A non-empty app_id is only logged as an error; it is removed and processing continues.
        if (!TextUtils.isEmpty(string)) {
            ((new__2) service).else__4().error.log("Package name should be null when calling setConditionalUserProperty");
        }
        intParams.remove("app_id");
        AssetWriter.validateParam(intParams, "app_id", String.class, null);
        AssetWriter.validateParam(intParams, "origin", String.class, null);
        AssetWriter.validateParam(intParams, "name", String.class, null);
        AssetWriter.validateParam(intParams, "value", Object.class, null);
        AssetWriter.validateParam(intParams, "trigger_event_name", String.class, null);
        Class longCondition = Long.class;
        AssetWriter.validateParam(intParams, "trigger_timeout", longCondition, l);
        AssetWriter.validateParam(intParams, "timed_out_event_name", String.class, null);
        AssetWriter.validateParam(intParams, "timed_out_event_params", Bundle.class, null);
        AssetWriter.validateParam(intParams, "triggered_event_name", String.class, null);
        AssetWriter.validateParam(intParams, "triggered_event_params", Bundle.class, null);
        AssetWriter.validateParam(intParams, "time_to_live", Long.class, l);
        AssetWriter.validateParam(intParams, "expired_event_name", String.class, null);
        AssetWriter.validateParam(intParams, "expired_event_params", Bundle.class, null);
        // Name and origin must be non-empty and value non-null; these throw instead of logging.
        Preconditions.checkNotEmpty(intParams.getString("name"));
        Preconditions.checkNotEmpty(intParams.getString("origin"));
        Object obj = intParams.get("value");
        Objects.requireNonNull(obj, "null reference");
        // The caller's timestamp, not the current time, becomes the creation timestamp.
        intParams.putLong("creation_timestamp", timestamp);
        str = intParams.getString("name");
        Object obj2 = intParams.get("value");
        // Name code from A, value code from default__3, and then normalization must all succeed;
        // each failure logs a notice and drops the request.
        if (((new__2) service).public__3().A(str) != 0) {
            ((new__2) service).else__4().notice.logValue("Invalid conditional user property name", ((new__2) service).return__3().formatUserPropertyName(str));
            return;
        }
        if (((new__2) service).public__3().default__3(str, obj2) != 0) {
            ((new__2) service).else__4().notice.logValues("Invalid conditional user property value", ((new__2) service).return__3().formatUserPropertyName(str), obj2);
            return;
        }
        Object normalizeUserPropertyValue = ((new__2) service).public__3().extends__3(str, obj2);
        if (normalizeUserPropertyValue == null) {
            ((new__2) service).else__4().notice.logValues("Unable to normalize conditional user property value", ((new__2) service).return__3().formatUserPropertyName(str), obj2);
            return;
        }
        // The normalized value replaces the raw one in the bundle before it is handed to the task.
        AssetWriter.putNormalized(intParams, normalizeUserPropertyValue);
        long longExtra = intParams.getLong("trigger_timeout");
        if (!TextUtils.isEmpty(intParams.getString("trigger_event_name"))) {
            // The trigger timeout is checked only when a trigger event is named; it must be 1 to
            // 15552000000 ms, which is 180 days.
            if (longExtra > 15552000000L || longExtra < 1) {
                ((new__2) service).else__4().notice.logValues("Invalid conditional user property timeout", ((new__2) service).return__3().formatUserPropertyName(str), Long.valueOf(longExtra));
                return;
            }
        }
        long longExtra2 = intParams.getLong("time_to_live");
        // time_to_live is always checked against the same 1 ms to 180 day range. Example: an
        // omitted value defaults to 0 and is rejected.
        if (longExtra2 > 15552000000L || longExtra2 < 1) {
            ((new__2) service).else__4().notice.logValues("Invalid conditional user property time to live", ((new__2) service).return__3().formatUserPropertyName(str), Long.valueOf(longExtra2));
            return;
        }
        ((new__2) service).new__4().execute(new ConditionalPropertyTask(this, intParams, 1));
    }

    /**
     * Validates a user property name and value, reports failures as error events through listener,
     * and dispatches valid values to a worker task under the given origin, or "app" when it is
     * null.
     */
    public final void setUserPropertyInternal(String source, String str, Object obj, boolean z, long j) {
        String str2;
        if (source == null) {
            str2 = "app";
        } else {
            str2 = source;
        }
        // Error code for an invalid user property name; 0 when the name is valid.
        int flag = 6;
        // With z set, the whole name check is delegated to A.
        if (z) {
            flag = ((new__2) service).public__3().A(str);
        } else {
            case__2 eventUtils2 = ((new__2) service).public__3();
            if (eventUtils2.v("user property", str)) {
                if (!eventUtils2.x("user property", ReservedUserProperties.names, (String[]) null, str)) {
                    flag = 15;
                } else if (eventUtils2.y("user property", 24, str)) {
                    flag = 0;
                }
            }
        }
        if (flag != 0) {
            case__2 eventUtils3 = ((new__2) service).public__3();
            // The error report carries the name truncated to 24 characters and its original
            // length, or 0 for a null name.
            String truncate2 = eventUtils3.import__3(str, 24, true);
            int packageName3 = 0;
            if (str != null) {
                packageName3 = str.length();
            }
            ((new__2) service).public__3().package__3(listener, (String) null, flag, "_ev", truncate2, packageName3, ((new__2) service).this__3.getFlag(null, Constants.ERROR_EVENT_OPTION));
            return;
        }
        if (obj != null) {
            int validateUserPropertyValue = ((new__2) service).public__3().default__3(str, obj);
            if (validateUserPropertyValue != 0) {
                case__2 eventUtils4 = ((new__2) service).public__3();
                String truncate3 = eventUtils4.import__3(str, 24, true);
                int length = 0;
                // Only string-like values contribute a length to the report; other types report 0.
                if ((obj instanceof String) || (obj instanceof CharSequence)) {
                    length = String.valueOf(obj).length();
                }
                ((new__2) service).public__3().package__3(listener, (String) null, validateUserPropertyValue, "_ev", truncate3, length, ((new__2) service).this__3.getFlag(null, Constants.ERROR_EVENT_OPTION));
                return;
            }
            Object normalizeUserPropertyValue = ((new__2) service).public__3().extends__3(str, obj);
            // A value that passes validation but normalizes to null is dropped without any report.
            if (normalizeUserPropertyValue != null) {
                dispatchUserProperty(str2, str, j, normalizeUserPropertyValue);
                return;
            }
            return;
        }
        // A null value skips value validation and is dispatched as null.
        dispatchUserProperty(str2, str, j, null);
    }

    // Logs an event with the current time.
    public final void logEventNow(String str, String str2, Bundle bundle) {
        Objects.requireNonNull((Clock) ((new__2) service).throw__3);
        // Both flags are passed as true with wall-clock time.
        logEventWithScreenHandling(str, str2, bundle, true, true, System.currentTimeMillis());
    }

    // Returns the Google App ID used by this app.
    public final String getGoogleAppId() {
        new__2 appLoggerService = (new__2) service;
        // A value already held by the service wins over the resource lookup.
        if (appLoggerService.new__4 != null) {
            return appLoggerService.new__4;
        }
        try {
            // The app id is read from the "google_app_id" string resource; an
            // IllegalStateException is logged and turned into null.
            return AssetWriter.readStringResource(appLoggerService.for__4, "google_app_id", appLoggerService.return__3);
        } catch (IllegalStateException e) {
            ((new__2) service).else__4().notice.logValue("getGoogleAppId failed with exception", e);
            return null;
        }
    }

    // Enables or disables app measurement and persists the setting when requested.
    public final void setMeasurementEnabled(Boolean enabled, boolean z) {
        ensureInitialized();
        checkInitialized();
        ((new__2) service).else__4().debug.logValue("Setting app measurement enabled (FE)", enabled);
        ((new__2) service).while__3().while__3(enabled);
        ConfigRegistry.verifyConfigured();
        Flag<Boolean> consentFlag = Constants.CONSENT_ENABLED;
        // The API preference is written only when the consent flag is on and z is set; null
        // removes the key instead of storing a value.
        if (((new__2) service).this__3.getFlag(null, consentFlag) && z) {
            PreferenceStore settingsStore = ((new__2) service).while__3();
            ConfigRegistry.verifyConfigured();
            if (((new__2) settingsStore.for__4).this__3.getFlag(null, consentFlag)) {
                settingsStore.this__3();
                SharedPreferences.Editor edit = settingsStore.getPreferences().edit();
                if (enabled != null) {
                    edit.putBoolean("measurement_enabled_from_api", enabled);
                } else {
                    edit.remove("measurement_enabled_from_api");
                }
                edit.apply();
            }
        }
        ConfigRegistry.verifyConfigured();
        if (((new__2) service).this__3.getFlag(null, consentFlag)) {
            new__2 service = (new__2) this.service;
            service.new__4().ensureInitialized();
            // With the consent flag on, enabling or passing null while data collection is off
            // stops here. Disabling always continues to updateServiceState.
            if (!service.volatile__3 && (enabled == null || enabled)) {
                return;
            }
        }
        updateServiceState();
    }

    // Resets analytics data for the current app instance.
    public final void resetAnalyticsData(long timestamp, boolean z) {
        ensureInitialized();
        checkInitialized();
        ((new__2) service).else__4().debug.log("Resetting analytics data (FE)");
        AnalyticsState analyticsState = ((new__2) service).import__3();
        analyticsState.ensureInitialized();
        // The session timer is fully reset, so the next engagement measurement starts from zero.
        SessionTimer sessionTimer = analyticsState.sessionTimer;
        sessionTimer.timer.clear();
        sessionTimer.startTime = 0L;
        sessionTimer.lastElapsed = 0L;
        // The enabled state is read before any reset so the later steps and firstRun use the
        // pre-reset value.
        boolean isEnabled = ((new__2) service).break__3();
        PreferenceStore settingsStore = ((new__2) service).while__3();
        // The reset timestamp is stored first.
        settingsStore.else__4.setValue(timestamp);
        // The stored rollout value used for "_ssr" deduplication is cleared only when it is
        // non-empty.
        if (!TextUtils.isEmpty(((new__2) settingsStore.for__4).while__3().static__3.getValue())) {
            settingsStore.static__3.setValue(null);
        }
        RuntimeChecks.verifyRuntime();
        Flag<Boolean> sessionFlag = Constants.SESSION_RESET;
        if (((new__2) settingsStore.for__4).this__3.getFlag(null, sessionFlag)) {
            settingsStore.while__3.setValue(0L);
        }
        // Outside safe mode, return__3 gets the negated enabled state.
        if (!((new__2) settingsStore.for__4).this__3.isSafeMode()) {
            settingsStore.return__3(!isEnabled);
        }
        settingsStore.switch__3.setValue(null);
        settingsStore.throws__3.setValue(0L);
        settingsStore.default__3.setValue(null);
        // With z set, local events are cleared and BatchTask mode 0 is enqueued with metadata
        // captured before the clear.
        if (z) {
            ScionController scionController = ((new__2) service).extends__3();
            scionController.ensureInitialized();
            scionController.checkInitialized();
            AppMetadata appMetadata = scionController.getAppMetadata(false);
            scionController.prepareUpload();
            ((new__2) scionController.service).static__3().clear();
            scionController.enqueue(new BatchTask(scionController, appMetadata, 0));
        }
        RuntimeChecks.verifyRuntime();
        if (((new__2) service).this__3.getFlag(null, sessionFlag)) {
            ((new__2) service).import__3().sessionManager.startSession();
        }
        // A reset while disabled leaves firstRun true, so the next enable through
        // updateServiceState records a launch again.
        firstRun = !isEnabled;
    }

    // Pushes current measurement state updates to the service.
    public final void updateServiceState() {
        ensureInitialized();
        // The text written by setUserProperty for the allow-ads property is mirrored back as
        // "_npa": "unset" clears it, "true" becomes 1 and anything else becomes 0.
        String string = ((new__2) service).while__3().super__3.getValue();
        if (string != null) {
            if ("unset".equals(string)) {
                Objects.requireNonNull((Clock) ((new__2) service).throw__3);
                setUserProperty("app", "_npa", (Object) null, System.currentTimeMillis());
            } else {
                Long valueOf = Long.valueOf("true".equals(string) ? 1 : 0);
                Objects.requireNonNull((Clock) ((new__2) service).throw__3);
                setUserProperty("app", "_npa", valueOf, System.currentTimeMillis());
            }
        }
        // The launch path runs only when measurement is enabled and no launch has been recorded;
        // it returns without the plain state batch.
        if (((new__2) service).break__3() && firstRun) {
            ((new__2) service).else__4().debug.log("Recording app launch after enabling measurement for the first time (FE)");
            onStartup();
            RuntimeChecks.verifyRuntime();
            if (((new__2) service).this__3.getFlag(null, Constants.SESSION_RESET)) {
                ((new__2) service).import__3().sessionManager.startSession();
            }
            ((new__2) service).new__4().execute(new LaunchTask(this, 1));
            return;
        }
        ((new__2) service).else__4().debug.log("Updating Scion state (FE)");
        ScionController scionController = ((new__2) service).extends__3();
        scionController.ensureInitialized();
        scionController.checkInitialized();
        // The ordinary refresh enqueues BatchTask mode 2 with current metadata.
        scionController.enqueue(new BatchTask(scionController, scionController.getAppMetadata(true), 2));
    }

    /**
     * Records an app launch when class__3 holds. It optionally schedules the deferred deep link
     * task, writes an empty type-3 record, enqueues BatchTask mode 1, clears firstRun, and logs an
     * "_ou" event when the OS version changed since the last launch.
     */
    public final void onStartup() {
        ensureInitialized();
        checkInitialized();
        if (((new__2) service).class__3()) {
            if (((new__2) service).this__3.getFlag(null, Constants.DEFERRED_DEEP_LINK)) {
                MeasurementConfig appInfo = ((new__2) service).this__3;
                Objects.requireNonNull((new__2) appInfo.service);
                Boolean bool2 = appInfo.getBooleanSetting("google_analytics_deferred_deep_link_enabled");
                // The deep link task runs only when the app setting is explicitly true; null or
                // false skips it.
                if (bool2 != null && bool2) {
                    ((new__2) service).else__4().debug.log("Deferred Deep Link feature enabled.");
                    ((new__2) service).new__4().execute(new LaunchTask(this, 0));
                }
            }
            ScionController scionController = ((new__2) service).extends__3();
            scionController.ensureInitialized();
            scionController.checkInitialized();
            AppMetadata appMetadata = scionController.getAppMetadata(true);
            ((new__2) scionController.service).static__3().insertEvent(3, new byte[0]);
            scionController.enqueue(new BatchTask(scionController, appMetadata, 1));
            firstRun = false;
            PreferenceStore settingsStore = ((new__2) service).while__3();
            settingsStore.this__3();
            // The previous version is read before it is overwritten below, so the comparison uses
            // the old value.
            String string = settingsStore.getPreferences().getString("previous_os_version", (String) null);
            ((new__2) settingsStore.for__4).finally__3().logRuntime();
            String str2 = Build.VERSION.RELEASE;
            // The stored version is updated only when the current release string is non-empty and
            // different.
            if (!TextUtils.isEmpty(str2) && !str2.equals(string)) {
                SharedPreferences.Editor edit = settingsStore.getPreferences().edit();
                edit.putString("previous_os_version", str2);
                edit.apply();
            }
            // Example: stored "13" and current "14" store "14" and log "_ou" with "_po" set to
            // "13". With nothing stored, the version is saved but no event is logged.
            if (!TextUtils.isEmpty(string)) {
                ((new__2) service).finally__3().logRuntime();
                if (!string.equals(str2)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("_po", string);
                    logEventNow("auto", "_ou", bundle);
                }
            }
        }
    }

    // Unregisters the activity lifecycle callbacks from the application.
    public final void unregisterActivityCallbacks() {
        if ((((new__2) service).for__4.getApplicationContext() instanceof Application) && sessionState != null) {
            ((Application) ((new__2) service).for__4.getApplicationContext()).unregisterActivityLifecycleCallbacks(sessionState);
        }
    }

    // Sets a user property with origin "auto" at the current time.
    public final void setAppUserProperty(String name, Object value) {
        Objects.requireNonNull((Clock) ((new__2) service).throw__3);
        // The true flag sends the name check through A rather than the reserved-name path.
        setUserPropertyInternal("auto", name, value, true, System.currentTimeMillis());
    }

    @Override
    public final boolean shouldSkipInitialize() {
        return false;
    }

    // Hands the user property to a task on the worker thread.
    public final void dispatchUserProperty(String uniqueKey, String itemKey, long timestamp, Object value) {
        ((new__2) service).new__4().execute(new PendingActionTask(this, uniqueKey, itemKey, value, timestamp));
    }

    /**
     * Unlike the other entry points, this calls logEvent directly on the current thread with
     * enableLogging true and logInterceptor false.
     */
    public final void logInternalEvent(String source, String name, long timestamp, Bundle params) {
        ensureInitialized();
        logEvent(source, name, timestamp, params, true, eventInterceptor == null || case__2.volatile__3(name), false, null);
    }

    // Logs an event with the specified parameters, making a deep copy of the params {@link Bundle}.
    public final void logEventWithDeepCopy(String str, String str2, long j, Bundle bundle, boolean z, boolean z2, boolean z3, String str3) {
        // The outer Bundle is copied and nested Bundles are replaced by copies. For arrays and
        // lists, the elements are replaced inside the same container objects.
        Bundle bundle2 = new Bundle(bundle);
        for (String str4 : bundle2.keySet()) {
            Object obj = bundle2.get(str4);
            if (obj instanceof Bundle) {
                bundle2.putBundle(str4, new Bundle((Bundle) obj));
            } else {
                if (obj instanceof Parcelable[]) {
                    Parcelable[] parcelableArr = (Parcelable[]) obj;
                    int i = 0;
                    while (i < parcelableArr.length) {
                        Parcelable parcelable = parcelableArr[i];
                        if (parcelable instanceof Bundle) {
                            parcelableArr[i] = new Bundle((Bundle) parcelable);
                        }
                        i++;
                    }
                } else {
                    if (obj instanceof List) {
                        List list = (List) obj;
                        for (int i2 = 0; i2 < list.size(); i2++) {
                            Object obj2 = list.get(i2);
                            if (obj2 instanceof Bundle) {
                                list.set(i2, new Bundle((Bundle) obj2));
                            }
                        }
                    }
                }
            }
        }
        ((new__2) service).new__4().execute(new EventDispatchTask(this, str, str2, j, bundle2, z, z2, z3, null));
    }

    // Stores the event interceptor used by this controller.
    public final void setEventInterceptor(ChatSession chatSession) {
        ensureInitialized();
        checkInitialized();
        // Once an interceptor is set, a different non-null one fails the state check; passing the
        // same one or null is allowed, and null clears it.
        if (chatSession != null && chatSession != eventInterceptor) {
            Preconditions.checkState(eventInterceptor == null, "EventInterceptor already set.");
        }
        eventInterceptor = chatSession;
    }
}
