/*
 * Reports the result of a connect for MqttManager through its static mqttTypeStatus: 1 on success,
 * or 0 on failure, which is also logged and printed before owner.free() is called. Nothing is
 * retried here.
 */
package app.chat.mqtt;

import com.miraro.chatbot.utils.ErrorLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

import org.fusesource.mqtt.client.Callback;

public class ConnectCallback implements Callback<Void> {

    /**
     * The manager that is freed when the connect fails.
     */
    public final MqttManager owner;

    @Override
    public void onSuccess(Void aVoid) {
        MqttManager.mqttTypeStatus = 1;
        LinkedList<HashMap> logHistory = ErrorLogger.logHistory;
        ErrorLogger instance = ErrorLogger.InstanceHolder.INSTANCE;
        Objects.requireNonNull(instance);
    }

    @Override
    public void onFailure(Throwable throwable) {
        MqttManager.mqttTypeStatus = 0;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ABFaqNetMQTT connect onFailure! mqttTypeStatus:");
        stringBuilder.append(MqttManager.mqttTypeStatus);
        ErrorLogger.logError("Elva", stringBuilder.toString());
        throwable.printStackTrace();
        // Runs after the status is already 0, so code reached through free sees the failed state.
        this.owner.free();
    }

    public ConnectCallback(MqttManager mqttManager) {
       this.owner = mqttManager;
    }
}
