/*
 * Bundles several unrelated roles in one class, each picked by the int type tag and the two
 * untyped slots primary and secondary that the constructors fill. A type-1 instance compares,
 * hashes and prints like a key/value pair. Type 8 holds a file channel and its lock, and type 10
 * records the outcome of a remote-config fetch task in Firebase metadata preferences. The allows
 * filter reads primary as a Board and secondary as a KeyFilter. The chat helpers keep language,
 * chat timestamp and a UUID in PrefsStore, and also keep the UUID in a string map serialized under
 * the directory path held in secondary.
 */
package app.daltelio.session;

import android.app.Activity;
import android.content.Context;

import android.os.Bundle;
import android.support.v4.media.TextBuilder;
import android.text.TextUtils;
import android.util.Log;



import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.PrefsStore;
import com.miraro.chatbot.utils.UtilHelper;

import refs.EventQueue;
import refs.ReferenceMap;

import app.billing.BillingRunnable;

import app.analytics.store.ThreadStarter;


import board.Board;
import board.Layout;
import app.chat2.ChatSyncRequest;
import app.chat4.ChatSettings;
import dialog.CellFilter;
import dialog.KeyFilter;
import fetch.ThrottleException;
import items.GridItem;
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
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class ChatSession implements Continuation, CellFilter {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile ChatSession instance;
    public static boolean enabled;
    /**
     * Created on the first getDefault call without any locking.
     */
    public static ChatSession lazyInstance;
    /**
     * Decides which slot meanings apply and whether equals, hashCode and toString act like a pair
     * (only type 1) or fall back to Object.
     */
    public final int type;
    public Object primary;
    public Object secondary;

    /**
     * Types 1, 11 and 14 leave both slots null, and any type not listed, such as 0 from
     * getInstance, gets two empty HashMaps.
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
                // Initial capacity 16, load factor 0.75, concurrency level 10.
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

    public ChatSession(FileChannel fileChannel, FileLock fileLock) {
        this.type = 8;
        this.primary = fileChannel;
        this.secondary = fileLock;
    }

    public ChatSession(com.google.firebase.remoteconfig.internal.ConfigFetchHandler fetchHandler, Date date) {
        this.type = 10;
        this.primary = fetchHandler;
        this.secondary = date;
    }

    @Override
    public boolean allows(int index) {
        // Looks up the cell at index in the board's layout, so an index outside the cells array
        // throws, and the cell's item must be a GridItem.
        GridItem item = (GridItem) ((Layout) ((Board) this.primary).layout).cells[index].item;
        // The cell is allowed only if the key filter accepts that item's key.
        return ((KeyFilter) this.secondary).accepts(item.key);
    }

    @Override
    public boolean equals(Object obj) {
        // A type-1 instance equals a Pair, not another ChatSession, when key matches primary and
        // value matches secondary, with null matching null.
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
        if (this.type != 1) {
            return super.hashCode();
        }
        int i = 0;
        // Null slots count as 0, so primary "a" (hash 97) with a null secondary gives 97 ^ 0 = 97.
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
        // Produces text such as Pair{a b}, where a null slot prints as null.
        return TextBuilder.begin("Pair{").append(String.valueOf(this.primary)).append(" ").append(String.valueOf(this.secondary)).append("}").toString();
    }

    @Override
    public Object then(Task task) {
        // Only the default branch exists, so every type runs the fetch-result recording below.
        switch (this.type) {
            default: {
                com.google.firebase.remoteconfig.internal.ConfigFetchHandler fetchHandler = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler) this.primary;
                Date date = (Date) this.secondary;
                int[] iArr = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.BACKOFF_MINUTES;
                if (task.isSuccessful()) {
                    com.google.firebase.remoteconfig.internal.ConfigMetadataClient storage = fetchHandler.metadataClient;
                    // Each write holds the metadata client's lock so this status update cannot
                    // interleave with other edits guarded by it.
                    synchronized (storage.lock) {
                        // Success stores status -1 together with the fetch time taken from the
                        // Date captured when this continuation was built.
                        storage.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        com.google.firebase.remoteconfig.internal.ConfigMetadataClient storage = fetchHandler.metadataClient;
                        // A throttled fetch stores status 2 and any other failure stores 1; a
                        // failed task with no exception writes nothing.
                        if (exception instanceof ThrottleException) {
                            synchronized (storage.lock) {
                                storage.preferences.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            synchronized (storage.lock) {
                                storage.preferences.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                // Returns the same task, so later steps in the chain see the original result.
                return task;
            }
        }
    }

    public void saveChatTimestamp(String timestamp) {
        String saved = PrefsStore.getString("gm_chat_time_stamp");
        // An empty saved value counts as different, so the first timestamp is always stored and
        // synced.
        if (TextUtils.isEmpty(saved) || !saved.equals(timestamp)) {
            PrefsStore.putString("gm_chat_time_stamp", timestamp);
            ChatSyncRequest update = new ChatSyncRequest(timestamp);
            // The sync request runs on a new background thread, named by the given literal, so the
            // caller is not blocked.
            ThreadStarter.startThread(new BillingRunnable(update), "\u7a97\u53e3\u4e00");
        }
    }

    /**
     * Resolution order is the in-memory session language, then the userLanguage preference, then
     * the device locale, each passed through getServerLanguage.
     */
    public String getLanguage() {
        ChatSettings appConfig = ChatSettings.AppConfig.instance;
        String language = appConfig.sessionData.language;
        String str;
        if (TextUtils.isEmpty(language)) {
            String string = PrefsStore.getString("userLanguage");
            if (TextUtils.isEmpty(string)) {
                // Only this device-locale path compares against the stored localLanguage and can
                // reset the FAQ keys.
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
            // The session value is converted on every call and not written back.
            str = UtilHelper.getServerLanguage(language);
        }
        return str;
    }

    // Locks the named file in the app's files directory; returns null when the lock can't be taken.
    public static ChatSession acquireLock(Context context, String fileName) {
        // Both stay null until opened, so the cleanup below only touches what was actually
        // created.
        FileLock lock = null;
        FileChannel channel = null;
        try {
            File file = new File(context.getFilesDir(), fileName);
            channel = new RandomAccessFile(file, "rw").getChannel();
            // Blocks until the lock is free. If this JVM already holds an overlapping lock,
            // OverlappingFileLockException is raised and caught, which leads to a null result.
            lock = channel.lock();
            return new ChatSession(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
        }
        // Releases and closes whatever was opened before the failure, ignoring errors from the
        // cleanup itself.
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

    public static ChatSession getInstance() {
        if (instance == null) {
            synchronized (ChatSession.class) {
                if (instance == null) {
                    // Type 0 takes the constructor's default branch, so both slots start as empty
                    // HashMaps.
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

    public void resetFaqYYDbKey() {
        // Writes "0" as the reset value, like the other FAQ key resets.
        PrefsStore.putString("faqYYDbKey", "0");
    }

    public String newUuid() {
        // Gives 32 hexadecimal characters, the 36-character UUID text with its four hyphens
        // removed.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public void releaseLock() {
        // Releases the lock before closing its channel, and any IOException is ignored.
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
        }
    }

    public boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public String getDataDir(Activity activity) {
        File externalFilesDir = activity.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            // Null when external storage is unavailable; otherwise the path ends in a slash so
            // file names can be appended.
            return null;
        }
        return externalFilesDir.toString() + "/SupportKit/data/";
    }

    public void saveData() {
        // Reads secondary as a directory path and writes the primary map into the elva_data file
        // there, replacing any earlier contents.
        if (!ChatMessageUtils2.isNullOrBlank((String) this.secondary)) {
            File file = new File((String) this.secondary);
            // Nothing is written when the directory neither exists nor can be created, or when it
            // is not writable.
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
                    // Write failures are printed and swallowed, so callers cannot tell whether the
                    // file was saved.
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

    public void resetFaqDbKey() {
        PrefsStore.putString("faqDbKey", "0");
    }

    public String getLocalLanguage() {
        return PrefsStore.getString("localLanguage");
    }

    public String getUuid() {
        // The preference is checked first, and a value found in the data map is returned without
        // being copied back into preferences.
        String saved = PrefsStore.getString("suuid");
        if (isNotEmpty(saved)) {
            return saved;
        }
        if (this.primary == null) {
            // loadData can return null, leaving primary null so a later call tries the file again.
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
        // A freshly made UUID goes to both preferences and the data file.
        saveUuid(uuid);
        return uuid;
    }

    public void saveUuid(String uuid) {
        PrefsStore.putString("suuid", uuid);
        if (this.primary == null) {
            // Starts a new map when nothing was loaded, so saveData always has a map to write.
            this.primary = new HashMap<>();
        }
        ((HashMap) this.primary).put("ELVA_UUID", uuid);
        saveData();
    }

    public long getChatTimestamp() {
        String timestamp = PrefsStore.getString("gm_chat_time_stamp");
        if (!TextUtils.isEmpty(timestamp)) {
            // A stored value that is not a decimal long makes parseLong throw
            // NumberFormatException.
            return Long.parseLong(timestamp);
        }
        return 0L;
    }

    public void resetFaqFormDbKey() {
        PrefsStore.putString("faqDbKeyForm", "0");
    }

    public HashMap<String, String> loadData() {
        // Returns null when no directory path is set, the directory is unreadable, the file is
        // absent, or reading fails.
        if (ChatMessageUtils2.isNullOrBlank((String) this.secondary)) {
            return null;
        }
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            File file = new File((String) this.secondary);
            if (!file.canRead()) {
                return null;
            }
            File dataFile = new File(file, "elva_data");
            if (!dataFile.exists()) {
                return null;
            }
            fileInputStream = new FileInputStream(dataFile);
            objectInputStream = new ObjectInputStream(fileInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    // Resolves only HashMap and String classes; any other class in the stream
                    // raises InvalidClassException, which the catch below turns into null.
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
            // Every key must be a String and every value a String or null, otherwise the whole map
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
            // Closing the object stream also closes the file stream it wraps; the else branch
            // covers a failure while building the object stream.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
