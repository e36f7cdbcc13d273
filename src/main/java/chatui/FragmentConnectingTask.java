package chatui;

import android.view.View;

/**
 * Shows that the chat is connecting.
 */
public class FragmentConnectingTask implements Runnable {
    public final ChatFragment fragment;

    public FragmentConnectingTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.loadingProgress != null) fragment.loadingProgress.setVisibility(View.VISIBLE);
    }
}
