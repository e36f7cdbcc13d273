package com.alibaba.android.arouter.launcher;

/**
 * Not part of ARouter: a hook in its package. ARouter.init looks up its interceptor service right
 * after it scans the APK for route classes; that scan finds nothing under Robolectric, so AppRoutes
 * adds the routes afterwards and runs this lookup again.
 */
public final class ARouterAfterInit {
    public static void run() {
        _ARouter.afterInit();
    }
}
