/*
 * Adapts many unrelated objects to one set of callback interfaces: each constructor stores a
 * single target object and a kind code, and every method casts target to the type its role needs,
 * so a method works only on an instance built with the matching constructor. Roles include adding
 * and removing overlay drawables, completing a task held in an ActivityChecker, loading overrides
 * through a Context, combining two remote config loads, reading a token from a task's Bundle
 * result, copying a stream into a file with a pooled buffer, running a Job, looking up features
 * and resolving a host. For the task role, whichever of setResult, setException or cancel
 * completes the task first wins, and a later call throws IllegalStateException.
 */
package app.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;

import androidx.fragment.app.interface__2;

import app.analytics.store.Absent;
import app.analytics.store.CommentDeleteListener;
import app.analytics.store.Flag;
import app.analytics.store.Optional;
import app.analytics.store.Overrides;
import app.analytics.store.Present;
import app.analytics.store.Provider;
import app.analytics.store.ThreadChecks;

import com.google.firebase.messaging.throw__2;

import config.RemoteConfig;

import configdata.ConfigSnapshot;

import feature.Feature;

import jobs.Job;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

import pipeline.Executable;
import pipeline.Options;

import pool.ArrayPool;

import source.TaskSource;

import state.ActivityChecker;

import tasks.Continuation;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.Tasks;

import util.ActivityUtil;

public class TaskWrapper implements Executable, TaskSource.Loader, Provider, ActivityUtil, Continuation, SuccessContinuation {

    /**
     * Holds the role's object; its runtime type must match what the called method casts it to, or
     * a ClassCastException follows.
     */
    public Object target;

    // Chosen by the constructor; decides which role this instance plays.
    public final int kind;

    /**
     * Kind 2 treats target as a ViewGroupOverlay; every other kind, including 8 from the View
     * constructor, uses the plain ViewOverlay.
     */
    public void removeDrawable(Drawable drawable) {
        switch (kind){
            case 2:
                ((ViewGroupOverlay)target).remove(drawable);
                return;
        }
        ((ViewOverlay)target).remove(drawable);
    }

    public void cancel() {
        // Succeeds only while the task is still pending; once a result, error or cancel has
        // landed, this throws.
        if (!((ActivityChecker) target).cancelIfPending()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setException(Exception exception) {
        ActivityChecker checker = (ActivityChecker) target;
        boolean updated;
        // The check and the update share checker.lock, so a concurrent setResult or cancel can't
        // also complete the task.
        synchronized (checker.lock) {
            boolean completed = checker.completed;
            updated = false;
            if (!completed) {
                checker.completed = true;
                checker.exception = exception;
                // Clears cancelled so a failed task never reads as cancelled; notifyAll wakes
                // threads waiting on the lock, and the listeners are flushed before the lock is
                // released.
                checker.cancelled = false;
                checker.lock.notifyAll();
                checker.flushListeners();
                updated = true;
            }
        }
        // Thrown outside the lock, and only when another call had already completed the task.
        if (!updated) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    public void setResult(Object result) {
        // trySetResult reports false when the task is already complete, which turns into an
        // exception here.
        if (!((ActivityChecker) target).trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    @Override
    public Object loadOverrides() {
        // Requires the Context constructor (kind 7).
        return readOverrides((Context) target);
    }

    public static TaskWrapper instance ;


    @Override
    public Task continueWithTask(Object o) {
        // Requires the RemoteConfig constructor (kind 10); the argument is only cast to Void and
        // passed on.
        return combineLoaders((RemoteConfig)target,(Void) o);
    }

    @Override
    public boolean writeStream(Object o, File file, Options options) {
        // Requires the ArrayPool constructor (kind 4); the object must be an InputStream.
        return copyStream((InputStream) o,file,options);
    }

    @Override
    public Object then(Task task) {
        // Requires the throw__2 constructor (kind 9); extractToken's checked IOException is
        // rethrown unchanged by sneakyThrow, because then declares no checked exceptions.
        try {
            return extractToken((throw__2) target, task);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void addDrawable(Drawable drawable) {
        switch (kind){
            case 2:
                ((ViewGroupOverlay)target).add(drawable);
                return;
        }
        ((ViewOverlay)target).add(drawable);
    }

    public TaskWrapper(View v) {
        kind = 8;
        target = v.getOverlay();
    }

    public TaskWrapper(Context context) {
        kind = 7;
        target = context;
    }

    public TaskWrapper(throw__2 firebaseInstanceId) {
        kind = 9;
        target = firebaseInstanceId;
    }

    public TaskWrapper(RemoteConfig remoteConfig) {
        kind = 10;
        target = remoteConfig;
    }

    /**
     * Kind 3 builds a fresh ActivityChecker for the task role, kind 11 leaves target null, and any
     * other kind starts with an empty TreeSet.
     */
    public TaskWrapper(int kind) {
        this.kind = kind;
        switch (kind){
            case 3:
                target = new ActivityChecker();
                break;
            case 11:
                break;
            default:
                target = new TreeSet<>();
                break;
        }
    }

    public TaskWrapper(List features) {
        kind = 1;
        // Copies the list, so later changes to the caller's list are not seen here.
        target = new ArrayList(features);
    }

    @Override
    public Object execute() {
        return ((Job) target).run();
    }

    public TaskWrapper(Job job) {

        kind = 5;
        target = job;
    }

    public TaskWrapper(ArrayPool byteArrayPool) {
        kind = 4;
        target = byteArrayPool;
    }

    /**
     * Matches subclasses too, unlike getFeature: with a list holding a subclass of Feature A,
     * hasFeature(A.class) is true while getFeature(A.class) returns null.
     */
    public boolean hasFeature(Class<? extends Feature> featureClass) {
        for (Feature feature : (List<Feature>) target) {
            if (featureClass.isAssignableFrom(feature.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact class match only; returns the first such feature, or null if none matches.
     */
    public <T extends Feature> T getFeature(Class<T> featureClass) {
        for (Feature feature : (List<Feature>) target) {
            if (feature.getClass() == featureClass) {
                return (T) feature;
            }
        }
        return null;
    }

    /**
     * Resolves every address for host and discards them; synchronized, so one lookup runs at a
     * time per instance, and failures are printed rather than thrown.
     */
    public synchronized void prefetchHost(String host) {
        try {
             InetAddress.getAllByName(host);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static Optional readOverrides(Context context) {
        Object obj = Flag.DEFAULT;
        Optional result;
        // Returns Absent unless the build type is eng or userdebug and its tags contain dev-keys
        // or test-keys; both must hold.
        if (!Build.TYPE.equals("eng") && !Build.TYPE.equals("userdebug")
                || !Build.TAGS.contains("dev-keys") && !Build.TAGS.contains("test-keys")) {
            result = Absent.INSTANCE;
        } else {
            // On direct-boot-aware devices the file is read from device-protected storage, and the
            // context is switched only if it isn't already that storage.
            if (ThreadChecks.isDirectBootAware() && !context.isDeviceProtectedStorage()) {
                context = context.createDeviceProtectedStorageContext();
            }
            // Disk reads and writes are allowed for this thread during the file access; the saved
            // policy is restored in the finally block even if reading fails.
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            try {
                StrictMode.allowThreadDiskWrites();
                Optional f = Absent.INSTANCE;
                File dir = null;
                try {
                    // A RuntimeException from getDir leaves dir null, which is treated as no
                    // overrides file.
                    dir = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                } catch (RuntimeException ignored) {
                }
                if (dir != null && dir.exists()) {
                    f = new Present(dir);
                }
                if (f.isPresent()) {
                    File file = (File) f.get();
                    Overrides overrides;
                    try {
                        BufferedReader bufferedReader;
                        bufferedReader = 
                            new BufferedReader(
                                new InputStreamReader(
                                    new FileInputStream(
                                        file)));
                        try {
                            String readLine;
                            HashMap<String, Map<String, String>> map = new HashMap();
                            HashMap<String, String> hashMap = new HashMap<>();
                            while (true) {
                                readLine = bufferedReader.readLine();
                                if (readLine != null) {
                                    // Limit 3 keeps spaces in the value: "a b%20c d e" gives outer
                                    // key "a", inner key "b c" after decoding, and raw value "d
                                    // e"; lines with fewer than three parts are skipped.
                                    String[] split = readLine.split(" ", 3);
                                    if (split.length != 3) {
                                        if (readLine.length() != 0) {
                                            "Invalid: ".concat(readLine);
                                        }
                                    } else {
                                        String str = split[0];
                                        String str2 = new String(str);
                                        String str3 = split[1];
                                        String decode = Uri.decode(new String(str3));
                                        // Decoded values are cached by their raw text, so a
                                        // repeated raw value reuses the earlier decoded string.
                                        str3 = hashMap.get(split[2]);
                                        if (str3 == null) {
                                            str3 = split[2];
                                            String str4 = new String(str3);
                                            str3 = Uri.decode(str4);
                                            // Cache short values, or values that decoding left unchanged.
                                            if (str3.length() < 1024 || str3 == str4) {
                                                hashMap.put(str4, str3);
                                            }
                                        }
                                        // The first field, not decoded, groups entries into one
                                        // inner map per distinct value.
                                        if (!map.containsKey(str2)) {
                                            map.put(str2, new HashMap());
                                        }
                                        ((Map) map.get(str2)).put(decode, str3);
                                    }
                                } else {
                                    break;
                                }
                            }
                            String.valueOf(file);
                            overrides = new Overrides(map);
                        } catch (Throwable th) {
                            try {
                                bufferedReader.close();
                            } catch (Throwable th2) {
                                CommentDeleteListener.STRATEGY.addSuppressed(th, th2);
                            }
                            throw th;
                        }
                        bufferedReader.close();
                    } catch (IOException e) {
                        // I/O errors from opening, reading or closing reach the caller as an
                        // unchecked RuntimeException.
                        throw new RuntimeException(e);
                    }
                    result = new Present(overrides);
                } else {
                    result = Absent.INSTANCE;
                }
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
        }
        return result;
    }

    private static Task combineLoaders(RemoteConfig remoteConfig, Void x) {
        Task<ConfigSnapshot> primary = remoteConfig.loader.load();
        Task<ConfigSnapshot> fallback = remoteConfig.fallbackLoader.load();
        // Both loads start before either is awaited; whenAll completes once both tasks finish,
        // then interface__2 runs on remoteConfig.executor with access to both tasks.
        return Tasks.whenAll(primary, fallback).continueWithTask(remoteConfig.executor, new interface__2(remoteConfig, primary, fallback));
    }

    private static String extractToken(throw__2 firebaseInstanceId, Task task) throws IOException {
        Objects.requireNonNull(firebaseInstanceId);
        // A null Bundle is treated the same as an empty response: SERVICE_NOT_AVAILABLE.
        Bundle bundle = (Bundle) task.getResult(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // Order of precedence: registration_id, then unregistered, then error; the first non-null
        // string wins.
        String string = bundle.getString("registration_id");
        if (string != null) {
            return string;
        }
        string = bundle.getString("unregistered");
        if (string != null) {
            return string;
        }
        String string2 = bundle.getString("error");
        // The error value "RST" maps to INSTANCE_ID_RESET; any other error string becomes the
        // exception message as is.
        if ("RST".equals(string2)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        if (string2 != null) {
            throw new IOException(string2);
        }
        String.valueOf(bundle);
        new Throwable();
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    private boolean copyStream(InputStream inputStream, File file, Options options) {
        ArrayPool byteArrayPool=((ArrayPool)target);
    // Borrows a 65536-byte buffer from the pool; it goes back to the pool in the finally block on
    // every path.
    final byte[] bArr = (byte[]) byteArrayPool.get(65536, byte[].class);
    boolean boolValue = false;
    FileOutputStream fileOutputStream = null;
    try {
        fileOutputStream = new FileOutputStream(file);
        while (true) {
            int read = inputStream.read(bArr);
            if (read == -1) {
                break;
            }
            fileOutputStream.write(bArr, 0, read);
        }
        fileOutputStream.close();
        // True only after every byte is written and the file is closed; the input stream is left
        // open for the caller.
        boolValue = true;
    } catch (IOException e) {
        Log.isLoggable("StreamEncoder", 3);
    } finally {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException unused) {
            }
        }
        byteArrayPool.put(bArr);
    }
    return boolValue;
}

    /**
     * T is inferred as RuntimeException at the call site, and the cast has no effect at runtime,
     * so any Throwable, checked ones included, escapes without being wrapped; it never returns
     * normally, and the return type lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
