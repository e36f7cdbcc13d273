package chatui;

/**
 * After a message was withdrawn: shows the chat list again.
 */
public class ActivityChecker implements Runnable {
    public final ChatFragment fragment;

    public ActivityChecker(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateAdapter();
    }
}
