/*
 * Keeps one MQTT connection for the chat screens, sends request holders as JSON, and routes
 * incoming commands to whichever chat activity or fragment ActivityHolder currently holds. connect
 * builds a TopicName from the app id and a channel id, closes any earlier connection, installs a
 * MsgListener, connects and subscribes to the wildcard topic. Incoming payloads go from
 * MsgListener.onPublish through ChatMessageUtils.parseMqttMessage into dispatchMessage, which
 * switches on the "cmd" value to update the screens and unread counts, or hands the params to a
 * holder waiting in the static pendingCallbacks map. The listener, publish callbacks and
 * disconnect share the instance fields connected, connection and topic and the static
 * mqttTypeStatus. publish does nothing until connect has stored a connection.
 */
package app.chat.mqtt;

import chatui.WithdrawRefreshTask;
import chatui.ChatFragment;
import chatui.FragmentConnectingTask;
import chatui.FragmentLoginTask;

import com.miraro.chatbot.AddMessageTask;
import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.ClearWithdrawTask;
import com.miraro.chatbot.ConnectingStateTask;
import com.miraro.chatbot.LoginSuccessTask;
import com.miraro.chatbot.RefreshChatTask;
import com.miraro.chatbot.ShowFormChatTask;
import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.ErrorLogger;
import com.miraro.chatbot.utils.ImageUtils;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.NetworkDiagnostics;

import app.analytics.store.ActivityHolder;
import app.chat2.ChatPollRequest;
import app.chat2.LogoutRequest;
import app.chat4.ChatSettings;
import app.daltelio.session.ChatSession;
import app.message.UploadMessage;
import app.message.WelcomeConfig;
import holder.AbstractDataHolder;
import holder.MqttRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;
import org.json.JSONObject;

/**
 * Used as a single instance through getInstance; most state is static and shared with the callback
 * classes, which write mqttTypeStatus directly.
 */
public class ChatMqttClient {
    /**
     * Holders waiting for a reply, keyed by command name; dispatchMessage calls attach on the
     * holder whose key equals the incoming "cmd", removing it afterwards for "login" and for
     * unlisted commands but keeping it for "chat.private".
     */
    public static Map<String, AbstractDataHolder> pendingCallbacks = new HashMap<>();
    public static ArrayList<String> pendingIds = new ArrayList<>();
    public static ArrayList<String> sentIds = new ArrayList<>();
    public static ArrayList<String> cachedIds = new ArrayList<>();
    public static boolean initialized;
    public static boolean pendingFlag;
    public static boolean reconnectPending;
    /**
     * Connection stage as written in this package: 0 after a drop, 1 once connected, 5 once a
     * login reply reached its holder, 7 when a requested disconnect failed and 8 when it
     * succeeded.
     */
    public static int mqttTypeStatus;
    public static int retryCount = 0;

    /**
     * 1883 is the standard port for unencrypted MQTT.
     */
    public static int port = 1883;
    public static String host = "wss142.garrimex.net";
    /**
     * Base address that buildFaqUrl appends its query parameters to.
     */
    public static String faqUrl = "https://garrimex.net/elva/mFAQ/show.aspx";
    public static String accessToken = "";
    public static String userToken = "";
    public static String sessionKey = "";
    public static String uid = "";
    public static String nonce = "";
    public static String signature = "";
    public static boolean isLoggedIn = false;
    public static boolean isConnecting = false;
    public static String deviceToken = "";
    public static String language = "";
    public static Map<String, MqttRequest> pendingRequests = new HashMap<>();
    public static Map<String, String> domainMap = new HashMap<>();
    /**
     * Private, so the only instance is the one created by Holder.
     */
    private ChatMqttClient() {
    }

    /**
     * The JVM creates Holder.instance once, when Holder is first loaded, so every call returns the
     * same object.
     */
    public static synchronized ChatMqttClient getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static final ChatMqttClient instance = new ChatMqttClient();
    }

    /**
     * Reads the language from the default ChatSession and the app id from the settings on each
     * call, e.g. style 2, language "en", app id "a1" gives faqUrl + "?type=2&l=en&appid=a1".
     */
    public static String buildFaqUrl(int style) {
        String language = ChatSession.getDefault().getLanguage();
        String appId = ChatSettings.AppConfig.instance.resourceHolder.getAppId();
        return faqUrl + "?type=" + style + "&l=" + language + "&appid=" + appId;
    }

    /**
     * Uses style 3 and adds the id last, e.g. faqId "42" yields
     * "...?type=3&l=<lang>&appid=<id>&faqid=42".
     */
    public static String buildFaqUrlWithId(String faqId) {
        return ChatMqttClient.buildFaqUrl(3) + "&faqid=" + faqId;
    }

    /**
     * Passed to ChatMessageUtils.sendCachedMessages on every connect.
     */
    public boolean secure;
    /**
     * Set by MsgListener.onConnected and cleared by onDisconnected and disconnect; while false,
     * publish drops every holder except ChatPollRequest.
     */
    public boolean connected;
    public boolean subscribed;
    /** Set while a chat screen is open. */
    public boolean chatWindowAttached;
    /** The device details go out with the login once subscribed. */
    public boolean uploadDeviceInfo = true;
    /** The current connect follows a failed publish. */
    public boolean reconnected;
    /**
     * Replaced by connect before the connection; publish appends the holder tag to its full topic.
     */
    public TopicName topic;
    /**
     * Replaced on each connect that gets past the early return, and set to null by disconnect so
     * the next connect builds a fresh one.
     */
    public CallbackConnection connection;
    /**
     * Counts onConnected events and is not reset here, so after the sixth connect every later drop
     * leads to disconnect.
     */
    public int connectAttempts;

    /**
     * Sends holder.params, turned into JSON by org.json, to "<full topic>/<tag>" at QoS
     * AT_MOST_ONCE without retain, so a message lost in flight is not sent again. It returns
     * silently without a connection. While connected is false, only ChatPollRequest holders get
     * through. With app id "a1", channel "c9" and tag "chat", the topic is "topic/a1/c9/chat".
     */
    public void publish(final AbstractDataHolder holder) {
        if(connection == null) {
            return;
        }
        if (!connected && !(holder instanceof ChatPollRequest)) {
            return;
        }
        // getBytes uses the platform default charset for the payload.
        String data = new JSONObject(holder.params).toString();
        LinkedList<HashMap> list = ErrorLogger.logHistory;
        ErrorLogger instance = ErrorLogger.InstanceHolder.INSTANCE;
        String fullTopic = topic.getFullTopic();
        Objects.requireNonNull(instance);
        Objects.requireNonNull(instance);
        Objects.requireNonNull(instance);
        Objects.requireNonNull(instance);
        try {
            connection.publish(topic.getFullTopic() + "/" + holder.tag, data.getBytes(), QoS.AT_MOST_ONCE, false, new Callback<Void>() {

                @Override // org.fusesource.mqtt.client.Callback
                public void onSuccess(Void v) {
                    LinkedList<HashMap> list2 = ErrorLogger.logHistory;
                    ErrorLogger instance2 = ErrorLogger.InstanceHolder.INSTANCE;
                    String str = holder.tag;
                    Objects.requireNonNull(instance2);
                    // A logout tears the connection down only after its own publish has completed,
                    // so the logout is not cut off by the disconnect.
                    if (holder instanceof LogoutRequest) {
                        ChatMqttClient.this.disconnect();
                    }
                }

                @Override // org.fusesource.mqtt.client.Callback
                public void onFailure(Throwable th) {
                    LinkedList<HashMap> list2 = ErrorLogger.logHistory;
                    ErrorLogger instance2 = ErrorLogger.InstanceHolder.INSTANCE;
                    String str = holder.tag;
                    Objects.requireNonNull(instance2);
                    Objects.requireNonNull(instance2);
                    th.printStackTrace();
                }
            });
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            this.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as publish, including its checks on connection and connected.
     */
    public void sendRequest(AbstractDataHolder request) {
        publish(request);
    }

    /**
     * A new instance is installed on each connection that connect creates, and all of them write
     * the same enclosing client's fields.
     */
    public class MsgListener implements Listener {

        /**
         * Marks the client connected, so publish accepts every holder type again, and counts the
         * connect toward connectAttempts.
         */
        @Override // org.fusesource.mqtt.client.Listener
        public void onConnected() {
            mqttTypeStatus = 1;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("MsgListener onConnected mqttTypeStatus:");
            stringBuilder.append(mqttTypeStatus);
            ErrorLogger.logError("Elva", stringBuilder.toString());
            connected = true;
            connectAttempts++;
        }

        @Override // org.fusesource.mqtt.client.Listener
        public void onDisconnected() {
            mqttTypeStatus = 0;
            connected = false;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("MsgListener onDisconnected mqttTypeStatus:");
            stringBuilder.append(mqttTypeStatus);
            ErrorLogger.logError("Elva", stringBuilder.toString());
            // Past five connects each drop also runs disconnect, which nulls connection, so a
            // later connect builds a fresh one.
            if (connectAttempts > 5) {
                disconnect();
            }
        }

        @Override // org.fusesource.mqtt.client.Listener
        public void onPublish(UTF8Buffer uTF8Buffer, Buffer buffer, Runnable runnable) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Elva Mqtt onPublish Listener ");
            stringBuilder.append("接收成功! topic : ");
            stringBuilder.append(uTF8Buffer.toString());
            stringBuilder.append(" ------ message : ");
            stringBuilder.append(new String(buffer.toByteArray()));
            ErrorLogger.logError("GARRIMEX", stringBuilder.toString());
            try {
                runnable.run();
                Map<String, Object> parseMqttMessage = ChatMessageUtils.parseMqttMessage(uTF8Buffer, buffer);
                // A null result from the parser means the message is dropped without dispatch.
                if (parseMqttMessage != null) {
                    ChatMqttClient.dispatchMessage(ChatMqttClient.this, parseMqttMessage);
                }
            } catch (Exception e) {
                ErrorLogger instance = ErrorLogger.InstanceHolder.INSTANCE;
                String msgContent = e.getMessage();
                Objects.requireNonNull(instance);
                Objects.requireNonNull(instance);
                e.printStackTrace();
            }
        }

        @Override // org.fusesource.mqtt.client.Listener
        public void onFailure(Throwable th) {
            LinkedList<HashMap> list = ErrorLogger.logHistory;
            ErrorLogger instance = ErrorLogger.InstanceHolder.INSTANCE;
            String message = th.getMessage();
            Objects.requireNonNull(instance);
            Objects.requireNonNull(instance);
        }
    }

    /**
     * Shows the connecting state on each open chat screen and records failedPublish in
     * reconnected, even when the client is already connected and returns early. Otherwise it
     * builds a new topic, creates the client, sends cached messages and closes the old connection.
     * It then installs the listener, connects and subscribes.
     */
    public final void connect(boolean failedPublish) {
        ChatMainActivity activity = ActivityHolder.chatActivity;
        ChatFragment fragment = ActivityHolder.chatFragment;
        if (activity != null) {
            activity.runOnUiThread(new ConnectingStateTask(activity));
        }
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new FragmentConnectingTask(fragment));
        }
        // Reset before the early return, so it is cleared on every call.
        ChatMessageUtils.messageSent = false;
        reconnected = failedPublish;
        // Both a live flag and a connection are needed to skip reconnecting; after disconnect,
        // connection is null and a new one is built.
        if (connected && connection != null) {
            return;
        }
        ChatSettings settings = ChatSettings.AppConfig.instance;
        String appId = settings.resourceHolder.getAppId();
        String channelId = settings.sessionData.welcomeText;
        // A null or empty welcome text falls back to the metadata host as the channel id.
        if (channelId == null || channelId.equals("")) {
            channelId = settings.metadataHolder.host;
        }
        Objects.requireNonNull(settings);
        // The channel id becomes account and the app id becomes deviceId, e.g. "c9" and "a1" give
        // the full topic "topic/a1/c9".
        TopicName topicName = new TopicName(channelId, appId);
        topic = topicName;
        try {
            MQTT createHostMqttClient = ChatMessageUtils.createHostMqttClient(topicName, appId, channelId);
            ChatMessageUtils.sendCachedMessages(secure, failedPublish);
            CallbackConnection callbackConnection = createHostMqttClient.callbackConnection();
            // The old connection is closed asynchronously and replaced at once. Its own
            // MsgListener stays attached, so its onDisconnected still clears this client's
            // connected flag.
            if (connection != null) {
                connection.disconnect(new Callback<Void>() {

                    @Override // org.fusesource.mqtt.client.Callback
                    public void onSuccess(Void v) {
                    }

                    @Override // org.fusesource.mqtt.client.Callback
                    public void onFailure(Throwable th) {
                        th.printStackTrace();
                    }
                });
            }
            connection = callbackConnection;
            // Set before connect() so that the first onConnected of this connection reaches the
            // listener.
            callbackConnection.listener(new MsgListener());
            connection.connect(new ChatMqttConnectCallback(this));
            // Set as soon as the connect is requested, not when it succeeds.
            if (failedPublish) {
                ChatMqttClient.reconnectPending = true;
            }
            // The subscription is requested right after connect, without waiting for its callback;
            // the wildcard covers every subtopic under the full topic.
            Topic[] topicArr = {new Topic(topic.getWildcardTopic(), QoS.AT_MOST_ONCE)};
            connection.subscribe(topicArr, new DeviceInfoCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects map to hold a String under "cmd" and a JsonWrapper under "params"; a different type
     * under either key throws ClassCastException. When an activity or fragment is open, the
     * command is mapped to a case number and handled for each open screen.
     */
    public static void dispatchMessage(ChatMqttClient client, Map map) {
        Objects.requireNonNull(client);
        ChatMainActivity chatMainActivity = ActivityHolder.chatActivity;
        ChatFragment chatFragment = ActivityHolder.chatFragment;
        // Without an open chat screen only session-ending commands are handled.
        if (chatMainActivity != null || chatFragment != null) {
            JsonWrapper jsonWrapper = (JsonWrapper) map.get("params");
            String str = (String) map.get("cmd");
            if (ChatMessageUtils2.isNullOrBlank(str)) {
                return;
            }
            // 65535 is a sentinel that no case label matches, so commands not listed reach
            // default; null or blank commands were already rejected, so the String switch never
            // sees null.
            char c = 65535;
            switch (str) {
                case "login":
                    c = 0;
                    break;
                case "pushChat":
                    c = 1;
                    break;
                case "pushFormChat":
                    c = 2;
                    break;
                case "pushWithdraw":
                    c = 3;
                    break;
                case "pushOverflagChat":
                    c = 4;
                    break;
                case "chat.private":
                    c = 5;
                    break;
            }
            switch (c) {
                // Shows login success and starts network probes on each open screen, so the probes
                // start twice when both are open. A waiting "login" holder then gets the params,
                // the status becomes 5 and the holder is removed, so a second login reply finds
                // none.
                case 0:
                    ChatMainActivity mainActivity = ActivityHolder.chatActivity;
                    ChatFragment fragment = ActivityHolder.chatFragment;
                    if (mainActivity != null) {
                        mainActivity.runOnUiThread(new LoginSuccessTask(mainActivity));
                        NetworkDiagnostics.startInitProbes(mainActivity);
                    }
                    if (fragment != null && fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new FragmentLoginTask(fragment));
                        NetworkDiagnostics.startInitProbes(fragment.getActivity());
                    }
                    AbstractDataHolder loginHolder = pendingCallbacks.get(str);
                    if (loginHolder != null) {
                        mqttTypeStatus = 5;
                        LinkedList<HashMap> history = ErrorLogger.logHistory;
                        Objects.requireNonNull(ErrorLogger.InstanceHolder.INSTANCE);
                        loginHolder.attach(jsonWrapper);
                        pendingCallbacks.remove(str);
                        break;
                    }
                    break;
                // Pushes one chat message to each open screen. The map carries "msg", "imgFlag" =
                // "1" when msg is an http image link, and "nickname" and "timeStamp" when present.
                // A visible screen saves the time through ChatSession; otherwise the unread count
                // rises by one and the state becomes 3.
                case 1:
                    if (jsonWrapper != null && jsonWrapper.has("msg")) {
                        if (chatMainActivity != null) {
                            HashMap<String, String> messageMap = new HashMap<>();
                            messageMap.put("msg", jsonWrapper.getString("msg"));
                            
                            if (ImageUtils.isImageFile(messageMap.get("msg")) && ImageUtils.isHttpUrl(messageMap.get("msg"))) {
                                messageMap.put("imgFlag", "1");
                            }
                            
                            if (jsonWrapper.has("nickname")) {
                                messageMap.put("nickname", jsonWrapper.getString("nickname"));
                            }
                            
                            if (jsonWrapper.has("time")) {
                                // getLong returns a boxed Long, and a null value leaves
                                // "timeStamp" out of the map.
                                Long timestamp = jsonWrapper.getLong("time");
                                if (timestamp != null) {
                                    messageMap.put("timeStamp", String.valueOf(timestamp));
                                }
                            }
                            
                            // When activityStarted is false the time is not saved, so this message
                            // counts as unread.
                            if (chatMainActivity.activityStarted) {
                                if (jsonWrapper.has("time")) {
                                    Long timestamp = jsonWrapper.getLong("time");
                                    if (timestamp != null) {
                                        ChatSession chatSession = ChatSession.getDefault();
                                        String timeStr = String.valueOf(timestamp);
                                        chatSession.saveChatTimestamp(timeStr);
                                    }
                                }
                            } else {
                                ChatSettings settings = ChatSettings.AppConfig.instance;
                                settings.addUnreadCount(1);
                                chatMainActivity.setStatus(3);
                            }
                            // The activity adds the message on its UI thread, while the fragment
                            // below gets addNicknameMessage on the calling thread.
                            chatMainActivity.runOnUiThread(new AddMessageTask(chatMainActivity, messageMap));
                        }
                        if (chatFragment != null) {
                            HashMap<String, String> fragmentMap = new HashMap<>();
                            fragmentMap.put("msg", jsonWrapper.getString("msg"));
                            
                            if (ImageUtils.isImageFile(fragmentMap.get("msg")) && ImageUtils.isHttpUrl(fragmentMap.get("msg"))) {
                                fragmentMap.put("imgFlag", "1");
                            }
                            
                            if (jsonWrapper.has("nickname")) {
                                fragmentMap.put("nickname", jsonWrapper.getString("nickname"));
                            }
                            
                            if (jsonWrapper.has("time")) {
                                Long timestamp = jsonWrapper.getLong("time");
                                if (timestamp != null) {
                                    fragmentMap.put("timeStamp", String.valueOf(timestamp));
                                }
                            }
                            
                            // For the fragment, isFaqShown plays the part that activityStarted
                            // plays for the activity.
                            if (chatFragment.isFaqShown) {
                                if (jsonWrapper.has("time")) {
                                    Long timestamp = jsonWrapper.getLong("time");
                                    if (timestamp != null) {
                                        ChatSession chatSession = ChatSession.getDefault();
                                        String timeStr = String.valueOf(timestamp);
                                        chatSession.saveChatTimestamp(timeStr);
                                    }
                                }
                            } else {
                                ChatSettings settings = ChatSettings.AppConfig.instance;
                                settings.addUnreadCount(1);
                                chatFragment.setViewState(3);
                            }
                            chatFragment.addNicknameMessage(fragmentMap);
                        }
                    }
                    break;
                // Marks the push type and passes the params to processFormChat. Each open screen
                // then gets the entries that buildMessageList makes from "msg" and "time", shows
                // them and adds them to its messageHistory with "question" and "pushFormChat" =
                // "1". A missing or non-numeric "time" makes Long.parseLong throw, and that
                // exception leaves dispatchMessage.
                case 2:
                    if (jsonWrapper != null && jsonWrapper.has("msg")) {
                        NetworkDiagnostics.pushType = "8";
                        ChatMessageUtils.processFormChat(jsonWrapper);
                        if (chatMainActivity != null) {
                            if (!chatMainActivity.activityStarted) {
                                ChatSettings settings = ChatSettings.AppConfig.instance;
                                settings.addUnreadCount(1);
                                chatMainActivity.setStatus(3);
                            }
                            // buildMessageList is called once per screen, so the activity and the
                            // fragment each get their own map objects.
                            for (Map formMap : (ArrayList<Map>) (ArrayList) app.chat2.ChatSession.buildMessageList(jsonWrapper.getString("msg"),
                                    Long.parseLong(jsonWrapper.getString("time")))) {
                                ChatSettings settings = ChatSettings.AppConfig.instance;
                                WelcomeConfig sessionData = settings.sessionData;
                                String userName = sessionData.userName;
                                String userId = sessionData.userId;
                                chatMainActivity.runOnUiThread(new ShowFormChatTask(chatMainActivity, userName, userId, formMap));
                                formMap.put("question", formMap.get("msg"));
                                formMap.put("timeStamp", formMap.get("timeStamp"));
                                formMap.put("pushFormChat", "1");
                                WelcomeConfig currentSessionData = settings.sessionData;
                                String currentUserName = currentSessionData.userName;
                                String currentUserId = currentSessionData.userId;
                                chatMainActivity.messageHistory.add(ChatMessageUtils2.buildMessageFromMap(currentUserName, currentUserId, formMap, 0));
                            }
                        }
                        if (chatFragment != null) {
                            if (!chatFragment.isFaqShown) {
                                ChatSettings settings = ChatSettings.AppConfig.instance;
                                settings.addUnreadCount(1);
                                chatFragment.setViewState(3);
                            }
                            for (Map formMap : (ArrayList<Map>) (ArrayList) app.chat2.ChatSession.buildMessageList(jsonWrapper.getString("msg"),
                                    Long.parseLong(jsonWrapper.getString("time")))) {
                                chatFragment.showFormChat(formMap);
                                formMap.put("question", formMap.get("msg"));
                                formMap.put("timeStamp", formMap.get("timeStamp"));
                                formMap.put("pushFormChat", "1");
                                WelcomeConfig sessionData = ChatSettings.AppConfig.instance.sessionData;
                                String userName = sessionData.userName;
                                String userId = sessionData.userId;
                                chatFragment.messageHistory.add(ChatMessageUtils2.buildMessageFromMap(userName, userId, formMap, 0));
                            }
                        }
                    }
                    break;
                // Removes the first message whose appId equals "withdrawkey" and refreshes the
                // list. A refresh task is posted when the saved chat timestamp is at least the
                // appId of the last remaining message, read as a long (0 if none remain). E.g.
                // appIds ["1600", "1700"], key "1700" and saved 1650 remove index 1, compare 1650
                // to 1600 and post the task.
                case 3:
                    if (jsonWrapper != null && jsonWrapper.has("withdrawkey")) {
                        long latchedUid = 0;
                        if (chatMainActivity != null) {
                            String uid = jsonWrapper.getString("withdrawkey");
                            ArrayList<UploadMessage> chatMessages = chatMainActivity.messageItems;
                            if (chatMessages != null && chatMessages.size() > 0 && !ChatMessageUtils2.isNullOrBlank(uid)) {
                                int size = chatMainActivity.messageItems.size();
                                // The loop breaks right after the removal, so the shrinking list
                                // never shifts an index the loop still uses.
                                for (int i = 0; i < size; i++) {
                                    UploadMessage uploadMessage = chatMainActivity.messageItems.get(i);
                                    if (uploadMessage != null) {
                                        String appId = uploadMessage.appId;
                                        if (ChatMessageUtils2.isNullOrBlank(appId)) {
                                            continue;
                                        }
                                        if (appId.equals(uid)) {
                                            chatMainActivity.messageItems.remove(i);
                                            chatMainActivity.notifyListChanged();
                                            long timestamp = ChatSession.getDefault().getChatTimestamp();
                                            ArrayList<UploadMessage> messages = chatMainActivity.messageItems;
                                            long lastTimestamp = 0;
                                            if (messages != null && messages.size() > 0) {
                                                // A last appId that is not numeric makes parseLong
                                                // throw, and the exception leaves dispatchMessage.
                                                lastTimestamp = Long.parseLong(chatMainActivity.messageItems.get(chatMainActivity.messageItems.size() - 1).appId);
                                            }
                                            if (timestamp >= lastTimestamp) {
                                                chatMainActivity.runOnUiThread(new ClearWithdrawTask(chatMainActivity));
                                            }
                                            break;
                                        } else {
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                        if (chatFragment != null) {
                            String uid = jsonWrapper.getString("withdrawkey");
                            ArrayList<UploadMessage> chatMessages = chatFragment.chatMessages;
                            if (chatMessages != null && chatMessages.size() > 0 && !ChatMessageUtils2.isNullOrBlank(uid)) {
                                int size = chatFragment.chatMessages.size();
                                for (int i = 0; i < size; i++) {
                                    UploadMessage uploadMessage = chatFragment.chatMessages.get(i);
                                    if (uploadMessage != null) {
                                        String appId = uploadMessage.appId;
                                        if (ChatMessageUtils2.isNullOrBlank(appId)) {
                                            continue;
                                        }
                                        if (appId.equals(uid)) {
                                            chatFragment.chatMessages.remove(i);
                                            chatFragment.updateAdapter();
                                            long timestamp = ChatSession.getDefault().getChatTimestamp();
                                            ArrayList<UploadMessage> messages = chatFragment.chatMessages;
                                            if (messages != null && messages.size() > 0) {
                                                latchedUid = Long.parseLong(chatFragment.chatMessages.get(chatFragment.chatMessages.size() - 1).appId);
                                            }
                                            // latchedUid starts at 0, so when the fragment list is
                                            // left empty any saved timestamp of 0 or more posts
                                            // the refresh.
                                            if (timestamp >= latchedUid && chatFragment.getActivity() != null) {
                                                chatFragment.getActivity().runOnUiThread(new WithdrawRefreshTask(chatFragment));
                                            }
                                            break;
                                        } else {
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // "storeReview" = "yes" sets hasCustomData to true and any other value sets it to
                // false; when the key is absent the flag is left as it was. Each open screen then
                // counts the push as unread when not visible. The activity also sets hasTags and
                // needRefresh and posts a refresh, while the fragment adds a system message.
                case 4:
                    if (jsonWrapper != null && jsonWrapper.has("storeReview")) {
                        StringBuilder reviewSb = new StringBuilder();
                        reviewSb.append("Elva PushOverflagChat storeReview:");
                        reviewSb.append(jsonWrapper.getString("storeReview"));
                        System.out.println(reviewSb.toString());
                        if (jsonWrapper.getString("storeReview").equals("yes")) {
                            ChatSettings settings = ChatSettings.AppConfig.instance;
                            settings.hasCustomData = true;
                        } else {
                            ChatSettings settings = ChatSettings.AppConfig.instance;
                            settings.hasCustomData = false;
                        }
                    }
                    if (chatMainActivity != null) {
                        if (!chatMainActivity.activityStarted) {
                            ChatSettings settings = ChatSettings.AppConfig.instance;
                            settings.addUnreadCount(1);
                            chatMainActivity.setStatus(3);
                        }
                        ChatSettings tagSettings = ChatSettings.AppConfig.instance;
                        // hasTags is set only when an activity is open, not when only the fragment
                        // is.
                        tagSettings.hasTags = true;
                        chatMainActivity.needRefresh = true;
                        chatMainActivity.runOnUiThread(new RefreshChatTask(chatMainActivity));
                    }
                    if (chatFragment != null) {
                        if (!chatFragment.isFaqShown) {
                            ChatSettings settings = ChatSettings.AppConfig.instance;
                            settings.addUnreadCount(1);
                            chatFragment.setViewState(3);
                        }
                        chatFragment.addSystemMessage();
                    }
                    break;
                // The holder stays registered, so every later "chat.private" push reaches the same
                // holder.
                case 5:
                    AbstractDataHolder holder = pendingCallbacks.get(str);
                    if (holder != null) {
                        holder.attach(jsonWrapper);
                    }
                    break;
                // An unlisted command goes to the holder registered under it, which is then
                // removed. Map keys are unique, so the loop attaches at most once. Commands with
                // no holder are dropped.
                default:
                    if (pendingCallbacks.containsKey(str)) {
                        for (Map.Entry<String, AbstractDataHolder> entry : pendingCallbacks.entrySet()) {
                            if (entry.getKey().equals(str) && entry.getValue() != null) {
                                entry.getValue().attach(jsonWrapper);
                            }
                        }
                        pendingCallbacks.remove(str);
                        break;
                    }
                    break;
            }
        } else {
            // Every other command is dropped, and holders waiting in pendingCallbacks stay
            // registered.
            String cmd = (String) map.get("cmd");
            if (cmd != null && (cmd.equals("alice.message.complete") || cmd.equals("logout"))) {
                client.disconnect();
            }
        }
    }

    /**
     * Acts only when a current activity exists and ChatMessageUtils reports the network available;
     * otherwise connected and connection are left untouched. It clears connected, starts an
     * asynchronous disconnect reported through DisconnectCallback, and nulls connection at once so
     * the next connect builds a new one.
     */
    public void disconnect() {
        if(ActivityHolder.currentActivity!=null){
            if(ChatMessageUtils.isNetworkAvailable(ActivityHolder.currentActivity)){
                CallbackConnection connection = this.connection;
                if (connection != null) {
                    connected = false;
                    connection.disconnect(new DisconnectCallback(this));
                    this.connection = null;
                }
            }
        }
    }
}
