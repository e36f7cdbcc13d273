package chatui;

import android.view.View;

/**
 * Brings the views in line with a new view state: the agent conversation shows its messages,
 * the FAQ mode its entry to the conversation and the bot messages.
 */
public class ViewStateTask implements Runnable {
    public final ChatFragment fragment;
    public final int state;

    public ViewStateTask(ChatFragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        if (fragment.loadingProgress != null) fragment.loadingProgress.setVisibility(View.GONE);
        if (fragment.isFaqShown) {
            ChatFragment.hideConversationViews(fragment);
            fragment.updateAdapter();
        } else {
            fragment.refreshFaqVisibility();
            fragment.refreshList();
        }
    }
}
