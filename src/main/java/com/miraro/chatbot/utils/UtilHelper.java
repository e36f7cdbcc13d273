package com.miraro.chatbot.utils;

import java.util.Locale;

/**
 * Language codes as the help-desk server names them.
 */
public class UtilHelper {
    /**
     * "zh_TW"/"zh_HK" give "zh_TW", other Chinese "zh_CN", Indonesian "id", Hebrew "he";
     * everything else its language part, e.g. "en_US" gives "en".
     */
    public static String getServerLanguage(String locale) {
        if (locale == null || locale.trim().isEmpty()) {
            return "en";
        }
        String s = locale.trim().replace('-', '_');
        String lang = s.split("_")[0].toLowerCase(Locale.ROOT);
        String rest = s.length() > lang.length() ? s.substring(lang.length() + 1).toUpperCase(Locale.ROOT) : "";
        switch (lang) {
            case "zh":
                return rest.contains("TW") || rest.contains("HK") || rest.contains("HANT") ? "zh_TW" : "zh_CN";
            case "in":
                return "id";
            case "iw":
                return "he";
            default:
                return lang;
        }
    }
}
