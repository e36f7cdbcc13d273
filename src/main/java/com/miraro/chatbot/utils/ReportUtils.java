/*
 * Sends analytics to a remote endpoint. postPoint posts a form of event fields merged with shared
 * device and session parameters, and trackFaqRead posts a JSON record of a FAQ view on its own
 * thread. parseDeviceInfo fills the static commonParams map from a device-info JSON string, so
 * calling it before postPoint includes those fields in every form.
 */
package com.miraro.chatbot.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.chat.mqtt.ChatMqttClient;
import app.daltelio.session.ChatSession;
import app.chat4.ChatSettings;

public class ReportUtils {

    /**
     * Shared by all postPoint calls; in this class only parseDeviceInfo writes to it.
     */
    public static Map<String, String> commonParams = new HashMap<String, String>();
    
    /**
     * Adds entries to the given map and returns that same map. commonParams go in first, so the
     * fixed keys below replace any entry with the same name.
     */
    public static Map<String, String> addCommonParams(Map<String, String> params) {
        params.putAll(commonParams);
        final ChatSettings session = ChatSettings.AppConfig.instance;
        params.put("appId", session.resourceHolder.getAppId());
        params.put("platform", "android");
        params.put("sdk_version", "1.7.4");
        params.put("sdkVersionDetail", "1.7.4.5");
        params.put("language", ChatSession.getDefault().getLanguage());
        params.put("deviceid", session.metadataHolder.deviceId);
        params.put("parseRegisterId", session.sessionData.parseRegisterId);
        params.put("server_id", session.sessionData.serverId);
        params.put("user_id", session.sessionData.userId);
        params.put("application_version", (String) session.resourceHolder.else__4);
        return params;
    }

    public static void postPoint(Map<String, String> params) {

        // The endpoint comes from ChatMqttClient.signature, with a built-in address used when that
        // is null or blank.
        String url = ChatMqttClient.signature;
        if (ChatMessageUtils2.isNullOrBlank(url)) {
            url = "https://helpdesk.example/elva/api/point";
        }
        final HttpRequestSender httpRequestSender = !TextUtils.isEmpty(url) ?
                new HttpRequestSender(url) :
                null;
        if (null == httpRequestSender) {
            return;
        }
        try {
            params = addCommonParams(params);
            try {
                httpRequestSender.sendPostForm(params);
                // Reading the response code completes the request
                if (null != httpRequestSender.httpConnection) {
                    httpRequestSender.httpConnection.getResponseCode();
                }
                if (null != httpRequestSender.httpsConnection) {
                    httpRequestSender.httpsConnection.getResponseCode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Expects an object with HARDWARE and OTHER sub-objects, and if either is absent nothing is
     * stored. A missing field stops at that field but keeps the entries already put, e.g.
     * country_code survives a missing Device_Model.
     */
    public static void parseDeviceInfo(final String info) {
        try{
            JSONObject infoJson = new JSONObject(info);
            JSONObject hardwareJson = infoJson.getJSONObject("HARDWARE");
            JSONObject otherJson = infoJson.getJSONObject("OTHER");

            commonParams.put("country_code", otherJson.getString("Country_Code"));
            commonParams.put("device_model", hardwareJson.getString("Device_Model"));
            commonParams.put("network_type", otherJson.getString("Network_Type"));
            commonParams.put("os_version", otherJson.getString("OS_Version"));

        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns at once: the request and its logging run on a new thread, and every failure is only
     * printed.
     */
    public static void trackFaqRead(final int faqId, final int type, final int entrance){
        Thread trackThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The host name comes from ChatMqttClient.userToken, falling back to a
                    // built-in host when it is null or blank.
                    String host = ChatMqttClient.userToken;
                    if (ChatMessageUtils2.isNullOrBlank(host)) {
                        host = "helpdesk.example";
                    }
                    JSONObject data = new JSONObject();
                    final ChatSettings session = ChatSettings.AppConfig.instance;
                    data.put("Id", faqId);
                    data.put("type", type);
                    // An entrance of 0 leaves the source field out of the JSON.
                    if (entrance != 0) {
                        data.put("source", entrance);
                    }

                    data.put("appId", session.resourceHolder.getAppId());
                    // Platform is the number 2 here, while postPoint sends the string android.
                    data.put("platform", 2);
                    data.put("language", ChatSession.getDefault().getLanguage());
                    data.put("sdkVersion", "1.7.4");
                    data.put("sdkVersionDetail", "1.7.4.5");
                    data.put("playerId", session.sessionData.userId);
                    data.put("deviceId", session.metadataHolder.deviceId);

                    StringBuilder url = new StringBuilder();
                    url.append("https://").append(host).append("/elva/api/sdktrack/detail");
                    ErrorLogger.logError("Elva", "statisticsFaqReadedNum req:" + data + "req:" + url.toString());
                    HttpRequestSender httpRequestSender = new HttpRequestSender(url.toString());
                    httpRequestSender.postJsonAndFlush(data);

                    // The response body is read only to be logged.
                    String result = httpRequestSender.readResponse();
                    ErrorLogger.logError("Elva", "statisticsFaqReadedNum result:" + result);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        trackThread.start();

    }
}
