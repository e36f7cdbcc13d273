/*
 * Runs one of four jobs chosen by its constructor and stored in taskType, casting payload to the
 * matching type inside run(). Listener jobs report a fixed OK result, the cancel job notifies a
 * forwarder's listener, and every other taskType publishes the payload through the MQTT client
 * singleton.
 */
package app.billing;

import app.chat.mqtt.ChatMqttClient;
import app.chat2.LogoutRequest;
import holder.AbstractDataHolder;
import tasks.ListenerForwarder;
import tasks.OnCanceledListener;

public class BillingRunnable implements Runnable {

    // Selects the work done in run(), set by the constructor used.
    public final int taskType;
    /**
     * Holds whatever object the chosen constructor received; run() casts it by taskType, so a
     * mismatched pair throws ClassCastException.
     */
    public Object payload;

    @Override
    public void run() {
        switch (taskType) {
            // Cases 1 and 3 always report OK_RESULT with no data, so callers get a null list.
            case 1: {
                SkuDetailsListener detailsListener = (SkuDetailsListener) payload;
                BillingResult priceTierData = CloseDialogAction.OK_RESULT;
                detailsListener.onSkuDetailsResponse(priceTierData, null);
            }
            return;
            case 3: {
                ResultListener resultListener = (ResultListener) payload;
                BillingResult aResult = CloseDialogAction.OK_RESULT;
                resultListener.onResult(aResult);
            }
            return;
            case 10:
                // The null check and the onCanceled call both happen under the forwarder's lock,
                // so the listener seen cannot change between them.
                synchronized (((ListenerForwarder) payload).lock) {
                    if (((ListenerForwarder) payload).listener != null) {
                        ((OnCanceledListener) ((ListenerForwarder) payload).listener).onCanceled();
                    }
                }
                return;
            // Reached for taskType 15, which only the AbstractDataHolder constructor sets.
            default:
                ChatMqttClient.getInstance().publish((AbstractDataHolder) payload);
                // A LogoutRequest is still published but gets no pendingCallbacks entry under its
                // tag.
                if (!(payload instanceof LogoutRequest)) {
                    ChatMqttClient.pendingCallbacks.put(((AbstractDataHolder) payload).tag, ((AbstractDataHolder) payload));
                }
                return;
        }
    }

    public BillingRunnable(AbstractDataHolder payload) {
        taskType = 15;
        this.payload = payload;
    }

    public BillingRunnable(ResultListener onConsumeResponseListener) {
        taskType = 3;
        payload = onConsumeResponseListener;
    }

    public BillingRunnable(SkuDetailsListener listener) {
        taskType = 1;
        payload = listener;
    }

    public BillingRunnable(ListenerForwarder source) {
        taskType = 10;
        payload = source;
    }
}
