/*
 * Sends EventBus messages to the Android log under the tag EventBus, mapping java.util.logging
 * levels to Android priorities and appending stack traces for throwables.
 */
package eventbus.log;

import android.util.Log;

import org.greenrobot.eventbus.Logger;

import java.util.logging.Level;

public class EventBusLogger implements Logger {
    public static final boolean androidLogAvailable;

    static {
        // Records once, at class load, whether android.util.Log can be found on the classpath.
        boolean logAvailable = false;
        try {
            Class.forName("android.util.Log");
            logAvailable = true;
        } catch (ClassNotFoundException ignored) {
        }
        androidLogAvailable = logAvailable;
    }

    public EventBusLogger(String str) {
    }

    @Override
    public void log(Level level, String str) {
        // OFF is dropped; its very large intValue would otherwise map to priority 6.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", str);
        }
    }

    public final int toAndroidPriority(Level level) {
        int intValue = level.intValue();
        // Example: FINE (500) gives 3, INFO (800) gives 4, WARNING (900) gives 5.
        if (intValue  < 800) {
            return intValue < 500 ? 2 : 3;
        }
        if (intValue < 900) {
            return 4;
        }
        return intValue < 1000 ? 5 : 6;
    }

    @Override
    public void log(Level level, String str, Throwable th) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus",
                    android.support.v4.media.TwoTextBuilder.begin(str, "\n").append(Log.getStackTraceString(th)).toString());
        }
    }
}
