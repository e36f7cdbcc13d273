// Stand-in for the Tencent IM SDK's TIMManager (its native library and cloud can't run here).
// Messages go through the app's stand-in server ("Tim.*" services at the SERVER_HOST that the
// manifest names): login checks the user sig there and syncs on from the last message the server
// delivered to the user, send stores a message for the peer, and while logged in a worker polls
// "Tim.sync" and hands new messages to the message listeners on the main thread. Conversations
// are kept in memory for the last user who logged in, across his logout, as the SDK's local store
// keeps them; another user's login starts empty. Only the members the app calls are here.
// A logout overtakes a login still under way, which then takes no effect.
package com.tencent.imsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TIMManager {
    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGINING = 2;
    public static final int TIM_STATUS_LOGOUT = 3;

    private static final TIMManager INSTANCE = new TIMManager();
    /** How often the worker asks the server for new messages while logged in. */
    static long pollMillis = 1000;

    final Handler main = new Handler(Looper.getMainLooper());
    final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tim-standin");
        t.setDaemon(true);
        return t;
    });
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private String serverHost;
    private boolean inited;
    private TIMUserConfig userConfig;
    private int loginStatus = TIM_STATUS_LOGOUT;
    String user;
    /** Whose conversations are kept. */
    private String owner;
    private String userSig;
    private long lastSeq;
    private int session;
    private volatile int logouts;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Reads the server address from the manifest meta-data SERVER_HOST. */
    public boolean init(Context context, TIMSdkConfig config) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            serverHost = info.metaData == null ? null : info.metaData.getString("SERVER_HOST");
        } catch (PackageManager.NameNotFoundException e) {
            serverHost = null;
        }
        inited = serverHost != null;
        return inited;
    }

    public boolean isInited() {
        return inited;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void login(String identifier, String sig, TIMCallBack callBack) {
        if (!inited) {
            if (callBack != null) callBack.onError(6013, "sdk not init");
            return;
        }
        loginStatus = TIM_STATUS_LOGINING;
        int myLogouts = logouts;
        worker.execute(() -> {
            try {
                JSONObject info = call("Tim.login", "identifier", identifier, "usersig", sig);
                int mySession;
                synchronized (this) {
                    if (logouts != myLogouts) return;
                    if (!identifier.equals(owner)) {
                        conversations.clear(); // another user's; the same user's login again keeps his
                    }
                    owner = identifier;
                    user = identifier;
                    userSig = sig;
                    lastSeq = info.optLong("seq");
                    mySession = ++session;
                }
                main.post(() -> {
                    if (logouts != myLogouts) return;
                    loginStatus = TIM_STATUS_LOGINED;
                    if (userConfig != null && userConfig.getConnectionListener() != null) {
                        userConfig.getConnectionListener().onConnected();
                    }
                    if (callBack != null) callBack.onSuccess();
                });
                poll(mySession);
            } catch (Failure f) {
                main.post(() -> {
                    loginStatus = TIM_STATUS_LOGOUT;
                    if (callBack != null) callBack.onError(f.code, f.getMessage());
                });
            }
        });
    }

    public void logout(TIMCallBack callBack) {
        synchronized (this) {
            session++;
            logouts++;
            user = null;
            userSig = null;
        }
        loginStatus = TIM_STATUS_LOGOUT;
        if (callBack != null) main.post(callBack::onSuccess);
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getLoginUser() {
        return user;
    }

    public TIMNetworkStatus getNetworkStatus() {
        return loginStatus == TIM_STATUS_LOGINED ? TIMNetworkStatus.TIM_NETWORK_STATUS_CONNECTED
                : TIMNetworkStatus.TIM_NETWORK_STATUS_DISCONNECTED;
    }

    /** The logged-in user's conversations; none while nobody is logged in. */
    public synchronized List<TIMConversation> getConversationList() {
        return user == null ? new ArrayList<>() : new ArrayList<>(conversations.values());
    }

    /** The conversation with this peer; made on first use. Null before login. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (user == null || peer == null) {
            return null;
        }
        TIMConversation conversation = conversations.get(type + ":" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(type + ":" + peer, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return conversations.remove(type + ":" + peer) != null;
    }

    private void poll(int mySession) {
        worker.execute(() -> {
            String me;
            long after;
            synchronized (this) {
                if (mySession != session) return;
                me = user;
                after = lastSeq;
            }
            try {
                JSONObject info = call("Tim.sync", "identifier", me, "usersig", userSig, "after", String.valueOf(after));
                JSONArray list = info.optJSONArray("messages");
                List<TIMMessage> received = new ArrayList<>();
                synchronized (this) {
                    if (mySession != session) return;
                    for (int i = 0; list != null && i < list.length(); i++) {
                        TIMMessage message = TIMMessage.fromJson(list.getJSONObject(i), me);
                        lastSeq = Math.max(lastSeq, message.getSeq());
                        TIMConversation conversation = getConversation(TIMConversationType.C2C, message.getSender());
                        conversation.received(message);
                        received.add(message);
                    }
                }
                if (!received.isEmpty()) {
                    main.post(() -> {
                        for (TIMMessageListener listener : listeners) {
                            if (listener.onNewMessages(received)) break;
                        }
                    });
                }
            } catch (Failure f) {
                if (f.code == 6208) {
                    // signed in elsewhere: the server no longer takes this sig
                    synchronized (this) {
                        if (mySession != session) return;
                        session++;
                    }
                    main.post(() -> {
                        loginStatus = TIM_STATUS_LOGOUT;
                        if (userConfig != null && userConfig.getUserStatusListener() != null) {
                            userConfig.getUserStatusListener().onForceOffline();
                        }
                    });
                    return;
                }
            } catch (Exception ignored) {
                // the next round asks again
            }
            try {
                Thread.sleep(pollMillis);
            } catch (InterruptedException e) {
                return;
            }
            poll(mySession);
        });
    }

    /** Posts a "Tim.*" service to the stand-in server; returns its info object or throws Failure. */
    JSONObject call(String service, String... params) {
        if (serverHost == null) throw new Failure(6013, "sdk not init");
        try {
            StringBuilder form = new StringBuilder("service=").append(service);
            for (int i = 0; i + 1 < params.length; i += 2) {
                form.append('&').append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(serverHost + "/appapi/").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
            }
            JSONObject data = new JSONObject(buffer.toString("UTF-8")).getJSONObject("data");
            if (data.optInt("code") != 0) throw new Failure(data.optInt("code"), data.optString("msg"));
            Object info = data.opt("info");
            return info instanceof JSONObject ? (JSONObject) info : new JSONObject();
        } catch (Failure f) {
            throw f;
        } catch (Exception e) {
            throw new Failure(6012, String.valueOf(e));
        }
    }

    String sig() {
        return userSig;
    }

    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
