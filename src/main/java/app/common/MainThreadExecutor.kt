/*
 * Posts each submitted Runnable to a main-Looper Handler, so it runs later on the UI thread.
 */
package app.common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor : Executor {
    val handler: Handler

    init {
        val mainLooper = Looper.getMainLooper()
        handler = Handler(mainLooper)
    }

    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
