/*
 * Reports the outcome of the MQTT connect attempt through the static
 * ChatMqttClient.mqttTypeStatus: success sets it to 1, while failure sets 0, logs the value,
 * prints the stack trace and asks the owning client to disconnect.
 */
package app.chat.mqtt;

import com.miraro.chatbot.utils.ErrorLogger;

import org.fusesource.mqtt.client.Callback;

/**
 * Result callback for MQTT initial connection attempt.
 */
public class ChatMqttConnectCallback implements Callback {

    public final ChatMqttClient owner;

    public ChatMqttConnectCallback(ChatMqttClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object value) {
        ChatMqttClient.mqttTypeStatus = 1;
    }

    @Override
    public void onFailure(Throwable throwable) {
        ChatMqttClient.mqttTypeStatus = 0;
        ErrorLogger.logError("Elva", "connect onFailure! mqttTypeStatus:" + ChatMqttClient.mqttTypeStatus);
        throwable.printStackTrace();
        owner.disconnect();
    }
}
