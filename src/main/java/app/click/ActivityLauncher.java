/*
 * Starts the given activity class from a context with an explicit intent; openActivity only
 * forwards to launch.
 */
package app.click;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a screen of the app.
 */
public class ActivityLauncher {
    public static void launch(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    public static void openActivity(Context context, Class<?> screen) {
        launch(context, screen);
    }
}
