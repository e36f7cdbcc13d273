package chatui;

import android.text.Editable;
import android.text.TextWatcher;

import com.miraro.chatbot.utils.PrefsStore;

/**
 * Keeps the draft of the agent conversation and the send button's state in step with the input.
 */
public class DraftWatcher implements TextWatcher {
    public final ChatFragment fragment;

    public DraftWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.showState == 3) {
            PrefsStore.putString("draftTxt", s.toString());
        }
        fragment.updateSendButton();
    }
}
