package probe;

/**
 * Runs a route check on the thread it is given to.
 */
public class TaskRunner implements Runnable {
    public final TracerouteTask task;

    public TaskRunner(TracerouteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
