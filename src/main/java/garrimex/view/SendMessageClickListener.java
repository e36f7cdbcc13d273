/*
 * Handles a tap that submits the stored text as a question. It may first report match statistics.
 * It then posts the text as a user message and sends it either to ChatBotController or, after a
 * connection check, as a server request on a background thread. The chat activity and chat
 * fragment held by ActivityHolder are handled one after the other, so when both are present the
 * text is posted and sent once for each.
 */
package garrimex.view;

import android.view.View;

import app.billing.BillingRunnable;
import app.chatbot2.ChatBotController;
import app.chat4.ChatSettings;

import app.message.UploadMessage;
import app.chat2.ChatReplyRequest;
import app.analytics.store.ActivityHolder;

import com.miraro.chatbot.ChatMainStateRunnable;
import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.ReportUtils;
import com.miraro.chatbot.utils.SimilarMatchStatsTask;

import java.util.HashMap;
import java.util.Map;

/**
 * click logic when manual service, submit question
 */
public class SendMessageClickListener implements View.OnClickListener {

    /**
     * owner supplies the message whose summary and extension drive the statistics report; message
     * is the text that gets posted and sent.
     */
    public final LeftView owner;
    public final String message;

    public SendMessageClickListener(LeftView owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        // Statistics are reported only when the summary passes the isNullOrBlank check and equals
        // "0" or "1". The report runs on its own thread with the sent text and the extension as
        // the FAQ id.
        if (!ChatMessageUtils2.isNullOrBlank(((UploadMessage) this.owner.message).summary) &&
                (((UploadMessage) this.owner.message).summary.equals("0") || ((UploadMessage) this.owner.message).summary.equals("1"))) {

            String faqId = ((UploadMessage) this.owner.message).extension;
            String preceding = this.message;
            Map<String, String> reportParams = ReportUtils.commonParams;

            new Thread(new SimilarMatchStatsTask(preceding, faqId)).start();
        }

        if (ActivityHolder.chatActivity != null) {
            // When the bot is available the text goes straight to ChatBotController, with no
            // connection check or server request.
            if (ChatBotController.botAvailable) {
                HashMap<String, String> extra = new HashMap<String, String>();
                extra.put("msg", this.message);
                ActivityHolder.chatActivity.addMessage(ChatSettings.AppConfig.instance.sessionData.channelName,
                        ChatSettings.AppConfig.instance.sessionData.channelAvatar, extra, 0);
                ChatBotController.handleUserMessage(this.message);
                // Both pending lists are cleared after each send, in either branch.
                ActivityHolder.chatActivity.chatMessages.clear();
                ActivityHolder.chatActivity.pendingList.clear();
            } else {
                // Otherwise the text is posted only if ensureConnected succeeds. The
                // ChatReplyRequest runs inside a BillingRunnable on a new thread so the click
                // returns at once, and ChatMainStateRunnable updates the screen on the UI thread.
                if (ChatMessageUtils.ensureConnected(ActivityHolder.chatActivity)) {
                    HashMap<String, String> extra = new HashMap<String, String>();
                    extra.put("msg", this.message);
                    ActivityHolder.chatActivity.addMessage(ChatSettings.AppConfig.instance.sessionData.channelName,
                            ChatSettings.AppConfig.instance.sessionData.channelAvatar, extra, 0);
                    ChatReplyRequest ch = new ChatReplyRequest(this.message, "0", false);
                    Thread thread = new Thread(new BillingRunnable(ch), "窗口一");
                    thread.start();

                    ActivityHolder.chatActivity.runOnUiThread(new ChatMainStateRunnable(ActivityHolder.chatActivity));
                    ActivityHolder.chatActivity.chatMessages.clear();
                    ActivityHolder.chatActivity.pendingList.clear();
                }
            }
        }

        if (ActivityHolder.chatFragment != null) {

            if (ChatBotController.botAvailable) {
                HashMap<String, String> extra = new HashMap<String, String>();
                extra.put("msg", this.message);
                ActivityHolder.chatFragment.addMessageEntry(ChatSettings.AppConfig.instance.sessionData.channelName,
                        ChatSettings.AppConfig.instance.sessionData.channelAvatar, extra, 0);
                ChatBotController.handleUserMessage(this.message);
                ActivityHolder.chatFragment.pathList.clear();
                ActivityHolder.chatFragment.idList.clear();
            } else {

                // The fragment path mirrors the activity path, but checks the connection with the
                // fragment's activity and refreshes through RefreshViewRunnable only while the
                // fragment is attached to an activity.
                if (ChatMessageUtils.ensureConnected(ActivityHolder.chatFragment.getActivity())) {
                    HashMap<String, String> extra = new HashMap<String, String>();
                    extra.put("msg", this.message);
                    ActivityHolder.chatFragment.addMessageEntry(ChatSettings.AppConfig.instance.sessionData.channelName,
                            ChatSettings.AppConfig.instance.sessionData.channelAvatar, extra, 0);

                    ChatReplyRequest ch = new ChatReplyRequest(this.message, "0", false);
                    Thread thread = new Thread(new BillingRunnable(ch), "窗口一");
                    thread.start();

                    if (ActivityHolder.chatFragment.getActivity() != null) {
                        ActivityHolder.chatFragment.getActivity().runOnUiThread(
                                new RefreshViewRunnable(ActivityHolder.chatFragment));
                    }

                    ActivityHolder.chatFragment.pathList.clear();
                    ActivityHolder.chatFragment.idList.clear();
                }

            }
        }
    }

}
