package tasks

/** A task kept until the app comes to the foreground; [delay] ms after that it runs. */
class PendingLaunchTask(private val task: Runnable, private val delay: Long) : Runnable {
    override fun run() {
        if (delay <= 0) {
            task.run()
        } else {
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delay)
        }
    }
}
