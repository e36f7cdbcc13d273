/*
 * A lazily created singleton holding the screen width and height in pixels, read from display
 * metrics, and the status bar height, read from the framework's internal dimen resource. All
 * values are captured once in the constructor; this class does not refresh them.
 */
package app.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.galnovo.common.CommonAppContext;

import java.lang.reflect.Field;

public class ScreenInfo {
    public int screenWidth;
    public int screenHeight;
    public Resources resources;
    public int statusBarHeight;//状态栏

    public ScreenInfo() {
        resources = CommonAppContext.instance.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        try {
            // Reflection on the internal R$dimen class finds the resource id of status_bar_height.
            // If any step throws, the trace is printed and statusBarHeight stays 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds the integer resource id, which getDimensionPixelSize then turns into
            // pixels for this device's density.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = resources.getDimensionPixelSize(x);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static ScreenInfo instance;

    /**
     * Double-checked locking means only the first callers contend for the lock, and the
     * constructor runs once unless instance is reset.
     */
    public static ScreenInfo getInstance() {
        if (instance == null) {
            synchronized (ScreenInfo.class) {
                if (instance == null) {
                    instance = new ScreenInfo();
                }
            }
        }
        return instance;
    }
}
