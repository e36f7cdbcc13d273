/*
 * Resends a failed outgoing message when its error icon is tapped. It reads the type flag, text,
 * app id and local file path from the view's UploadMessage and passes them to ChatDataStore for
 * whichever chat screens ActivityHolder currently holds.
 */
package garrimex.view;

import android.app.Activity;
import android.view.View;

import app.chat4.ChatSettings;
import chatui.ChatFragment;
import app.message.UploadMessage;
import app.analytics.store.ActivityHolder;
import store.ChatDataStore;

import com.miraro.chatbot.ChatMainActivity;

/**
 * re-send failed message to server
 */
public class RetryClickListener implements View.OnClickListener {

    public final RightMessageView view;

    public RetryClickListener(RightMessageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // While the app is paused a tap does nothing, so nothing is recorded or sent.
        if (ChatSettings.AppConfig.instance.paused) {
            return;
        }

        Activity activity = (Activity) view.activity;
        String imgFlag = ((UploadMessage) view.message).imgFlag;
        String contents = ((UploadMessage) view.message).contents;
        String appId = ((UploadMessage) view.message).appId;
        String localFilePath = ((UploadMessage) view.message).localFilePath;
        //resend
        ChatMainActivity instance = ActivityHolder.chatActivity;
        ChatFragment chinstance = ActivityHolder.chatFragment;
        if (instance != null) {
            // Only imgFlag "0" goes through plain sendEvent; any other flag, including null, is
            // sent with the local file path through sendEventWithTag.
            boolean isTextMessage = "0".equals(imgFlag);
            ChatDataStore.recordMessage(instance, appId);
            if (isTextMessage) {
                ChatDataStore.sendEvent(imgFlag, contents, activity, instance, chinstance);
            } else {
                ChatDataStore.sendEventWithTag(imgFlag, contents, localFilePath, activity, instance, chinstance);
            }
        }
        // This block runs whether or not the activity block ran, so when both holders are set,
        // recording and sending happen once for each.
        if (chinstance != null) {
            // text message
            boolean isTextMessage = "0".equals(imgFlag);
            ChatDataStore.recordFragmentMessage(chinstance, appId);
            if (isTextMessage) {
                ChatDataStore.sendEvent(imgFlag, contents, activity, instance, chinstance);
            } else {
                ChatDataStore.sendEventWithTag(imgFlag, contents, localFilePath, activity, instance, chinstance);
            }
        }

    }

}
