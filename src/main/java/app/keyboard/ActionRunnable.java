package app.keyboard;

/**
 * Runnable form of KeyboardHost.hide(host), so hiding can be posted for later.
 */
public class ActionRunnable implements Runnable {

    public final KeyboardHost host;

    public ActionRunnable(KeyboardHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        KeyboardHost.hide(host);
    }
}
