package theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Switches the app between its light (1) and dark (2) look.
 */
public class NightModeHelper {
    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode == 2
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
