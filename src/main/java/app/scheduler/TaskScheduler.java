package app.scheduler;

/** Runs tasks handed to it; a Task does its work in execute(). */
public interface TaskScheduler {

    interface Task {
        Object execute();
    }
}
