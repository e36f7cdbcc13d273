/*
 * Turns each received purchases-updated broadcast into a BillingResult and passes it to the
 * listener.
 */
package app.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.daltelio.session.ChatSession;

/** The purchases-updated receiver a type 2 session registers; it passes each update to the listener. */
public class DefaultAvatarCallback extends BroadcastReceiver {
    public final ChatSession owner;
    public final PurchaseListener listener;
    public boolean registered;

    public DefaultAvatarCallback(ChatSession owner, PurchaseListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BillingResult result = new BillingResult();
        // A broadcast without RESPONSE_CODE reads as 6, the same error code as
        // CloseDialogAction.ERROR_RESULT.
        result.responseCode = intent.getIntExtra("RESPONSE_CODE", 6);
        result.debugMessage = intent.getStringExtra("DEBUG_MESSAGE");
        // The purchase list is always passed as null, because this receiver reads no purchases
        // from the intent.
        listener.onPurchaseResponse(result, null);
    }
}
