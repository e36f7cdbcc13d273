/*
 * Reads device identity fields from android.os.Build and joins them into one descriptive string.
 */
package im.zego.zegoexpress.utils;

import android.os.Build;

class ZegoDeviceUtil {

    public ZegoDeviceUtil() {}

    //// 获取手机的系统型号
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /// 获取手机的系统版本
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /// 获取手机的品牌
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getSystemSDKVersion() {
        StringBuilder androidApiVersion = new StringBuilder();
        // Converts SDK_INT to its decimal text, for example 33 becomes "33".
        androidApiVersion.append(android.os.Build.VERSION.SDK_INT + "").toString();
        return androidApiVersion.toString();
    }

    public static String getAndroidDeviceInfo() {
        // Produces "model: M  system version:V  brand:B  system sdk version:N  ManuFacturer:F".
        // There are two spaces before each later label and no space after their colons.
        StringBuilder info = new StringBuilder();
        info.append("model: ").append(getSystemModel()).toString();
        info.append("  system version:").append(getSystemVersion()).toString();
        info.append("  brand:").append(getDeviceBrand()).toString();
        info.append("  system sdk version:").append(getSystemSDKVersion()).toString();
        info.append("  ManuFacturer:").append(getManuFacturer()).toString();
        return info.toString();
    }

    public static String getManuFacturer() {
        return android.os.Build.MANUFACTURER;
    }

}
