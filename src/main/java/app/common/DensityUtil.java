/*
 * Converts dp to whole pixels with the system Resources density, not a context's; adding 0.5
 * before the cast rounds, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
 */
package app.common;

import android.content.res.Resources;

/** dp to px with the device's display density. */
public class DensityUtil {

    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(int dp) {
        return dp((float) dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dp2px(int dp) {
        return dp((float) dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dpToPx(int dp) {
        return dp((float) dp);
    }
}
