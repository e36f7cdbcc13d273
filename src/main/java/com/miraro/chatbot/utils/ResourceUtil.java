/*
 * Looks up Android resource ids by name and switches the locale of a context's Resources.
 * getResourceId caches the first Resources and package name it sees in static fields. On that
 * first call only, it sets the cached locale from the chat session language, and every later call
 * reuses the cache whatever context is passed. getDrawableId and getLayoutId bypass the cache and
 * use the given context directly.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

import app.daltelio.session.ChatSession;

public final class ResourceUtil {

    public static Resources resources;
    public static String packageName;

    /**
     * Copies the current configuration, sets the parsed locale and applies it with null display
     * metrics; a context whose getResources returns null is left unchanged.
     */
    public static void setLocale(Context context, String localeStr) {
        Resources currentRes = context.getResources();
        if (currentRes != null) {
            Configuration configuration = new Configuration(currentRes.getConfiguration());
            configuration.locale = parseLocale(localeStr);
            Configuration configuration1 = new Configuration(currentRes.getConfiguration());
            configuration1.locale = configuration.locale;
            currentRes.updateConfiguration(configuration1, null);
        }
    }

    public static int getDrawableId(final Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getLayoutId(final Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getResourceId(final Context context, String resType, String resName) {
        int resId = 0;
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        // Filled only once. The locale change below mutates the cached configuration object in
        // place. Any failure there is only printed, so the lookup still proceeds.
        if (resources == null) {
            resources = context.getResources();
            try {
                final Configuration configuration = resources.getConfiguration();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                configuration.locale = parseLocale(ActivityHelper.getChatLanguage(ChatSession.getDefault().getLanguage()));
                resources.updateConfiguration(configuration, metrics);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        try {
            // getIdentifier returns 0 for an unknown name, so a result of 0 means not found.
            resId = resources.getIdentifier(resName, resType, packageName);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static Locale parseLocale(String localeStr) {
        Locale locale;
        // Example: "zh_CN" gives language zh and country CN, while "en" gives language en alone.
        // Any part after a second underscore is ignored.
        if (localeStr.contains("_")) {
            String[] arr = localeStr.split("_");
            locale = new Locale(arr[0], arr[1]);
        } else {
            locale = new Locale(localeStr);
        }
        return locale;
    }
}
