/*
 * Callback for the message-push request; a successful reply is ignored and errors go to the base
 * handling.
 */
package ixvotro;

import com.galnovo.common.http.HttpCallback;

public class MessagePushCallback extends HttpCallback {

    public MessagePushCallback(ChatMediaHelper helper) {
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {

    }

    @Override
    public void onError(String error) {
        super.onError(error);
    }
}
