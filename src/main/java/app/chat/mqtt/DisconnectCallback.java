/*
 * Records the result of the disconnect started by ChatMqttClient.disconnect in the shared static
 * mqttTypeStatus: 8 on success and 7 on failure. Both paths only set the status and read the
 * logger, leaving connected and connection as disconnect left them.
 */
package app.chat.mqtt;

import com.miraro.chatbot.utils.ErrorLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

import org.fusesource.mqtt.client.Callback;

public class DisconnectCallback implements Callback<Void> {

    @Override
    public void onSuccess(Void aVoid) {
        ChatMqttClient.mqttTypeStatus = 8;
        LinkedList<HashMap> linkedList = ErrorLogger.logHistory;
        ErrorLogger instance = ErrorLogger.InstanceHolder.INSTANCE;
        int i = ChatMqttClient.mqttTypeStatus;
        Objects.requireNonNull(instance);
    }

    @Override
    public void onFailure(Throwable throwable) {
        ChatMqttClient.mqttTypeStatus = 7;
        LinkedList<HashMap> linkedList = ErrorLogger.logHistory;
        ErrorLogger instance = ErrorLogger.InstanceHolder.INSTANCE;
        int i = ChatMqttClient.mqttTypeStatus;
        Objects.requireNonNull(instance);
        Objects.requireNonNull(instance);
    }


    /**
     * The argument is not stored, so the callback keeps no reference to the client.
     */
    public DisconnectCallback(ChatMqttClient chatMqttClient) {
    }
}
