/*
 * Size helpers that measure against a context. dp becomes px with the context's own display
 * density, rounded by adding 0.5 before truncating. The screen height is given in pixels, and the
 * status and navigation bar heights come from the platform's named dimension resources. The
 * several names for each conversion all forward to the same method.
 */
package app.common;

import android.content.Context;
import android.content.res.Configuration;

/** Sizes measured against a context's resources: dp to px, screen and system-bar heights, night mode. */
public class DensityUtils {

    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dp(context, dp);
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return screenHeight(context);
    }

    public static int statusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        // Looks up the platform dimen by name; when no such resource exists the id is 0 and the
        // height returned is 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isDarkMode(Context context) {
        // Only the night bits of uiMode are compared, so other mode bits make no difference.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNightMode(Context context) {
        return isDarkMode(context);
    }
}
