/*
 * Sets the margins of a top-level layout so content avoids a display cutout, picking the inset by
 * a device-type code from 0 to 4. In portrait with the status bar hidden the margins reset to 0.
 * At 90 or 270 degrees applyCutoutMargins sets equal left and right margins and stores their sum
 * in the static notchMargin. The detection helpers use reflection on classes loaded by name, a
 * package-manager feature, a system property, or the platform DisplayCutout API on Android P and
 * later, and return false or zeros when anything fails.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

import app.analytics.store.ActivityHolder;

public class NotchCompat {

    /**
     * Total horizontal inset in pixels (left plus right), written only by applyCutoutMargins. It
     * keeps its previous value when no case applies.
     */
    public static int notchMargin = 0;

    /**
     * topLayout must carry FrameLayout.LayoutParams, or the cast throws ClassCastException. A null
     * hideStatusBar throws on unboxing. At 180 degrees the layout is left unchanged.
     */
    public static void applyCutoutPadding(Activity activity, Boolean hideStatusBar, int deviceType, ViewGroup topLayout) {

        if (getScreenRotation(activity) == 0) {// 竖屏
            // Only left, right and top are reset here; bottomMargin keeps its value, and device
            // types outside 0–4 are left untouched.
            if (hideStatusBar && (deviceType == 0 || deviceType == 1 || deviceType == 2 || deviceType == 3 || deviceType == 4)) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
                lp.topMargin = 0;
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                topLayout.setLayoutParams(lp);
            }
        } else if (getScreenRotation(activity) == 90 || getScreenRotation(activity) == 270) {
            applyCutoutMargins(activity, hideStatusBar, deviceType, topLayout);
        }
    }


    /**
     * Does nothing when the status bar is shown or deviceType is outside 0–4. Each case zeroes the
     * top and bottom margins.
     */
    public static void applyCutoutMargins(Activity activity, Boolean hideStatusBar, int deviceType, ViewGroup topLayout) {
        if (hideStatusBar) {
            switch (deviceType) {
                case 0:
                    // Uses the width of the first cutout rectangle: a 100 px wide cutout gives 100
                    // on each side and notchMargin 200. Before Android P, or with no cutout, both
                    // margins are 0.
                    int[] notchSize = getCutoutSize(activity);
                    FrameLayout.LayoutParams huawei = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
                    notchMargin = notchSize[0] *2;
                    huawei.leftMargin = notchSize[0] ;
                    huawei.rightMargin = notchSize[0];
                    huawei.topMargin = 0;
                    huawei.bottomMargin = 0;
                    topLayout.setLayoutParams(huawei);
                    break;
                case 1:
                    FrameLayout.LayoutParams oppo = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
                    // Uses a fixed 32 dp: at density 3.0 that is about 96 px per side and a
                    // notchMargin of 192.
                    int oppoMargin = ActivityHolder.dpToPx(activity, 32.0f);
                    notchMargin = oppoMargin *2;
                    oppo.leftMargin = oppoMargin;
                    oppo.rightMargin = oppoMargin;
                    oppo.topMargin = 0;
                    oppo.bottomMargin = 0;
                    topLayout.setLayoutParams(oppo);
                    break;
                case 2:
                    // Takes the second element of the reflected size array; when the lookup fails
                    // it stays {0, 0}, so the margins become 0.
                    int[] notchMi = getHuaweiNotchSize(activity);
                    FrameLayout.LayoutParams mi = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
                    notchMargin = notchMi[1] *2;
                    mi.leftMargin = notchMi[1];
                    mi.rightMargin = notchMi[1];
                    mi.topMargin = 0;
                    mi.bottomMargin = 0;
                    topLayout.setLayoutParams(mi);
                    break;
                case 3:
                    FrameLayout.LayoutParams vivo = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
                    // A raw 80 pixels, not scaled by screen density.
                    notchMargin =  80*2;
                    vivo.leftMargin =  80;
                    vivo.rightMargin =  80;
                    vivo.topMargin = 0;
                    vivo.bottomMargin = 0;
                    topLayout.setLayoutParams(vivo);
                    break;
                case 4:
                    // Uses the status bar height as the side inset, so the result depends on the
                    // system dimension.
                    int fullNotchDefaultMargin = getStatusBarHeight(activity) ;
                    notchMargin = fullNotchDefaultMargin *2;
                    FrameLayout.LayoutParams hole = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
                    hole.leftMargin = fullNotchDefaultMargin;
                    hole.rightMargin = fullNotchDefaultMargin;
                    hole.topMargin = 0;
                    hole.bottomMargin = 0;
                    topLayout.setLayoutParams(hole);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Calls a static no-argument method on a class loaded by name. For a static method, invoke
     * ignores its receiver argument. Devices without the class print the exception and return
     * false.
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Returns the array from the reflected static call, or {0, 0} when the class or method is
     * missing or the call fails.
     */
    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");

            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Looks up isFeatureSupport(int) by reflection on a class loaded by name; any failure prints
     * and yields false.
     */
    public static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // 0x20: notch in screen
            ret = (boolean) get.invoke(FtFeature, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public static boolean hasOppoNotch(Context context) {
        boolean ret = false;
        try {
            // A plain package-manager feature check needing no reflection; it is false on devices
            // that do not declare the feature.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public static boolean hasXiaomiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");

            // Reads an integer system property through a hidden platform class, defaulting to 0;
            // only the value 1 counts as a notch.
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            ret = (int) get.invoke(SystemProperties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns {width, height} of the first cutout rectangle only. It is {0, 0} before Android P,
     * when the decor view has no root insets yet (for example, before it is attached), or when
     * there are no rectangles.
     */
    public static int[] getCutoutSize(Activity activity) {
        int[] size = {0, 0};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return size;
        }
        WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return size;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null) {
            if (displayCutout.getBoundingRects() != null && displayCutout.getBoundingRects().size() != 0) {
                Rect rect = displayCutout.getBoundingRects().get(0);
                // 挖孔区域的宽度和高度
                size[0] = rect.width();
                size[1] = rect.height();
            }
        }
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // The resource is looked up by name in the "android" package; id 0 means it is absent, and
        // the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Converts a Surface rotation constant into degrees. A null activity or an unrecognised value
     * gives 0, which callers treat as portrait.
     */
    public static int getScreenRotation(Activity activity) {
        int result = 0;
        if (activity == null) {
            return 0;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                result = 0;
                break;
            case Surface.ROTATION_90:
                result = 90;
                break;
            case Surface.ROTATION_180:
                result = 180;
                break;
            case Surface.ROTATION_270:
                result = 270;
                break;
        }
        return result;
    }

    /**
     * True on Android P and later whenever a DisplayCutout exists with a non-null rectangle list,
     * even an empty one. It is false before P or when the root insets are not available yet.
     */
    public static boolean hasDisplayCutout(Activity activity) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return ret;
        }
        WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return ret;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();

        if (displayCutout != null) {
            if (displayCutout.getBoundingRects() != null) {
                ret = true;
            }
        }
        return ret;
    }
}
