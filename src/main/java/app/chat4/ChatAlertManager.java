/*
 * Handles messages posted to a static Handler about the dialog held by one process-wide
 * ChatAlertManager. What 0 shows that dialog if it exists and is hidden. What 4 reports a success
 * or failure while the dialog is visible. On success, every chat message whose appId matches the
 * dialog's upload message is marked finished, in both the activity list and the fragment list.
 * Each list is refreshed and a success toast follows; otherwise a failure toast is shown. Nothing
 * happens while dialogHolder is null.
 */
package app.chat4;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.analytics.store.ActivityHolder;
import app.message.UploadMessage;
import chatui.ChatFragment;
import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.utils.ResourceIdLookup;
import com.miraro.chatbot.utils.StringChecks;
import dialog.FaqDialog;

public class ChatAlertManager {

    public static ChatAlertManager instance = null;

    /**
     * Creates the shared instance on the first call; later calls return the same object, so a
     * dialogHolder set through it is what the handler reads.
     */
    public static ChatAlertManager getInstance() {
        if (instance == null) {
            instance = new ChatAlertManager();
        }
        return instance;
    }

    public FaqDialog dialogHolder;

    /**
     * Message codes other than 0 and 4 fall through the switch and are ignored.
     */
    public static Handler messageHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ChatAlertManager instance = getInstance();
                    if (instance.dialogHolder != null && !instance.dialogHolder.isShowing()) {
                        instance.dialogHolder.show();
                    }
                    break;
                case 4:
                    ChatAlertManager instance2 =getInstance();
                    // msg.obj is unboxed directly, so it must hold a Boolean; null or another type
                    // throws here.
                    boolean success = (boolean) msg.obj; // true on success, otherwise fail
                    // Results that arrive after the dialog is dismissed are dropped without any
                    // toast.
                    if (instance2.dialogHolder != null && instance2.dialogHolder.isShowing()) {

                        if (success) {
                            ChatMainActivity chatMainActivity = ActivityHolder.chatActivity;
                            if (chatMainActivity != null) {
                                UploadMessage uploadMessage = instance2.dialogHolder.uploadMessage;
                                if (uploadMessage != null) {
                                    String appId = uploadMessage.appId;
                                    // A blank appId or an empty list skips both the marking and
                                    // the refresh for the activity.
                                    if (!StringChecks.isNullOrBlank(appId) && chatMainActivity.messageList != null && chatMainActivity.messageList.size() > 0) {
                                        int i = 0;
                                        while (i < chatMainActivity.messageList.size()) {
                                            UploadMessage chatMessage = chatMainActivity.messageList.get(i);
                                            // Every match is marked, not just the first, so
                                            // messages sharing an appId all become finished.
                                            if (appId.equals(chatMessage.appId)) {
                                                chatMessage.finished = true;
                                            }
                                            i++;
                                        }
                                        chatMainActivity.refreshList();
                                    }
                                }
                            }
                            // The fragment is handled independently of the activity, so either,
                            // both or neither may be refreshed.
                            ChatFragment chatFragment = ActivityHolder.chatFragment;
                            if (chatFragment != null) {
                                UploadMessage uploadMessage = instance2.dialogHolder.uploadMessage;
                                if (uploadMessage != null) {
                                    String appId = uploadMessage.appId;
                                    if (!StringChecks.isNullOrBlank(appId) && chatFragment.messages != null && chatFragment.messages.size() > 0) {
                                        int i = 0;
                                        while (i < chatFragment.messages.size()) {
                                            UploadMessage chatMessage = chatFragment.messages.get(i);
                                            if (appId.equals(chatMessage.appId)) {
                                                chatMessage.finished = true;
                                            }
                                            i++;
                                        }
                                        chatFragment.refreshList();
                                    }
                                }
                            }
                            // The toast text is looked up by resource name at run time through the
                            // dialog's context.
                            Toast.makeText(instance2.dialogHolder.context, instance2.dialogHolder.context.getString(ResourceIdLookup.getId(instance2.dialogHolder.context, "string", "garrimex_alert_success")), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(instance2.dialogHolder.context, instance2.dialogHolder.context.getString(ResourceIdLookup.getId(instance2.dialogHolder.context, "string", "garrimex_alert_fail")), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

}
