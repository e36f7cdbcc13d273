/*
 * Builds one JSON report from the shared chat settings (app id, device id, player id and language)
 * each time its timer fires, posts it through HttpRequestSender and logs the response body.
 */
package com.miraro.chatbot.core.http;

import android.content.Context;

import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.ErrorLogger;
import com.miraro.chatbot.utils.HttpRequestSender;

import app.chat4.ChatSettings;
import app.daltelio.session.ChatSession;

import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Tells the help desk, on each run of its timer, that this device is active.
 */
public class SendDauStatTask extends TimerTask {
    public final Context context;

    public SendDauStatTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            ChatSettings settings = ChatSettings.AppConfig.instance;
            String uid = settings.sessionData.userId;
            JSONObject json = new JSONObject();
            json.put("appId", settings.resourceHolder.getAppId());
            json.put("deviceId", settings.metadataHolder.deviceId);
            // A null or blank user id is replaced by the device id.
            json.put("playerId", ChatMessageUtils2.isNullOrBlank(uid) ? settings.metadataHolder.deviceId : uid);
            json.put("language", ChatSession.getDefault().getLanguage());
            HttpRequestSender sender = new HttpRequestSender("https://support.example/elva/api/dau");
            sender.sendPostJson(json);
            ErrorLogger.logError("Elva", "dau result:" + sender.readResponse());
        } catch (Exception e) {
            // Every failure, including missing settings, is printed and swallowed here; an
            // exception escaping run would end the Timer's thread and with it every later run.
            e.printStackTrace();
        }
    }
}
