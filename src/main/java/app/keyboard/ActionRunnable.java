package app.keyboard;

/**
 * Runnable form of VideoInputDialogFragment.hide(host), so hiding can be posted for later.
 */
public class ActionRunnable implements Runnable {

    public final VideoInputDialogFragment host;

    public ActionRunnable(VideoInputDialogFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        VideoInputDialogFragment.hide(host);
    }
}
