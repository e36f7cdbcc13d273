package chatui;

import android.view.View;

import app.analytics.store.ThreadStarter;
import app.billing.BillingRunnable;
import app.chat2.ChatReplyRequest;
import app.chat4.ChatSettings;
import app.chatbot2.ChatBotController;
import app.message.WelcomeConfig;

import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.PrefsStore;

import java.util.HashMap;

/**
 * The send button. Blank input sends nothing. In the conversation with an agent the text goes
 * out as a chat message; otherwise it is a question for the bot (answered here when the bot is
 * loaded, else by the help-desk server).
 */
public class SendClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public SendClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String text = fragment.inputEdit.getText().toString().trim();
        if (text.isEmpty()) return;
        WelcomeConfig session = ChatSettings.AppConfig.instance.sessionData;
        HashMap<String, String> map = new HashMap<>();
        map.put("msg", text);
        if (fragment.showState == 3) {
            if (!ChatMessageUtils.ensureConnected(fragment.getActivity())) return;
            String timeStamp = String.valueOf(System.currentTimeMillis());
            map.put("timeStamp", timeStamp);
            fragment.addMessage(session.channelName, session.channelAvatar, map, 0);
            ChatFragment.sendNoticeEvent(fragment, "0", text, timeStamp);
        } else if (ChatBotController.botAvailable) {
            fragment.addMessageEntry(session.channelName, session.channelAvatar, map, 0);
            ChatBotController.handleUserMessage(text);
        } else {
            if (!ChatMessageUtils.ensureConnected(fragment.getActivity())) return;
            fragment.addMessageEntry(session.channelName, session.channelAvatar, map, 0);
            ThreadStarter.startThread(new BillingRunnable(new ChatReplyRequest(text, "0", false)), "窗口一");
        }
        fragment.inputEdit.setText("");
        PrefsStore.putString("draftTxt", "");
    }
}
