package app.daltelio.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.media.try__2;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.interface__2;
import androidx.lifecycle.const__2;

import transport.ChatMessageAction;
import transport.UploadManager2;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.public__2;
import com.google.firebase.messaging.throw__2;
import com.google.firebase.messaging.throws__2;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.PrefsStore;
import com.miraro.chatbot.utils.UtilHelper;
import com.galnovo.matisse.ui.MatisseActivity;

import store.ChatConfig;
import store.ChatConfigEntry;
import store.EventStore;

import refs.EventQueue;
import refs.ReferenceMap;

import app.billing.BillingRunnable;
import app.billing.DefaultAvatarCallback;
import app.billing.PurchaseListener;
import app.billing.logging.BillingLogger;

import app.analytics.store.AnalyticsSink;
import app.analytics.store.FragmentDelegate;
import app.analytics.store.ThreadStarter;

import app.media.PickerConfig;
import app.image4.GlideImageLoader;
import app.messenger.DirectExecutor;
import app.res4.ResTheme;
import app.service.ServiceFactory;

import board.Board;
import board.Layout;
import app.chat2.ChatSyncRequest;
import app.chat4.ChatSettings;
import dialog.ParentDialog;
import dialog.Solver;
import fetch.ThrottleException;
import items.GridItem;
import payload.PayloadEncoding;
import util.Pair;

import tasks.Continuation;
import tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.RandomAccessFile;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One class serves many roles, chosen by the constructor and recorded in type. What primary and
 * secondary hold, and which methods may be called, depends on type. Calling a method meant for
 * another type fails with a ClassCastException.
 */
public class ChatSession implements EventStore.Transaction, Continuation, ParentDialog {
    public static ChatSession instance;
    public static boolean enabled;
    public static ChatSession lazyInstance;
    public final int type;
    public Object primary;
    public Object secondary;

    /**
     * Types 1, 11 and 14 leave both fields null. Type 0, as built by getInstance, falls to the
     * default case and gets two HashMaps.
     */
    public ChatSession(int i) {
        this.type = i;
        switch (i) {
            case 1:
                return;
            case 3:
                this.primary = new AtomicReference();
                this.secondary = new ReferenceMap<>();
                return;
            case 6:
                // The arguments are initial capacity 16, load factor 0.75 and a concurrency level
                // of 10.
                this.primary = new ConcurrentHashMap(16, 0.75f, 10);
                this.secondary = new ReferenceQueue();
                return;
            case 11:
                return;
            case 12:
                this.primary = "ItemViewDelegateManager";
                this.secondary = new EventQueue<>();
                return;
            case 14:
                return;
            default:
                this.primary = new HashMap();
                this.secondary = new HashMap();
                return;
        }
    }

    public ChatSession(Context context, PurchaseListener purchaseListener) {
        this.type = 2;
        this.primary = context;
        this.secondary = new DefaultAvatarCallback(this, purchaseListener);
    }

    public ChatSession(EventStore eventStore, UploadManager2 uploadManager2) {
        this.type = 4;
        this.primary = eventStore;
        this.secondary = uploadManager2;
    }

    public ChatSession(Rpc rpc, Bundle bundle) {
        this.type = 5;
        this.primary = rpc;
        this.secondary = bundle;
    }

    /**
     * Unlike the other two-argument constructors, this one stores the first argument in secondary
     * and the second in primary.
     */
    public ChatSession(AppMeasurementDynamiteService service, AnalyticsSink analyticsSink) {
        this.type = 7;
        this.secondary = service;
        this.primary = analyticsSink;
    }

    public ChatSession(FileChannel fileChannel, FileLock fileLock) {
        this.type = 8;
        this.primary = fileChannel;
        this.secondary = fileLock;
    }

    public ChatSession(FirebaseMessaging firebaseMessaging, String str) {
        this.type = 9;
        this.primary = firebaseMessaging;
        this.secondary = str;
    }

    public ChatSession(com.google.firebase.remoteconfig.internal.do__2 fetchHandler, Date date) {
        this.type = 10;
        this.primary = fetchHandler;
        this.secondary = date;
    }

    /**
     * Type 13 shares one PickerConfig across all pickers. Every field is reset here so that
     * settings from an earlier picker don't carry over. The builder setters below then change that
     * same shared instance.
     */
    public ChatSession(FragmentDelegate fragmentDelegate, Set set, boolean z) {
        this.type = 13;
        this.primary = fragmentDelegate;
        // Reset the shared picker configuration to its defaults before applying the arguments
        PickerConfig config = PickerConfig.Holder.INSTANCE;
        config.mediaTypes = null;
        config.showCamera = true;
        config.typeExclusive = false;
        config.theme = ResTheme.Matisse_Zhihu;
        config.displayMode = 0;
        config.countable = false;
        config.maxSelectable = 1;
        config.fileTypes = null;
        config.captureEnabled = false;
        config.captureSettings = null;
        config.columnCount = 3;
        config.orientation = 0;
        config.thumbnailScale = 0.5F;
        config.imageLoader = new GlideImageLoader();
        config.hasInited = true;
        config.cropEnabled = false;
        config.maxSize = Integer.MAX_VALUE;
        config.publicMode = true;
        this.secondary = config;
        // These three arguments must be applied after the reset, or the reset would overwrite
        // them.
        config.mediaTypes = set;
        config.showCamera = z;
        config.displayMode = -1;
    }

    @Override
    public Object apply(Object o) {
        // Type 4 runs inside a database transaction. It loads at most loadBatchSize events for the
        // context, then attaches their metadata. When no context id is found, the list stays
        // empty.
        EventStore eventStore = (EventStore) this.primary;
        UploadManager2 uploadManager2 = (UploadManager2) this.secondary;
        SQLiteDatabase database = (SQLiteDatabase) o;
        PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
        ArrayList list = new ArrayList<>();
        Long contextId = eventStore.findContextId(database, uploadManager2);
        if (contextId != null) {
            EventStore.readCursor(database.query("events",
                    new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                    "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null,
                    String.valueOf(eventStore.config.loadBatchSize())), new interface__2(eventStore, list, uploadManager2));
        }
        HashMap map = new HashMap<>();
        // Builds a clause such as "event_id IN (4,7,9)" from the loaded event ids. With no events
        // it becomes "event_id IN ()", which SQLite accepts and which matches no rows.
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); i++) {
            builder.append(((ChatConfig) list.get(i)).getId());
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        EventStore.readCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"},
                builder.toString(), null, null, null, null), new const__2(map));
        // Attach the loaded metadata to each event that has any
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            ChatConfig event = (ChatConfig) iterator.next();
            // Events with no metadata rows keep their original entry unchanged.
            if (!map.containsKey(event.getId())) {
                continue;
            }
            ChatMessageAction.Builder eventBuilder = event.getEvent().toBuilder();
            for (EventStore.Metadata metadata : (Set<EventStore.Metadata>) map.get(event.getId())) {
                eventBuilder.addMetadata(metadata.name, metadata.value);
            }
            // The entry is replaced in place, so the list keeps the order the events query
            // returned.
            iterator.set(new ChatConfigEntry(event.getId(), event.getContext(), eventBuilder.build()));
        }
        return list;
    }

    public void startPicker(int requestCode) {
        // Both the activity and the fragment are held weakly. If the activity has been collected,
        // nothing is launched.
        Activity activity = (Activity) ((WeakReference) ((FragmentDelegate) this.primary).activityRef).get();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        WeakReference fragmentRef = (WeakReference) ((FragmentDelegate) this.primary).fragmentRef;
        Fragment fragment;
        if (fragmentRef != null) {
            fragment = (Fragment) fragmentRef.get();
        } else {
            fragment = null;
        }
        // Launching from the fragment delivers the result to the fragment's onActivityResult
        // rather than the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public boolean allows(int index) {
        GridItem item = (GridItem) ((Layout) ((Board) this.primary).layout).cells[index].item;
        return ((Solver) this.secondary).accepts(item.key);
    }

    @Override
    public boolean equals(Object obj) {
        if (this.type != 1) {
            return super.equals(obj);
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        return (pair.key == this.primary || (pair.key != null && pair.key.equals(this.primary))) && (pair.value == this.secondary || (pair.value != null && pair.value.equals(this.secondary)));
    }

    @Override
    public int hashCode() {
        // XOR of both hash codes, with null counting as 0. For example, hashes 5 and 3 give 6, and
        // equal hashes on both sides give 0.
        if (this.type != 1) {
            return super.hashCode();
        }
        int i = 0;
        int hashCode = this.primary == null ? 0 : this.primary.hashCode();
        if (this.secondary != null) {
            i = this.secondary.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public String toString() {
        if (this.type != 1) {
            return super.toString();
        }
        return try__2.do__5("Pair{").append(String.valueOf(this.primary)).append(" ").append(String.valueOf(this.secondary)).append("}").toString();
    }

    @Override
    public Object then(Task task) {
        switch (this.type) {
            // A second call with the original bundle is made only when the first task succeeded
            // and its result bundle contains "google.messenger". In every other case, including
            // failure, the first task is passed through unchanged.
            case 5: {
                boolean z;
                Rpc rpc = (Rpc) this.primary;
                Bundle bundle = (Bundle) this.secondary;
                if (task.isSuccessful()) {
                    Bundle bundle2 = (Bundle) task.getResult();
                    if (bundle2 == null || !bundle2.containsKey("google.messenger")) {
                        z = false;
                    } else {
                        z = true;
                    }
                    if (z) {
                        return rpc.for__4(bundle).onSuccessTask(Runnable::run, DirectExecutor.INSTANCE);
                    }
                }
                return task;
            }
            // Requests are deduplicated per key under the deduplicator's lock. While a request for
            // the same key is still held in the map, callers get that task rather than a new call.
            case 9: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.primary;
                String str = (String) this.secondary;
                throws__2 deduplicator = firebaseMessaging.case__4;
                Task request;
                synchronized (deduplicator) {
                    request = deduplicator.if__4.get(str);
                    if (request != null) {
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            String valueOf = String.valueOf(str);
                            if (valueOf.length() != 0) {
                                valueOf = "Joining ongoing request for: ".concat(valueOf);
                            }
                        }
                    } else {
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            String valueOf2 = String.valueOf(str);
                            if (valueOf2.length() != 0) {
                                valueOf2 = "Making new request for: ".concat(valueOf2);
                            }
                        }
                        throw__2 rpc = firebaseMessaging.try__4;
                        request = rpc.do__5(rpc.if__4((String) task.getResult(), public__2.if__4(rpc.do__5), "*", new Bundle()))
                                .continueWithTask(deduplicator.do__5, new FragmentDelegate(deduplicator, str));
                        deduplicator.if__4.put(str, request);
                    }
                }
                return request;
            }
            // Records the outcome of a fetch. Success writes status -1 and the fetch time, a
            // ThrottleException writes 2, and any other exception writes 1. A failed task with no
            // exception writes nothing. Writes happen under the storage lock.
            default: {
                com.google.firebase.remoteconfig.internal.do__2 fetchHandler = (com.google.firebase.remoteconfig.internal.do__2) this.primary;
                Date date = (Date) this.secondary;
                int[] iArr = com.google.firebase.remoteconfig.internal.do__2.break__3;
                if (task.isSuccessful()) {
                    com.google.firebase.remoteconfig.internal.if__2 storage = fetchHandler.else__4;
                    synchronized (storage.if__4) {
                        storage.do__5.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        com.google.firebase.remoteconfig.internal.if__2 storage = fetchHandler.else__4;
                        if (exception instanceof ThrottleException) {
                            synchronized (storage.if__4) {
                                storage.do__5.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            synchronized (storage.if__4) {
                                storage.do__5.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return task;
            }
        }
    }

    /**
     * Writes and dispatches the update only when the timestamp differs from the stored one, so
     * repeating the same value is a no-op.
     */
    public void saveChatTimestamp(String timestamp) {
        String saved = PrefsStore.getString("gm_chat_time_stamp");
        if (TextUtils.isEmpty(saved) || !saved.equals(timestamp)) {
            PrefsStore.putString("gm_chat_time_stamp", timestamp);
            ChatSyncRequest update = new ChatSyncRequest(timestamp);
            ThreadStarter.startThread(new BillingRunnable(update), "\u7a97\u53e3\u4e00");
        }
    }

    /**
     * Precedence is the session value first, then the "userLanguage" preference, then the device
     * locale. Only the locale path compares against the stored local language and clears the FAQ
     * database keys.
     */
    public String getLanguage() {
        ChatSettings appConfig = ChatSettings.AppConfig.instance;
        String language = appConfig.sessionData.language;
        String str;
        if (TextUtils.isEmpty(language)) {
            String string = PrefsStore.getString("userLanguage");
            if (TextUtils.isEmpty(string)) {
                str = UtilHelper.getServerLanguage(Locale.getDefault().toString());
                appConfig.sessionData.language = str;
                // A changed device language invalidates the cached FAQ databases
                if (!ChatMessageUtils2.equalsNonNull(str, getLocalLanguage())) {
                    PrefsStore.putString("localLanguage", str);
                    resetFaqDbKey();
                    resetFaqYYDbKey();
                    resetFaqFormDbKey();
                }
            } else {
                str = UtilHelper.getServerLanguage(string);
                appConfig.sessionData.language = str;
            }
        } else {
            str = UtilHelper.getServerLanguage(language);
        }
        return str;
    }

    /**
     * The registered flag stops a second call from unregistering again. Android's
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    public void unregister() {
        DefaultAvatarCallback receiver = (DefaultAvatarCallback) this.secondary;
        Context context = (Context) this.primary;
        if (receiver.registered) {
            context.unregisterReceiver((DefaultAvatarCallback) receiver.owner.secondary);
            receiver.registered = false;
        } else {
            // Receiver was not registered
            int level = BillingLogger.level;
            Log.isLoggable("BillingBroadcastManager", 5);
        }
    }

    // Locks the named file in the app's files directory; returns null when the lock can't be taken.
    public static ChatSession acquireLock(Context context, String fileName) {
        FileLock lock = null;
        FileChannel channel = null;
        try {
            File file = new File(context.getFilesDir(), fileName);
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            return new ChatSession(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
        }
        // Anything opened before the failure is released and closed, and errors during cleanup are
        // ignored.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Creates the shared type 0 instance once, with two HashMaps.
     */
    public static ChatSession getInstance() {
        if (instance == null) {
            synchronized (ChatSession.class) {
                if (instance == null) {
                    instance = new ChatSession(0);
                }
            }
        }
        return instance;
    }

    public static ChatSession getDefault() {
        if (lazyInstance == null) {
            lazyInstance = new ChatSession(11);
        }
        return lazyInstance;
    }

    public ChatSession setPublicMode(boolean publicMode) {
        ((PickerConfig) this.secondary).publicMode = publicMode;
        return this;
    }

    /**
     * "0" is the value the language check writes to force the FAQ data to be treated as outdated.
     */
    public void resetFaqYYDbKey() {
        PrefsStore.putString("faqYYDbKey", "0");
    }

    public ChatSession setCaptureEnabled(boolean captureEnabled) {
        ((PickerConfig) this.secondary).captureEnabled = captureEnabled;
        return this;
    }

    public ChatSession setCountable(boolean countable) {
        ((PickerConfig) this.secondary).countable = countable;
        return this;
    }

    /**
     * Produces 32 hex characters, because the four dashes of the standard UUID form are removed.
     */
    public String newUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public ChatSession setTypeExclusive(boolean typeExclusive) {
        ((PickerConfig) this.secondary).typeExclusive = typeExclusive;
        return this;
    }

    /**
     * The lock is released before its channel is closed. An IOException from either step is
     * swallowed.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
        }
    }

    public boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public ChatSession setDisplayMode(int displayMode) {
        ((PickerConfig) this.secondary).displayMode = displayMode;
        return this;
    }

    /**
     * Returns null when external storage is not available. The returned path ends with a slash.
     */
    public String getDataDir(Activity activity) {
        File externalFilesDir = activity.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            return null;
        }
        return externalFilesDir.toString() + "/SupportKit/data/";
    }

    /**
     * secondary holds the directory path and primary the map. The whole map is written to
     * "elva_data" and replaces the previous file. Nothing is written when the path is empty, the
     * directory can't be created, or it isn't writable.
     */
    public void saveData() {
        if (!ChatMessageUtils2.isNullOrBlank((String) this.secondary)) {
            File file = new File((String) this.secondary);
            if (file.exists() || file.mkdirs()) {
                if (!file.canWrite()) {
                    return;
                }
                File dataFile = new File(file, "elva_data");
                ObjectOutputStream objectOutputStream = null;
                try {
                    objectOutputStream = new ObjectOutputStream(new FileOutputStream(dataFile));
                    objectOutputStream.writeObject((HashMap) this.primary);
                } catch (Throwable th) {
                    th.printStackTrace();
                } finally {
                    if (objectOutputStream != null) {
                        try {
                            objectOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * The file type list is created on the first add, since the constructor resets it to null.
     */
    public ChatSession addFileType(ServiceFactory fileType) {
        PickerConfig config = (PickerConfig) this.secondary;
        if (config.fileTypes == null) {
            config.fileTypes = new ArrayList<>();
        }
        ((PickerConfig) this.secondary).fileTypes.add(fileType);
        return this;
    }

    public void resetFaqDbKey() {
        PrefsStore.putString("faqDbKey", "0");
    }

    public String getLocalLanguage() {
        return PrefsStore.getString("localLanguage");
    }

    /**
     * Lookup order is the "suuid" preference, then "ELVA_UUID" in the data file, then a new UUID.
     * A new UUID is saved to both places. A value found only in the file is returned without being
     * copied to the preference.
     */
    public String getUuid() {
        String saved = PrefsStore.getString("suuid");
        if (isNotEmpty(saved)) {
            return saved;
        }
        if (this.primary == null) {
            this.primary = loadData();
        }
        Object data = this.primary;
        if (data != null) {
            String stored = (String) ((HashMap) data).get("ELVA_UUID");
            if (isNotEmpty(stored)) {
                return stored;
            }
        }
        String uuid = newUuid();
        saveUuid(uuid);
        return uuid;
    }

    public void saveUuid(String uuid) {
        PrefsStore.putString("suuid", uuid);
        if (this.primary == null) {
            this.primary = new HashMap<>();
        }
        ((HashMap) this.primary).put("ELVA_UUID", uuid);
        saveData();
    }

    public ChatSession setOrientation(int orientation) {
        ((PickerConfig) this.secondary).orientation = orientation;
        return this;
    }

    public ChatSession setMaxSize(int maxSize) {
        ((PickerConfig) this.secondary).maxSize = maxSize;
        return this;
    }

    /**
     * Accepts 0.0 < scale <= 1.0. For example, 1.0 and 0.5 pass, while 0 and 1.5 throw.
     */
    public ChatSession setThumbnailScale(float thumbnailScale) {
        if (thumbnailScale <= 0.0F || thumbnailScale > 1.0F) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        ((PickerConfig) this.secondary).thumbnailScale = thumbnailScale;
        return this;
    }

    /**
     * An empty or missing value gives 0. A stored value that is not a number makes Long.parseLong
     * throw NumberFormatException.
     */
    public long getChatTimestamp() {
        String timestamp = PrefsStore.getString("gm_chat_time_stamp");
        if (!TextUtils.isEmpty(timestamp)) {
            return Long.parseLong(timestamp);
        }
        return 0L;
    }

    /**
     * At least one item must be selectable. The constructor's default is 1.
     */
    public ChatSession setMaxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        ((PickerConfig) this.secondary).maxSelectable = maxSelectable;
        return this;
    }

    public void resetFaqFormDbKey() {
        PrefsStore.putString("faqDbKeyForm", "0");
    }

    /**
     * Returns null for an empty path, an unreadable directory, a missing file, or any read error.
     */
    public HashMap<String, String> loadData() {
        if (ChatMessageUtils2.isNullOrBlank((String) this.secondary)) {
            return null;
        }
        ObjectInputStream objectInputStream = null;
        try {
            File file = new File((String) this.secondary);
            if (!file.canRead()) {
                return null;
            }
            File dataFile = new File(file, "elva_data");
            if (!dataFile.exists()) {
                return null;
            }
            objectInputStream = new ObjectInputStream(new FileInputStream(dataFile)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "Unexpected class in data file");
                    }
                    return super.resolveClass(desc);
                }
            };
            Object data = objectInputStream.readObject();
            if (!(data instanceof HashMap)) {
                return null;
            }
            // Every key must be a String and every value a String or null. Otherwise the whole map
            // is rejected.
            for (Object entry : ((HashMap<?, ?>) data).entrySet()) {
                java.util.Map.Entry<?, ?> e = (java.util.Map.Entry<?, ?>) entry;
                if (!(e.getKey() instanceof String) || (e.getValue() != null && !(e.getValue() instanceof String))) {
                    return null;
                }
            }
            return (HashMap<String, String>) data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ChatSession setCropEnabled(boolean cropEnabled) {
        ((PickerConfig) this.secondary).cropEnabled = cropEnabled;
        return this;
    }
}
