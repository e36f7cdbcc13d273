/*
 * Runs once the client's topic subscription finishes and, if the owner asks for it, uploads a
 * description of the app, device and system. On success it moves the shared static
 * ChatMqttClient.mqttTypeStatus through 3 and 4. When owner.uploadDeviceInfo is set, it builds a
 * request map from the ChatSettings.AppConfig.instance singleton. The map holds identity fields, a
 * time-based security code and a nested gameInfo JSON object. It sends the map as a
 * DeviceInfoRequest through owner.sendRequest and records it in ChatMqttClient.pendingRequests
 * under its requestId. A failed subscription only sets the status to 2.
 */
package app.chat.mqtt;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import app.daltelio.session.ChatSession;
import holder.MqttRequest;
import app.chat2.DeviceInfoRequest;
import app.analytics.store.ActivityHolder;
import app.chat4.ChatSettings;
import app.message.WelcomeConfig;

import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.DeviceInfoJson;
import com.miraro.chatbot.utils.PrefsStore;
import com.miraro.chatbot.utils.PushTokenManager;

import java.util.HashMap;

import org.fusesource.mqtt.client.Callback;
import org.json.JSONObject;

/**
 * Topic subscription callback; once subscribed, it sends the app, hardware and system information.
 */
public class DeviceInfoCallback implements Callback<byte[]> {

    /**
     * Client that supplies the upload flag, the reconnect flag, the topic and sendRequest; set
     * once in the constructor.
     */
    public final ChatMqttClient owner;

    @Override
    public void onSuccess(byte[] value) {
        // Status 3 marks the subscription as done and 4 is set right after the topic is read,
        // before any upload; the connect callback uses 1 and 0, and a failed subscription here
        // uses 2.
        ChatMqttClient.mqttTypeStatus = 3;
        owner.topic.getWildcardTopic();
        ChatMqttClient.mqttTypeStatus = 4;
        if (owner.uploadDeviceInfo) {
            // Read up front; it decides the "type" field added at the end, 2 for a reconnect and 1
            // otherwise.
            boolean reconnected = owner.reconnected;
            Context context = ActivityHolder.getContext();
            HashMap<String, Object> map;
            // Without a context no device details can be gathered, so map stays null and nothing
            // is sent.
            if (context != null) {
                ChatSettings settings = ChatSettings.AppConfig.instance;
                String userId = settings.sessionData.welcomeText;
                // The session's welcomeText is the user id; when it is null or empty, the device
                // id is used instead.
                String gameUid = userId == null || userId.equals("") ? settings.metadataHolder.deviceId : userId;
                map = new HashMap<>();
                com.google.android.material.datepicker.SharedObjectHolder resourceHolder = settings.resourceHolder;
                String secretKey = (String) resourceHolder.do__5;
                String appId = resourceHolder.getAppId();
                map.put("gameId", appId);
                map.put("gameUid", gameUid);
                // One timestamp feeds both securityCode and cmdBaseTime. The code is the MD5 hex
                // of the millisecond value's decimal text followed directly by the string from
                // resourceHolder.do__5; for example, time 1000 and string "k" hash "1000k".
                Long time = System.currentTimeMillis();
                map.put("securityCode", ChatMessageUtils2.md5Hex(time + secretKey));
                map.put("userPlayerName", settings.sessionData.userName);
                map.put("cmdBaseTime", Long.toString(time.longValue()));
                map.put("appId", appId);
                map.put("userDisplayName", settings.sessionData.userName);
                JSONObject application = new JSONObject();
                JSONObject hardware = new JSONObject();
                JSONObject other = new JSONObject();
                // Stays null if collecting the application or device details fails
                JSONObject gameInfo = null;
                // gameInfo is only created after the storage, battery, carrier and network details
                // are written. An exception before that point leaves it null, and the default
                // below takes its place. An exception after that point leaves a partly filled
                // object.
                try {
                    application.put("Name", (String) settings.resourceHolder.case__4);
                    application.put("Application_Identifier", (String) settings.resourceHolder.try__4);
                    application.put("Application_Version", (String) settings.resourceHolder.else__4);
                    application.put("ServerId", settings.sessionData.serverId);
                    hardware.put("AdvertiseId", settings.metadataHolder.advertiseId);
                    hardware.put("DeviceId", settings.metadataHolder.deviceId);
                    hardware.put("Device_Model", Build.MODEL);
                    other.put("OS_Version", Build.VERSION.RELEASE);
                    other.put("Platform", "android");
                    other.put("Language", ChatSession.getDefault().getLanguage());
                    other.put("SDK_Version", "1.7.4");
                    other.put("sdkVersionDetail", "1.7.4.5");
                    other.put("IPAddress", ChatMessageUtils.ipAddress);
                    other.put("parseRegisterId", settings.sessionData.parseRegisterId);
                    // No own device token: fall back to the token of the configured push platform
                    String deviceToken = null;
                    if (!ChatMessageUtils2.isNullOrBlank(deviceToken)) {
                        other.put("DeviceToken", deviceToken);
                    } else {
                        WelcomeConfig session = settings.sessionData;
                        // The push platform comes from the session's priority, or from the stored
                        // "set_mqtt_push_platform" value when the session is null or its priority
                        // is 0.
                        int pushPlatform;
                        if (session == null || (pushPlatform = session.priority) == 0) {
                            pushPlatform = PrefsStore.getInt("set_mqtt_push_platform");
                        }
                        if (pushPlatform != 0) {
                            WelcomeConfig currentSession = settings.sessionData;
                            int currentPlatform;
                            if (currentSession == null || (currentPlatform = currentSession.priority) == 0) {
                                currentPlatform = PrefsStore.getInt("set_mqtt_push_platform");
                            }
                            // Only platform 2 gets a real DeviceToken: the session's name when it
                            // is not blank, otherwise the stored "set_mqtt_push_token". Every
                            // other case writes an empty string, so the key is always present.
                            if (currentPlatform == 2) {
                                WelcomeConfig tokenSession = settings.sessionData;
                                other.put("DeviceToken",
                                        tokenSession != null && !ChatMessageUtils2.isNullOrBlank(tokenSession.name)
                                                ? tokenSession.name
                                                : PrefsStore.getString("set_mqtt_push_token"));
                            } else {
                                other.put("DeviceToken", "");
                            }
                        } else {
                            other.put("DeviceToken", "");
                        }
                    }
                    PushTokenManager pushTokenManager = PushTokenManager.Holder.INSTANCE;
                    // JDeviceToken carries the token only when the token manager reports platform
                    // 3, and GeTuiDeviceToken only for platform 4; otherwise both are empty
                    // strings, so at most one of them is filled.
                    if (pushTokenManager.getPlatform() != 0 && pushTokenManager.getPlatform() == 3) {
                        other.put("JDeviceToken", pushTokenManager.getToken());
                    } else {
                        other.put("JDeviceToken", "");
                    }
                    if (pushTokenManager.getPlatform() != 0 && pushTokenManager.getPlatform() == 4) {
                        other.put("GeTuiDeviceToken", pushTokenManager.getToken());
                    } else {
                        other.put("GeTuiDeviceToken", "");
                    }
                    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                    // Blocks times block size gives bytes. Dividing by 1.073741824E09 (2^30) gives
                    // GB, and the *100, round, /100 steps keep two decimals; for example,
                    // 5,905,580,032 bytes becomes 5.5, written as "5.5 GB".
                    double freeSpace = Math.round(statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1.073741824E09
                            * 100.0) / 100.0;
                    double totalSpace = Math.round(statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 1.073741824E09
                            * 100.0) / 100.0;
                    hardware.put("Free_Space_Phone", freeSpace + " GB");
                    hardware.put("Total_Space_Phone", totalSpace + " GB");
                    // Passing a null receiver only returns the current sticky battery broadcast
                    // without registering anything; when there is none, the battery fields are
                    // left out.
                    Intent batteryIntent = context.registerReceiver(null,
                            new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    if (batteryIntent != null) {
                        hardware.put("Battery_Level", DeviceInfoJson.getBatteryLevel(batteryIntent));
                        hardware.put("Battery_Status", DeviceInfoJson.getBatteryStatus(batteryIntent));
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        other.put("Carrier", telephonyManager.getNetworkOperatorName());
                        other.put("Country_Code", telephonyManager.getSimCountryIso());
                    }
                    // The network type has its own catch, so a SecurityException there drops only
                    // this field, not the rest of gameInfo.
                    try {
                        other.put("Network_Type", DeviceInfoJson.getNetworkType(context));
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    gameInfo = new JSONObject();
                    ChatSettings currentSettings = ChatSettings.AppConfig.instance;
                    String customData = currentSettings.sessionData.customData;
                    // CUSTOMDATA is added only when the session's custom data is non-null and
                    // non-empty.
                    if (customData != null && !customData.equals("")) {
                        gameInfo.put("CUSTOMDATA", currentSettings.sessionData.customData);
                    }
                    gameInfo.put("APPLICATION", application);
                    gameInfo.put("HARDWARE", hardware);
                    gameInfo.put("OTHER", other);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An absent or blank gameInfo is replaced by the utility's default object.
                if (gameInfo == null || ChatMessageUtils2.isNullOrBlank(gameInfo.toString())) {
                    gameInfo = DeviceInfoJson.getDefaultGameInfo();
                }
                // If even the default is absent or blank, map is cleared and no request is sent.
                if (gameInfo == null || ChatMessageUtils2.isNullOrBlank(gameInfo.toString())) {
                    map = null;
                } else {
                    map.put("gameInfo", gameInfo);
                    map.put("type", reconnected ? Integer.valueOf(2) : Integer.valueOf(1));
                }
            } else {
                map = null;
            }
            if (map != null) {
                // The request is sent first and then stored in the shared pendingRequests map
                // under its own requestId.
                MqttRequest request = new DeviceInfoRequest(map);
                owner.sendRequest(request);
                ChatMqttClient.pendingRequests.put(request.requestId, request);
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Only records the failure status and prints the trace; no upload is attempted.
        ChatMqttClient.mqttTypeStatus = 2;
        throwable.printStackTrace();
    }

    public DeviceInfoCallback(ChatMqttClient owner) {
        this.owner = owner;
    }
}
