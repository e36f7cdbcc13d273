package app.chat.mqtt;

import android.app.Activity;

import app.analytics.store.ActivityHolder;
import app.chat4.ChatSettings;

import com.miraro.chatbot.utils.ErrorLogger;
import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.ChatMessageUtils2;

import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

/**
 * MQTT client manager for real-time push notifications from the chat backend.
 * <p>
 * Manages connection lifecycle: connect, subscribe to the push topic, disconnect.
 * Dispatches received push messages.
 */
public class MqttManager {

    public static String statusText;
    public static int mqttTypeStatus = 0; //the mqtt status | 0,1,2,3
    public static int stateCode;
    public static boolean reconnectRequested;
    public static boolean pending;


    public boolean connected = false;
    public int reconnectCount = 0;
    public TopicName connectInfo;
    public CallbackConnection connection;

    /**
     * The single instance is created when Holder is first loaded.
     */
    public static synchronized MqttManager getInstance() {
        return MqttManager.Holder.INSTANCE;
    }

    /**
     * The callback argument is ignored.
     */
    public MqttManager(ConnectCallback myCallback) {
    }

    /**
     * Establishes MQTT connection and subscribes to the user's push topic.
     *
     * @param forceReconnect if true, marks a reconnect as requested
     */
    public final void connect(boolean forceReconnect) {
        // This returns early only when both hold. A connection object that has not yet reported
        // onConnected is disconnected and replaced.
        if (connected && connection != null) {
            return;
        }
        if (connection != null) {
            connection.disconnect(new StatusCallback(this));
            connection = null;
        }
        com.google.android.material.datepicker.SharedObjectHolder uploadStoreItem = ChatSettings.AppConfig.instance.resourceHolder;
        String appId = uploadStoreItem.getAppId();
        ChatSettings chatSettings = ChatSettings.AppConfig.instance;
        String userId = chatSettings.sessionData.welcomeText;
        // An empty or null user id falls back to the device id, so the topic always has a user
        // part.
        if (userId == null || userId.equals("")) {
            userId = chatSettings.metadataHolder.deviceId;
        }
        connectInfo = new TopicName(userId, appId);
        try {
            MQTT mqttClient = ChatMessageUtils.createFaqMqttClient(appId, userId);
            if (mqttClient != null) {
                connection = mqttClient.callbackConnection();
                connection.listener(new MqttManager.MqttListener());
                connection.connect(new ConnectCallback(this));
                if (forceReconnect) {
                    reconnectRequested = true;
                }
                // The subscribe is issued right after connect is requested and does not wait for
                // the connect result.
                subscribeTopic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to this user's push message topic.
     */
    public final void subscribeTopic() {
        // The topic is elva/<full topic>/pushSdkMessage. At-most-once delivery means a missed push
        // is never redelivered.
        connection.subscribe(new Topic[]{new Topic("elva/" + connectInfo.getFullTopic() + "/pushSdkMessage", QoS.AT_MOST_ONCE)}, new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] value) {
                // Status codes here are 0 for disconnected, 1 for connected, 2 for a failed
                // subscribe and 3 for subscribed.
                mqttTypeStatus = 3;
                connectInfo.getWildcardTopic();
            }
            @Override
            public void onFailure(Throwable throwable) {
                mqttTypeStatus = 2;
                throwable.printStackTrace();
            }
        });
    }


    /**
     * Disconnects from the MQTT broker when an activity is shown and the network is available.
     */
    /** Drops the connection after a failed connect, so the next connect() starts afresh. */
    public void free() {
        connected = false;
        connection = null;
    }

    public void disconnect() {
        // Without a current activity or without network, nothing is torn down and the connection
        // stays as it was.
        Activity activity = ActivityHolder.currentActivity;
        if (activity!= null && ChatMessageUtils.isNetworkAvailable(activity)) {
            if (connection != null) {
                // The flag and reference are cleared before the disconnect completes, so the next
                // connect() builds a new connection.
                connected = false;
                connection.disconnect(new StatusCallback(this));
                connection = null;
            }
        }
    }

    /**
     * Only cmd "pushSdkMessage" whose params have type 1 acts, by refreshing activities. Every
     * other message is ignored.
     */
    public static void dispatchMessage(MqttManager client, Map<String, Object> msg) {
        JsonWrapper paramsJson = (JsonWrapper)msg.get("params");
        String command = (String)msg.get("cmd");
        if (!ChatMessageUtils2.isNullOrBlank(command)) {
            if (command.equals("pushSdkMessage") && paramsJson != null && paramsJson.has("type")) {
                int pushMsgType = paramsJson.getInt("type");
                if (pushMsgType == 1) {
                    ChatMessageUtils.refreshActivities();
                    return;
                }
            }
        }
    }

    public static class Holder {
        public static final MqttManager INSTANCE = new MqttManager(null);
    }

    /**
     * Listens for connection state changes and incoming push messages.
     */
    public class MqttListener implements Listener {
        @Override
        public void onConnected() {
            mqttTypeStatus = 1;
            ErrorLogger.logError("Elva", "ABFaqNetMQTT MsgListener onConnected mqttTypeStatus:" + mqttTypeStatus);
            connected = true;
            // Counts every successful connect, including the first.
            reconnectCount++;
        }

        @Override
        public void onDisconnected() {
            mqttTypeStatus = 0;
            connected = false;
            ErrorLogger.logError("Elva", "ABFaqNetMQTT MsgListener onDisconnected mqttTypeStatus:" + mqttTypeStatus);
            // After more than five connections, drop the connection
            if (reconnectCount > 5) {
                disconnect();
            }
        }

        @Override
        public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack) {
            try {
                // The message is acknowledged before parsing, so one that fails to parse or
                // dispatch is still acknowledged.
                ack.run();
                Map<String, Object> msg = ChatMessageUtils.parseMqttMessage(topic, body);
                if (msg != null) {
                    MqttManager.dispatchMessage(MqttManager.this, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable value) {
            // Connection failures are not handled here.
        }
    }
}
