/*
 * Static helpers shared by the chat screens and two MQTT connections: the chat client
 * (ChatMqttClient) and a second one managed through MqttManager. Incoming MQTT messages become a
 * map keyed by the last topic segment, and one specific error code tears down both connections
 * before autoReconnectServer rebuilds the chat client. ensureConnected checks the network first,
 * then each connection flag, and restarts whichever client is down. createFaqMqttClient and
 * createHostMqttClient build configured MQTT objects from static host and port state. Static
 * fields carry pending messages and send status between calls, and no synchronization appears
 * here.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;

import android.content.Context;
import android.widget.Toast;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.FaqRefreshTask;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.WebViewRefreshTask;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.MQTT;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat2.ChatPollRequest;
import app.chat2.ChatSession;
import chatui.ChatFragment;
import app.chat4.ChatSettings;
import app.message.UploadMessage;
import app.chat.mqtt.ChatMqttClient;
import app.chat.mqtt.JsonWrapper;
import app.chat.mqtt.MqttManager;
import app.chat.mqtt.TopicName;
import app.analytics.store.ActivityHolder;

public class ChatMessageUtils {

    /**
     * JSON array text read by sendCachedMessages; blank means there is nothing to resend.
     */
    public static String pendingMessages = "";
    public static String lastSessionData = "";

    /**
     * Written only by sendCachedMessages: true after a poll request was attached or in whisper
     * mode, false when there was nothing to send outside whisper mode.
     */
    public static boolean messageSent = false;
    public static boolean statusFlag = false;
    /** This device's address as the help desk last reported it. */
    public static String ipAddress = "";

    /**
     * True only while the activity is neither finishing nor destroyed, so callers can skip UI work
     * on a dying screen.
     */
    public static boolean isActivityAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Keeps the form the agent pushed last. */
    public static void processFormChat(JsonWrapper json) {
        // Overwrites any earlier value; nothing else is updated here.
        lastSessionData = json.getString("msg");
    }

    /**
     * Decodes the URL and acts only when it holds both the "robotresult" marker and the fixed
     * source parameter. Each parsed entry is added as a question message to the chat activity's
     * list and to the fragment's unread list, whichever of them exists.
     */
    public static void handleRobotUrl(String url) {

        ChatMainActivity activity = ActivityHolder.chatActivity;
        ChatFragment fragment = ActivityHolder.chatFragment;
        try {
            if (!ChatMessageUtils2.isNullOrBlank(url)) {
                // Decoding first lets the marker checks match even when the URL arrives
                // percent-encoded.
                String decodedUrl = URLDecoder.decode(url, "UTF-8");

                if (decodedUrl.contains("robotresult") && decodedUrl.contains("source=garrimex")) {

                    // "robotresult" has 11 characters, so +12 also skips the one character after
                    // it. For "...robotresult=[{...}]" parsing starts at "[".
                    ArrayList<Map> responses = (ArrayList<Map>) (ArrayList) ChatSession.buildMessageList(decodedUrl.substring(decodedUrl.indexOf("robotresult") + 12,
                            decodedUrl.length()), System.currentTimeMillis());
                    for (Map<String, String> res : responses) {

                        // The question key takes the message text, and pushFormChat=1 tags each
                        // entry before it is built into a message.
                        res.put("question", res.get("msg"));
                        res.put("timeStamp", res.get("timeStamp"));

                        res.put("pushFormChat", "1");
                        // Shared static state, set once per entry and left at "8" afterwards.
                        NetworkDiagnostics.pushType = "8";
                        if (activity != null) {
                            // The activity and the fragment each get their own built message
                            // object, so adding to one list does not touch the other.
                            activity.messages.add(ChatMessageUtils2.buildQuestionMessage(ChatSettings.AppConfig.instance.sessionData.channelName, ChatSettings.AppConfig.instance.sessionData.channelAvatar, res, 0));
                        }
                        if (fragment != null) {
                            fragment.unreadMessages.add(ChatMessageUtils2.buildQuestionMessage(ChatSettings.AppConfig.instance.sessionData.channelName, ChatSettings.AppConfig.instance.sessionData.channelAvatar, res, 0));
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, such as a bad encoding, a parse error or missing config, is only
            // printed, and entries added before the failure stay in the lists.
            e.printStackTrace();
        }

    }

    /**
     * The command is the last "/" segment of the topic: "a/b/reply" gives cmd "reply". An empty or
     * whitespace-only body yields a map holding only cmd. A body that is not a JSON object, or any
     * body with an errorCode, yields null.
     */
    public static Map<String, Object> parseMqttMessage(UTF8Buffer topic, Buffer msg) {

        String[] topArr = topic.toString().split("/");
        String type = topArr[topArr.length - 1];
        Map<String, Object> payload;

        String json;
        // Bytes are decoded with the platform default charset.
        json = new String(msg.toByteArray());

        payload = com.appsflyer.internal.SingleEntryMap.of(
                "cmd", type);
        if (json.trim().length() > 0) {
            JsonWrapper param;
            try {
                param = new JsonWrapper(new JSONObject(json));
                if (param.has("errorCode")) {
                    String errCode = param.getString("errorCode");
                    if (errCode.equals("EE0000EE")) {
                        // reconnectPending is cleared before disconnecting, so the check inside
                        // autoReconnectServer lets connect(true) run.
                        ChatMqttClient.reconnectPending = false;
                        ChatMqttClient.getInstance().disconnect();
                        // The second connection is torn down only while MqttManager.pending is
                        // set.
                        if (MqttManager.pending) {
                            MqttManager.reconnectRequested = false;
                            MqttManager.getInstance();
                            MqttManager.Holder.INSTANCE.disconnect();
                        }
                        autoReconnectServer();
                    }
                    // Every errorCode drops the message, not just the one that triggers a
                    // reconnect.
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // The parsed body is stored under "params", next to "cmd".
            payload.put("params", param);
        }


        return payload;
    }

    /**
     * Runs only while MqttManager.pending is set. Each of the FAQ and web-view screens that is
     * currently on top gets unreadCount = 1 and a refresh task posted to its UI thread, so both
     * can run in one call.
     */
    public static void refreshActivities() {
        if (MqttManager.pending) {

            FAQActivity faqActivity = ActivityHolder.faqActivity;
            if (faqActivity != null && ActivityHelper.isTopActivity(FAQActivity.class.getName(), faqActivity)) {
                ChatSettings.AppConfig.instance.unreadCount = 1;
                faqActivity.runOnUiThread(new FaqRefreshTask(faqActivity));
            }
            WebViewActivity webViewActivity = ActivityHolder.webViewActivity;
            if (webViewActivity != null && ActivityHelper.isTopActivity(WebViewActivity.class.getName(), webViewActivity)) {
                ChatSettings.AppConfig.instance.unreadCount = 1;
                webViewActivity.runOnUiThread(new WebViewRefreshTask(webViewActivity));
            }
        }
    }

    /**
     * The chat activity takes precedence over the fragment, and with neither present nothing
     * happens. Show type 3 selects a secure connection. Clearing connected and connection makes
     * connect(true) start fresh, and it is skipped while reconnectPending is set.
     */
    public static void autoReconnectServer() {
        final ChatMainActivity chatActivity = ActivityHolder.chatActivity;
        final ChatFragment chatFragment = ActivityHolder.chatFragment;
        boolean secure;
        ChatMqttClient client;
        if (chatActivity != null) {
            ErrorLogger.logError("Elva", "autoReconnectServer chatActivity.getShowType():" + chatActivity.showType);
            secure = chatActivity.showType == 3;
            client = ChatMqttClient.getInstance();
            client.secure = secure;
            client.connected = false;
            client.connection = null;
            if (!ChatMqttClient.reconnectPending) {
                client.connect(true);
            }

        } else if (chatFragment != null) {
            ErrorLogger.logError("Elva", "autoReconnectServer chatFragment.getShowType():" + chatFragment.showState);
            secure = chatFragment.showState == 3;
            client = ChatMqttClient.getInstance();
            client.secure = secure;
            client.connected = false;
            client.connection = null;
            if (!ChatMqttClient.reconnectPending) {
                client.connect(true);
            }

        }
    }

    /**
     * Counts entries with customId == 1, starting at index readNum, or at index 1 when readNum <=
     * 0. For example, size 5 with readNum 2 checks indices 2, 3 and 4. A null, empty or
     * single-element list gives 0, and so does readNum >= size. Null entries are ignored.
     */
    public static int countUnread(ArrayList<UploadMessage> msgs, int readNum) {
        int sum = 0;
        if (msgs != null && msgs.size() > 0) {
            int size = msgs.size();
            if (size == 1) {
                return 0;
            }

            if (readNum > 0) {
                if (size > readNum) {
                    for (int i = readNum; i < size; i++) {
                        UploadMessage m = msgs.get(i);
                        if (m != null) {
                            if (m.customId == 1) {
                                sum++;
                            }
                        }
                    }
                }
            } else {
                // the first message is skipped
                for (int i = 1; i < size; i++) {
                    UploadMessage m = msgs.get(i);
                    if (m != null) {
                        if (m.customId == 1) {
                            sum++;
                        }
                    }
                }
            }

        }
        return sum;
    }

    /**
     * Parses rawJson and uses optBoolean, which yields false when "isUploadLog" is absent or not a
     * boolean. The Unity message is sent only when settings are initialized and the flag is true.
     * Parse errors are printed and otherwise ignored.
     */
    public static void onUploadLogReply(JsonWrapper param) {
        String jsonPayload = param.rawJson;
        if (!ChatMessageUtils2.isNullOrBlank(jsonPayload)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonPayload);
                boolean status = jsonObject.optBoolean("isUploadLog");
                if (ChatSettings.initialized && status) {
                    ChatSettings.AppConfig.instance.sendUnityMessage("SendMessageSuccess");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false with a toast when there is no network. The second connection is reconnected
     * only if it is down, pending is set, and the FAQ or web-view screen is on top, with FAQ
     * checked first. The result depends only on the network and the chat client, never on the
     * second connection.
     */
    public static boolean ensureConnected(Context context) {

        if (!isNetworkAvailable(context)) {
            Context ctx = context.getApplicationContext();

            // The message string is looked up by resource name at runtime.
            Toast.makeText(ctx, ctx.getString(ResourceUtil.getResourceId(ctx, "string", "garrimex_break_off_remind")), Toast.LENGTH_SHORT).show();
            return false;
        }
        String chatClientStatus = "";
        if (!ChatMqttClient.getInstance().connected) {
            chatClientStatus = "disconnect";
        }
        String hostClientStatus = "";

        MqttManager.getInstance();
        MqttManager mqttManager = MqttManager.Holder.INSTANCE;
        if (!mqttManager.connected) {
            hostClientStatus = "disconnect";
        }
        if (hostClientStatus.equalsIgnoreCase("disconnect") && MqttManager.pending) {
            // Cleared before disconnecting; the branches below call connect(true) only while it is
            // still false.
            MqttManager.reconnectRequested = false;
            MqttManager.getInstance();
            mqttManager.disconnect();
            FAQActivity faqActivity = ActivityHolder.faqActivity;
            WebViewActivity webViewActivity = ActivityHolder.webViewActivity;
            if (faqActivity != null && ActivityHelper.isTopActivity(FAQActivity.class.getName(), faqActivity)) {

                MqttManager.getInstance();
                // Clearing the flag and the connection object makes connect(true) build a new
                // connection rather than reuse the old one.
                mqttManager.connected = false;
                mqttManager.connection = null;
                if (!MqttManager.reconnectRequested) {
                    mqttManager.connect(true);
                }
            } else if (webViewActivity != null && ActivityHelper.isTopActivity(WebViewActivity.class.getName(), webViewActivity)) {

                MqttManager.getInstance();
                mqttManager.connected = false;
                mqttManager.connection = null;
                if (!MqttManager.reconnectRequested) {
                    mqttManager.connect(true);
                }
            }

        }
        if (chatClientStatus.equalsIgnoreCase("disconnect")) {
            ChatMqttClient.reconnectPending = false;
            ChatMqttClient.getInstance().disconnect();
            autoReconnectServer();
            // Returns false even though a reconnect has just been started, so callers see the
            // connection as not ready yet.
            return false;
        }
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A new NetworkServiceManager is created on every call.
        NetworkServiceManager networkServiceManager = new NetworkServiceManager(context);

        if (!networkServiceManager.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Host and port come from MqttManager.statusText and stateCode. The method returns null when
     * the host is blank or the port is 0, so callers must handle null. setPassword receives an MD5
     * hex digest of user, and pass appears only in the client id.
     */
    public static MQTT createFaqMqttClient(String user, String pass) throws URISyntaxException {

        MQTT faqMqtt = new MQTT();

        String ip = MqttManager.statusText;
        int port = MqttManager.stateCode;
        if (!ChatMessageUtils2.isNullOrBlank(ip) && port != 0) {
            faqMqtt.setHost(
                    ip, port);
            ErrorLogger.logError("Elva", "faqmqtt.mIp:"+   ip + "  mqtt.Host:"+port+"");
        } else {
            return null;
        }

        faqMqtt.setUserName(user);
        faqMqtt.setPassword(ChatMessageUtils2.md5Hex(user));
        // The current time makes each build's id distinct: user "u1" and pass "p" give
        // "android_u1_p_" followed by the millisecond count.
        faqMqtt.setClientId("android_" +
                user + "_" + pass + "_" +
                System.currentTimeMillis());
        // Allows up to 5 initial connect attempts and 5 reconnect attempts.
        faqMqtt.setConnectAttemptsMax(5);

        faqMqtt.setReconnectAttemptsMax(5);

        return faqMqtt;
    }

    /**
     * Does nothing unless the session has no other welcome text and sendPending is false, and in
     * that case messageSent is left unchanged. pendingMessages is not cleared here.
     */
    public static void sendCachedMessages(boolean sendPending, final boolean whisper) throws JSONException {

        if (!ChatSettings.AppConfig.instance.sessionData.hasAnotherWelcomeText() && !sendPending) {
            String payload = "";

            JSONObject root = new JSONObject();
            if (!ChatMessageUtils2.isNullOrBlank(pendingMessages)) {
                try {
                    JSONArray msgs = new JSONArray(pendingMessages);
                    // Builds {"re_type":1,"msgs":[...],"chat_private":"{}"}. If pendingMessages is
                    // not a JSON array, the error is printed and payload still becomes the root's
                    // text as built so far.
                    root.put("re_type", 1);

                    root.put("msgs", msgs);

                    root.put("chat_private", "{}");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                payload = root.toString();
            }



            // With a payload and no whisper, a type-1 poll request is attached. With no payload
            // and no whisper, messageSent becomes false. In whisper mode messageSent becomes true
            // and nothing is sent.
            if (!ChatMessageUtils2.isNullOrBlank(payload) && !whisper) {
                Map<String, Object> params = new HashMap<>();
                params.put("type", 1);
                ChatPollRequest cpr = new ChatPollRequest(params);
                cpr.attach(new JsonWrapper(new JSONObject(payload)));
                messageSent = true;
            } else if (!whisper) {
                messageSent = false;
            } else {
                messageSent = true;
            }

        }
    }

    /**
     * Builds the chat-client connection with an MQTT last-will message: if the client drops
     * without a clean disconnect, the broker publishes {'type':3} to the topic plus "/logout".
     */
    public static MQTT createHostMqttClient(TopicName topicName, String user, String pass) throws URISyntaxException {
        MQTT hostMqtt = new MQTT();
        String topic = topicName.getFullTopic() + "/logout";
        hostMqtt.setWillTopic(topic);
        hostMqtt.setWillMessage("{'type':3}");
        String hostIp = ChatMqttClient.host;
        if (ChatMessageUtils2.isNullOrBlank(hostIp)) {
            // A fixed default host is used when ChatMqttClient.host is blank.
            hostIp = "wss142.support.example";
        }
        int hostPort = ChatMqttClient.port;
        if (hostPort == 0) {
            // When no port is set, it falls back to 1883, the standard plain MQTT port.
            hostPort = 1883;
        }
        hostMqtt.setHost(hostIp, hostPort);
        ErrorLogger.logError("Elva", "mqtt.mIp:"+   hostIp + "  mqtt.Host:"+hostPort+"");
        hostMqtt.setUserName(user);
        hostMqtt.setPassword(ChatMessageUtils2.md5Hex(user));
        // Unlike the FAQ client, the id ends in a fixed "host", so repeated builds for the same
        // user and pass produce the same id.
        hostMqtt.setClientId("android_" +
                user + "_" + pass + "_" +
                "host");

        hostMqtt.setConnectAttemptsMax(5);
        hostMqtt.setReconnectAttemptsMax(5);


        return hostMqtt;
    }
}
