/*
 * Adapts one delegate, chosen by the constructor, to several unrelated interfaces: a transport
 * scheduler config supplier, a content-provider key/value loader, a Firebase topic sync trigger, a
 * remote-config fetch continuation, a UPC-A barcode encoder, a view visibility setter and a
 * cancellation probe. Most of the methods drive the TIM SDK through an ImMessageHandler target,
 * and that is what the shared getInstance singleton holds. Most methods cast target to the type
 * they expect, so callers must pair each method with a constructor that set a matching target. The
 * messaging methods share AppSession state: logoutIm can clear pushEnabled, and both
 * custom-message senders refuse to send while it is false.
 */
package app.call;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TopicsSubscriber;
import com.galnovo.im.bean.ImMessageBean;
import com.galnovo.im.bean.ImUserBean;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

import app.common.AppPrefs;
import app.common.FileDownloader;
import app.common.FileResultForwarder;

import app.callback.OnToggleListener;

import app.callback.ResultCallback;

import app.res3.AppSession;

import app.tasks.ContextCache;
import app.tasks.JsonPayload;
import app.tasks.LazyTaskCache;

import app.analytics.store.ContentProviderTable;
import app.analytics.store.ValueLoader;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.tasks.CancellationToken;
import androidx.collection.ArrayMap;
import config.RemoteConfig;
import encoder.BarcodeFormat;
import encoder.HintKey;
import encoder.Encoder;
import errors.DataException;
import javax.inject.Provider;
import linear.Ean13Encoder;
import app.bits.EncodedMatrix;
import com.google.android.datatransport.Priority;
import registry.RegisteredService;
import registry.ServiceRegistry;
import com.google.android.datatransport.runtime.time.Clock;
import transition.ViewGhost;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Multi-purpose adapter; which role is active depends on {@link #kind} and the type of {@link #target}.
 */
public class ImMessageHandler2 implements ViewGhost, Provider, ValueLoader, Continuation, OnSuccessListener, Encoder {
    /**
     * Delegate for the active role. It is public and mutable, and it is cast on use. Calling a
     * method meant for another kind throws ClassCastException when target holds an object of a
     * different type.
     */
    public Object target;
    /**
     * Fixed by the constructor used: 9 messaging, 7 provider table, 2 view, 5 supplier, 3 cancel token,
     * 10 remote config. Only toString reads it.
     */
    public final int kind;
    /**
     * Created lazily by getInstance. It is volatile so that a thread which skips the lock still
     * sees a fully constructed object.
     */
    public static volatile ImMessageHandler2 instance;
    public static Class<?> targetClass;
    public static Method reflectedGetTimestamp;
    public static Method reflectedGetKey;

    public static boolean isLoggedIn;
    public static boolean isOnlineEnabled;
    public static boolean isSyncing;

    /**
     * Kind 9: onSuccess casts target back to FirebaseMessaging.
     */
    public ImMessageHandler2(FirebaseMessaging messaging) {
        this.kind = 9;
        this.target = messaging;
    }

    /**
     * Kind 7: getCursorMap reads this table.
     */
    public ImMessageHandler2(ContentProviderTable table) {
        this.kind = 7;
        this.target = table;
    }

    /**
     * Kind 2: setVisibility forwards to this view.
     */
    public ImMessageHandler2(View view) {
        this.kind = 2;
        this.target = view;
    }

    /**
     * Kind 5: get() expects this supplier to produce a Clock.
     */
    public ImMessageHandler2(Provider supplier) {
        this.kind = 5;
        this.target = supplier;
    }

    /**
     * Kind 3: used by isRequestCanceled and by the kind-3 branch of toString.
     */
    public ImMessageHandler2(CancellationToken token) {
        this.kind = 3;
        this.target = token;
    }

    /**
     * Kind 10: then(Task) reads this config's cache and listener.
     */
    public ImMessageHandler2(RemoteConfig remoteConfig) {
        this.kind = 10;
        this.target = remoteConfig;
    }

    /**
     * Uses double-checked locking. The first read avoids the lock once the instance exists, and
     * the second read inside the lock stops two racing threads from each building one. Kind 0
     * falls to the default branch, so the shared instance wraps a new ImMessageHandler.
     */
    public static ImMessageHandler2 getInstance() {
        ImMessageHandler2 localRef = instance;
        if (localRef == null) {
            synchronized (ImMessageHandler2.class) {
                localRef = instance;
                if (localRef == null) {
                    instance = localRef = new ImMessageHandler2(0);
                }
            }
        }
        return localRef;
    }

    /**
     * Builds its own target from the type code. Code 1 looks up a RegisteredService, 11 creates
     * the Ean13Encoder used by encode, and 4 and 8 leave target null. Every other value, including
     * the 0 from getInstance, creates an ImMessageHandler. With a null target, the messaging
     * methods return early or return a default such as "0", "" or null.
     */
    public ImMessageHandler2(int type) {
        this.kind = type;
        switch (type) {
            case 1:
                this.target = ServiceRegistry.lookup(RegisteredService.class);
                break;
            case 4:
                // No-op for case 4
                break;
            case 8:
                // No-op for case 8
                break;
            case 11:
                this.target = new Ean13Encoder();
                break;
            default:
                this.target = new ImMessageHandler();
                break;
        }
    }

    @Override
    public Object get() {
        // Valid only for kind 5. The supplier must yield a Clock, and a null clock is
        // rejected after the map is built.
        Clock clock = (Clock) ((Provider) this.target).get();
        // Values are in milliseconds. The DEFAULT delta is 30,000 (30 s), the HIGHEST delta is
        // 1,000 (1 s), and the VERY_LOW delta is 86,400,000 (one day). All three cap the allowed
        // delay at one day.
        HashMap<Priority, SchedulerConfig.ConfigValue> configMap = new HashMap<>();

        Priority defaultPriority = Priority.DEFAULT;
        SchedulerConfig.ConfigValue.Builder defaultBuilder = SchedulerConfig.ConfigValue.builder();
        defaultBuilder.setDelta(30000L);
        defaultBuilder.setMaxAllowedDelay(86400000L);
        configMap.put(defaultPriority, defaultBuilder.build());

        Priority highestPriority = Priority.HIGHEST;
        SchedulerConfig.ConfigValue.Builder highPriorityBuilder = SchedulerConfig.ConfigValue.builder();
        highPriorityBuilder.setDelta(1000L);
        highPriorityBuilder.setMaxAllowedDelay(86400000L);
        configMap.put(highestPriority, highPriorityBuilder.build());

        Priority veryLowPriority = Priority.VERY_LOW;
        SchedulerConfig.ConfigValue.Builder lowPriorityBuilder = SchedulerConfig.ConfigValue.builder();
        lowPriorityBuilder.setDelta(86400000L);
        lowPriorityBuilder.setMaxAllowedDelay(86400000L);

        // VERY_LOW jobs also require an unmetered network and an idle device. The flag set is
        // wrapped as unmodifiable before the builder receives it.
        SchedulerConfig.Flag[] flagArray = {
                SchedulerConfig.Flag.NETWORK_UNMETERED,
                SchedulerConfig.Flag.DEVICE_IDLE
        };
        Set<SchedulerConfig.Flag> flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flagArray)));

        Objects.requireNonNull(flags, "Null flags");
        lowPriorityBuilder.setFlags(flags);
        configMap.put(veryLowPriority, lowPriorityBuilder.build());

        Objects.requireNonNull(clock, "missing required property: clock");

        // This passes only while Priority has no more values than the three entries put
        // above. Adding a priority without configuring it here makes this throw.
        if (configMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }

        SchedulerConfig.Builder config = SchedulerConfig.builder().setClock(clock);
        // Entries are copied in HashMap iteration order. Map keys are unique, so each priority is
        // added exactly once.
        for (Map.Entry<Priority, SchedulerConfig.ConfigValue> entry : configMap.entrySet()) {
            config.addConfig(entry.getKey(), entry.getValue());
        }
        return config.build();
    }

    /**
     * Returns whatever the handler's getTotalUnreadText reports, or "0" when target is null, as it
     * is for kinds 4 and 8.
     */
    public String getCurrentUserId() {
        return this.target != null ?
                ((ImMessageHandler) this.target).getTotalUnreadText() : "0";
    }

    /**
     * Kind 2 only; forwards straight to the wrapped view.
     */
    @Override
    public void setVisibility(int visibility) {
        ((View) this.target).setVisibility(visibility);
    }

    @Override
    public void removeView(ViewGroup parent, View child) {
    }

    /**
     * Kind 3 only; reports the token's state at the moment of the call.
     */
    public boolean isRequestCanceled() {
        return ((CancellationToken) this.target).isCancellationRequested();
    }

    /**
     * Needs the user signature stored under "txImUserSign" in AppPrefs. When it is missing or
     * empty, the login is skipped and no callback fires. Otherwise LoginCallback, built with the
     * handler, receives the SDK's result.
     */
    public void loginIm(String uid) {
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler != null) {
            String userSign = AppPrefs.getInstance()
                    .prefs
                    .getString("txImUserSign", "");
            if (!TextUtils.isEmpty(userSign)) {
                TIMManager.getInstance().login(uid, userSign, new LoginCallback(handler));
            }
        }
    }

    /**
     * The SDK logout carries no callback. pushEnabled is cleared right after the call, so from
     * then on both custom-message send methods stop sending.
     */
    public void logoutIm() {
        if (this.target != null) {
            TIMManager.getInstance().logout(null);
            AppSession.getInstance().pushEnabled = false;
        }
    }

    /**
     * Stores the flag in the handler's soundDisabled field. Does nothing when target is null.
     */
    public void setReturnFlag(boolean flag) {
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler != null) {
            handler.soundDisabled = flag;
        }
    }

    /**
     * Delegates to the handler's setConversationRead with the same key and flag, skipping a null
     * target.
     */
    public void clearConversation(String key, boolean flag) {
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler != null) {
            handler.setConversationRead(key, flag);
        }
    }

    /**
     * Kind 7 only. Column 0 of each row becomes the key and column 1 the value; when two rows
     * share a key, the later row wins. A null cursor and an empty cursor both yield an immutable
     * empty map.
     */
    @Override
    public Object getCursorMap() {
        ContentProviderTable table = (ContentProviderTable) this.target;
        Map<String, String> result;

        // With no selection, arguments or sort order, every row the provider exposes is read.
        Cursor cursor = table.contentResolver.query(
                table.uri,
                ContentProviderTable.PROJECTION,
                null,
                null,
                null
        );

        if (cursor == null) {
            result = Collections.emptyMap();
        } else {
            try {
                int rowCount = cursor.getCount();
                if (rowCount == 0) {
                    result = Collections.emptyMap();
                } else {
                    // Small result sets use the compact map
                    if (rowCount <= 256) {
                        result = new ArrayMap<>(rowCount);
                    } else {
                        // With a load factor of 1.0 and the row count as capacity, the table is
                        // rounded up to a power of two (300 rows give 512 buckets). It therefore
                        // holds every row without rehashing.
                        result = new HashMap<>(rowCount, 1.0F);
                    }

                    while (cursor.moveToNext()) {
                        result.put(cursor.getString(0), cursor.getString(1));
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }

        return result;
    }

    @Override
    public void onSuccess(Object strict) {
        boolean isDone = false;

        // Kind 9 only. The success value must be a TopicsSubscriber, or the cast throws.
        FirebaseMessaging fm = (FirebaseMessaging) this.target;
        TopicsSubscriber task = (TopicsSubscriber) strict;

        // Nothing happens unless auto-init is on and task.topicQueue.nextOperation() is non-null.
        if (fm.isAutoInitEnabled()) {
            if (task.topicQueue.nextOperation() != null) {
                // syncScheduledOrRunning is read while holding the task's own monitor.
                // syncWithDelaySeconds(0L) runs outside that lock, and only when the flag was false.
                synchronized (task) {
                    isDone = task.syncScheduledOrRunning;
                }

                if (!isDone) {
                    task.syncWithDelaySeconds(0L);
                }
            }
        }
    }

    /**
     * Kind 10 only. A successful task clears cached state before notifying anyone. The lazy
     * cache's task is replaced with an already-completed null result, and then the file named by
     * the holder's key is deleted from app storage, each under its own object's lock. A failed
     * task changes nothing. The success flag is returned, boxed as a Boolean.
     */
    @Override
    public Object then(Task task) {
        RemoteConfig rc = (RemoteConfig) this.target;
        boolean isSuccessful = task.isSuccessful();

        if (isSuccessful) {
            LazyTaskCache cache = rc.lazyCache;
            synchronized (cache) {
                cache.task = Tasks.forResult(null);
            }

            ContextCache ctxCache = cache.holder;
            synchronized (ctxCache) {
                ctxCache.context.deleteFile(ctxCache.key);
            }

            // A null result skips parsing. Otherwise the JSON array is converted into string maps
            // and passed on only when a listener is registered.
            if (task.getResult() != null) {
                JsonPayload payload = (JsonPayload) task.getResult();
                JSONArray jsonArray = payload.json;

                if (rc.listener != null) {
                    // A JSONException or DataException from the conversion is swallowed. A
                    // malformed array then leaves the listener un-notified, while the method still
                    // returns true.
                    try {
                        List<Map<String, String>> strings =
                                RemoteConfig.toStringMaps(jsonArray);
                        rc.listener.update(strings);
                    } catch (JSONException | DataException ignored) {
                    }
                }
            }
        }

        return isSuccessful;
    }

    /**
     * Builds an unsent message whose element 0 is the text. getMessageText relies on that position
     * and on the "nickName:" prefix added here. Further text elements follow in order: "1" for
     * system messages only, then the sender's nickname, avatar and "sender:norobot". Returns null
     * when target is null or when the SDK rejects the first element with a non-zero code.
     */
    public ImMessageBean buildTextMessage(String sender, String text, boolean isSystem) {
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler != null) {
            TIMMessage message = new TIMMessage();
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(text);

            if (message.addElement(textElem) == 0) {
                if (isSystem) {
                    TIMTextElem systemFlag = new TIMTextElem();
                    systemFlag.setText("1");
                    message.addElement(systemFlag);
                }

                TIMTextElem userInfo = new TIMTextElem();
                userInfo.setText("nickName:" + AppSession.getInstance().getUser().getUserNiceName());
                message.addElement(userInfo);

                TIMTextElem avatarInfo = new TIMTextElem();
                avatarInfo.setText("avatar:" + AppSession.getInstance().getUser().getAvatarThumb());
                message.addElement(avatarInfo);

                TIMTextElem senderFlag = new TIMTextElem();
                senderFlag.setText("sender:norobot");
                message.addElement(senderFlag);

                return new ImMessageBean(
                        AppSession.getInstance().getUid(),
                        message,
                        1,
                        true
                );
            }
        }

        return null;
    }

    /**
     * When completed is false, the send goes through sendOnlineCustomMessage instead. Otherwise
     * the payload's bytes, in the default charset, become a single custom element sent to the
     * one-to-one conversation for chatId. If push is disabled or no conversation is returned, it
     * returns without calling the listener; only a rejected element reports false here.
     */
    public void sendCustomMessage(String chatId, String message, boolean completed, OnToggleListener listener) {
        if (!completed) {
            sendOnlineCustomMessage(chatId, message, listener);
            return;
        }
        if (!AppSession.getInstance().pushEnabled) return;
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler != null) {
            TIMMessage timMessage = new TIMMessage();
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setData(message.getBytes());
            if (timMessage.addElement(customElem) != 0) {
                if (listener != null) {
                    listener.onToggled(false);
                    return;
                }
                return;
            }
            TIMConversation conversation = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C, handler.toConversationId(chatId));
            if (conversation != null) {
                long timestamp = System.currentTimeMillis();
                // Each send gets a fresh callback carrying its own listener, message and timestamp
                handler.receiveCallback = new SendMessageCallback(handler, listener, timestamp, true, timMessage, chatId);
                // Storing the callback on the handler replaces any earlier one, so the handler
                // holds only the most recent send's callback.
                conversation.sendMessage(timMessage, handler.receiveCallback);
            }
        }
    }

    /**
     * Accepts only UPC-A and delegates to the kind-11 Ean13Encoder by prefixing a zero. For
     * example, "036000291452" becomes "0036000291452" and is encoded as EAN-13 with the same
     * format, width and hints. Any other format throws IllegalArgumentException naming it.
     */
    @Override
    public EncodedMatrix encode(String data, BarcodeFormat source, int format, int width, Map<HintKey, ?> options) {
        if (source != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(source)));
        }
        // UPC-A is encoded as EAN-13 with a leading zero
        Ean13Encoder encoder = (Ean13Encoder) this.target;
        return encoder.encode("0".concat(String.valueOf(data)), BarcodeFormat.EAN_13, format, width, options);
    }

    /**
     * Updates each bean in place and returns the same list, or returns null when target or the
     * list is null. A bean without a one-to-one conversation is marked as such. A bean with a
     * conversation but no last message gets only the flag, and its other fields keep their earlier
     * values.
     */
    public List<ImUserBean> fillConversationInfo(List<ImUserBean> beans) {
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler != null) {
            if (beans == null) {
                return null;
            }
            TIMManager manager = TIMManager.getInstance();

            for (ImUserBean bean : beans) {
                TIMConversation conversation = manager.getConversation(
                        TIMConversationType.C2C,
                        handler.toConversationId(bean.getId())
                );

                if (conversation == null) {
                    bean.setHasConversation(false);
                } else {
                    bean.setHasConversation(true);
                    TIMMessage lastMsg = conversation.getLastMsg();

                    if (lastMsg != null) {
                        bean.setLastTime(handler.formatTime(lastMsg));
                        bean.setLastTimeStamp(lastMsg.timestamp());
                        // The SDK's long count is cast to int, so only its low 32 bits are kept.
                        bean.setUnReadCount((int) conversation.getUnreadMessageNum());
                        bean.setLastMessage(handler.getLastMessageText(lastMsg));
                    }

                }
            }

            return beans;
        }
        return null;
    }

    /**
     * Skips a null handler and a null or empty chatId. The conversation is first marked read
     * through the handler, with skipCallback passed along. It is then removed from the SDK
     * together with its local messages.
     */
    public void deleteConversation(String chatId, boolean skipCallback) {
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler != null && !TextUtils.isEmpty(chatId)) {
            handler.setConversationRead(chatId, skipCallback);
            TIMManager.getInstance().deleteConversationAndLocalMsgs(
                    TIMConversationType.C2C,
                    handler.toConversationId(chatId)
            );
        }
    }

    /**
     * Sets the raw message's custom int to 1 and then runs onComplete on the calling thread.
     * onComplete must be non-null whenever the bean carries a raw message. A null handler, bean or
     * raw message skips both steps.
     */
    public void markAsRead(ImMessageBean message, Runnable onComplete) {
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler != null && message != null) {
            TIMMessage timMessage = message.getTimRawMessage();
            if (timMessage != null) {
                timMessage.setCustomInt(1);
                onComplete.run();
            }
        }
    }

    /**
     * Unlike the completed path of sendCustomMessage, this path reports disabled push to the
     * listener as false. The message goes out through sendOnlineMessage with a fresh
     * OnlineMessageCallback that is not stored on the handler. A null conversation ends the call
     * without notifying the listener.
     */
    public void sendOnlineCustomMessage(String chatId, String message, OnToggleListener listener) {
        if (!AppSession.getInstance().pushEnabled) {
            if (listener != null) {
                listener.onToggled(false);
            }
            return;
        }

        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler != null) {
            TIMMessage timMessage = new TIMMessage();
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setData(message.getBytes());

            if (timMessage.addElement(customElem) != 0) {
                if (listener != null) {
                    listener.onToggled(false);
                }
                return;
            }

            TIMConversation conversation = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C, handler.toConversationId(chatId)
            );

            if (conversation != null) {
                long timestamp = System.currentTimeMillis();
                conversation.sendOnlineMessage(timMessage, new OnlineMessageCallback(handler, listener, timestamp, chatId));
            }
        }
    }

    /**
     * Returns "" unless element 0 is text. Later text elements are scanned for "type:" and
     * "nickName:" markers, and the last match of each kind wins. For the elements ["is online",
     * "type:user_online_reminder", "nickName:Ann"] the result is "Ann is online". Any other type
     * returns element 0 unchanged.
     */
    public String getMessageText(ImMessageBean bean) {
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler == null || bean == null) {
            return "";
        }

        TIMMessage msg = bean.getTimRawMessage();
        if (msg == null || msg.getElementCount() <= 0) {
            return "";
        }

        TIMElem firstElem = msg.getElement(0);
        if (firstElem == null || firstElem.getType() != TIMElemType.Text) {
            return "";
        }

        TIMTextElem textElem = (TIMTextElem) firstElem;
        String content = textElem.getText();
        String type = null;
        String nickName = null;

        for (int i = 1; i < msg.getElementCount(); i++) {
            TIMElem element = msg.getElement(i);
            if (element != null && element.getType() == TIMElemType.Text) {
                TIMTextElem innerElem = (TIMTextElem) element;
                String text = innerElem.getText();
                // An element containing both markers counts only as a type. replaceAll takes a
                // regex, but these markers have no special characters, so every literal occurrence
                // is removed.
                if (text.contains("type:")) {
                    type = ((TIMTextElem) msg.getElement(i)).getText().replaceAll("type:", "");
                } else if (text.contains("nickName:")) {
                    nickName = ((TIMTextElem) msg.getElement(i)).getText().replaceAll("nickName:", "");
                }
            }
        }

        if ("user_online_reminder".equals(type)) {
            return nickName + " " + content;
        }

        return content;
    }

    /**
     * Delivers only when element 0 is an image. A non-empty local path is used as is: an existing
     * file is returned, and a missing one ends the call with no callback and no download.
     * Otherwise the first Original image is looked up in AppSession.cameraCacheDir under its uuid.
     * It is returned if present, or else downloaded there with the "downTxImImage" tag and
     * delivered through FileResultForwarder.
     */
    public void loadImageFile(Context context, ImMessageBean bean, ResultCallback<File> resultCallback) {
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler != null) {
            if (resultCallback == null) {
                return;
            }
            TIMMessage timMessage = bean.getTimRawMessage();
            if (timMessage != null && timMessage.getElementCount() > 0) {
                TIMElem timElem = timMessage.getElement(0);
                if (timElem != null && timElem.getType() == TIMElemType.Image) {
                    TIMImageElem imageElem = (TIMImageElem) timElem;
                    String targetPath = imageElem.getPath();
                    if (!TextUtils.isEmpty(targetPath)) {
                        File imageFile = new File(targetPath);
                        if (imageFile.exists()) {
                            resultCallback.onResult(imageFile);
                            return;
                        }
                        return;
                    }
                    List<TIMImage> images = imageElem.getImageList();
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    TIMImage originalImage = null;
                    for (TIMImage img : images) {
                        if (img.getType() == TIMImageType.Original) {
                            originalImage = img;
                            break;
                        }
                    }
                    if (originalImage == null) {
                        return;
                    }
                    String imageId = originalImage.getUuid();
                    String imageUrl = originalImage.getUrl();
                    File directory = new File(AppSession.cameraCacheDir);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    File imageFile = new File(directory, imageId);
                    if (imageFile.exists()) {
                        resultCallback.onResult(imageFile);
                    } else {
                        new FileDownloader().download(
                                "downTxImImage", directory, imageId, imageUrl,
                                new FileResultForwarder(resultCallback));
                    }
                }
            }
        }
    }

    /**
     * Follows the same steps for a sound in element 0. With a local path, an existing file is
     * delivered and a missing one gets no callback. Without a local path, the file is looked up in
     * AppSession.musicCacheDir under the element's uuid. When absent, it is written there by
     * getSoundToFile, and SoundDownloadCallback receives the handler, the destination and the
     * callback.
     */
    public void loadSoundFile(ImMessageBean bean, ResultCallback<File> resultCallback) {
        ImMessageHandler handler = (ImMessageHandler) this.target;
        if (handler == null || bean == null || resultCallback == null) {
            return;
        }

        TIMMessage timMessage = bean.getTimRawMessage();
        if (timMessage == null || timMessage.getElementCount() <= 0) {
            return;
        }

        TIMElem timElem = timMessage.getElement(0);
        if (timElem == null || timElem.getType() != TIMElemType.Sound) {
            return;
        }

        TIMSoundElem soundElem = (TIMSoundElem) timElem;
        String cachePath = soundElem.getPath();

        if (!TextUtils.isEmpty(cachePath)) {
            File soundFile = new File(cachePath);
            if (soundFile.exists()) {
                resultCallback.onResult(soundFile);
            }
        } else {
            File cacheDir = new File(AppSession.musicCacheDir);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            File destinationFile = new File(cacheDir, soundElem.getUuid());
            if (destinationFile.exists()) {
                resultCallback.onResult(destinationFile);
            } else {
                soundElem.getSoundToFile(destinationFile.getAbsolutePath(),
                        new SoundDownloadCallback(handler, destinationFile, resultCallback));
            }
        }
    }

    /**
     * Kind 3 yields the class name, the hex hashCode and the current cancellation state, as in
     * "app.call.ImMessageHandler2@<hex>[cancellationRequested=true]". Locale.US keeps the
     * formatting independent of the device locale. Every other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return String.format(Locale.US, "%s@%s[cancellationRequested=%s]", ImMessageHandler2.class.getName(),
                        Integer.toHexString(hashCode()),
                        Boolean.toString(((CancellationToken) this.target).isCancellationRequested()));
            default:
                return super.toString();
        }
    }
}
