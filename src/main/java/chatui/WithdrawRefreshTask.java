package chatui;

/**
 * After a message was withdrawn: shows the chat list again.
 */
public class WithdrawRefreshTask implements Runnable {
    public final ChatFragment fragment;

    public WithdrawRefreshTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateAdapter();
    }
}
