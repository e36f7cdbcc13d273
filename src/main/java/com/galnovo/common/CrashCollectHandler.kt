/*
 * On an uncaught exception with a non-null throwable, starts AppRestarter.restartRunnable on a new
 * thread, waits two seconds, finishes every tracked activity not already finishing, clears the
 * list and kills the process. The single lazily created instance receives the previous default
 * handler from CommonAppContext.onCreate and forwards to it only when the throwable is null.
 */
package com.galnovo.common

import android.os.Process
import callbacks.AppRestarter
import kotlin.system.exitProcess

/**
 * Uncaught-exception handler: on a crash it starts [AppRestarter.restartRunnable],
 * then finishes all tracked activities and kills the process.
 */
class CrashCollectHandler : Thread.UncaughtExceptionHandler {

    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    private constructor()

    companion object {
        val instance: CrashCollectHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashCollectHandler()
        }
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        //try for crash
        if (e != null) {
            Thread(AppRestarter.restartRunnable).start()
        } else {
            if (defaultHandler != null) {
                //err handle
                defaultHandler?.uncaughtException(t, e)
                return
            }
        }

        try {
            // Gives the restart thread time to run before the process is killed.
            Thread.sleep(2000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        CommonAppContext.instance.apply {
            activities.filter { !it.isFinishing }
                    .forEach { it.finish() }
            activities.clear()
            Process.killProcess(Process.myPid())
            exitProcess(0)//kill process
        }
    }

}
