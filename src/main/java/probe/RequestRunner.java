package probe;

/**
 * Runs a reachability probe on the thread it is given to.
 */
public class RequestRunner implements Runnable {
    public final RequestTask task;

    public RequestRunner(RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
