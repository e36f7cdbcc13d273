/*
 * Records a disconnect result in MqttManager.mqttTypeStatus using the same codes as
 * DisconnectCallback: 8 on success and 7 on failure. The constructor ignores its argument, so the
 * callback holds no reference to the manager.
 */
package app.chat.mqtt;

import com.miraro.chatbot.utils.ErrorLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

import org.fusesource.mqtt.client.Callback;

public class StatusCallback implements Callback<Void> {

    public StatusCallback(MqttManager mqttManager) {
    }

    @Override
    public void onSuccess(Void v) {
        MqttManager.mqttTypeStatus = 8;
        LinkedList<HashMap> list = ErrorLogger.logHistory;
        ErrorLogger instance = ErrorLogger.InstanceHolder.INSTANCE;
        Objects.requireNonNull(instance);
    }

    @Override
    public void onFailure(Throwable th) {
        MqttManager.mqttTypeStatus = 7;
        LinkedList<HashMap> list = ErrorLogger.logHistory;
        ErrorLogger instance = ErrorLogger.InstanceHolder.INSTANCE;
        Objects.requireNonNull(instance);
        Objects.requireNonNull(instance);
    }
}
