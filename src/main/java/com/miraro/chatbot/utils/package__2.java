package com.miraro.chatbot.utils;

import android.content.Context;

/**
 * Resource ids by type and name.
 */
public class package__2 {
    public static int if__4(Context context, String type, String name) {
        return ResourceUtil.getResourceId(context, type, name);
    }
}
