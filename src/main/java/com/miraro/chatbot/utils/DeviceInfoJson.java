/*
 * Reads battery, network and build details from the platform and places them in the nested
 * HARDWARE and OTHER JSON objects; the battery helpers take a battery-changed broadcast intent and
 * return display text.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;

import org.json.JSONObject;

/**
 * The device details the help desk sends with init and login.
 */
public class DeviceInfoJson {
    public static String getBatteryLevel(Intent battery) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras (-1) or a zero scale give "". Integer math truncates, so level 45 of
        // scale 200 gives "22%".
        return level < 0 || scale <= 0 ? "" : (level * 100 / scale) + "%";
    }

    public static String getBatteryStatus(Intent battery) {
        switch (battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            case BatteryManager.BATTERY_STATUS_CHARGING: return "Charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING: return "Discharging";
            case BatteryManager.BATTERY_STATUS_FULL: return "Full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return "Not charging";
            // Any status not listed above, including a missing extra, reports "Unknown".
            default: return "Unknown";
        }
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not yet connected all
        // report "NONE".
        if (info == null || !info.isConnected()) return "NONE";
        // Every connected type other than Wi-Fi, such as Ethernet, counts as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * Has the same two groups as buildDeviceInfo but without country code and network type, and
     * returns an object rather than text.
     */
    public static JSONObject getDefaultGameInfo() {
        JSONObject info = new JSONObject();
        try {
            JSONObject hardware = new JSONObject();
            hardware.put("Device_Model", Build.MODEL);
            JSONObject other = new JSONObject();
            other.put("OS_Version", Build.VERSION.RELEASE);
            info.put("HARDWARE", hardware);
            info.put("OTHER", other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /** HARDWARE (Device_Model) and OTHER (OS_Version, Country_Code, Network_Type), as init sends them. */
    public static String buildDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            JSONObject hardware = new JSONObject();
            hardware.put("Device_Model", Build.MODEL);
            JSONObject other = new JSONObject();
            other.put("OS_Version", Build.VERSION.RELEASE);
            // Takes the default locale's country, which is "" when the locale has none.
            other.put("Country_Code", java.util.Locale.getDefault().getCountry());
            other.put("Network_Type", getNetworkType(context));
            info.put("HARDWARE", hardware);
            info.put("OTHER", other);
        } catch (Exception e) {
            // A failed put leaves the object partly filled, and it is still serialised and
            // returned.
            e.printStackTrace();
        }
        return info.toString();
    }
}
