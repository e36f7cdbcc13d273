package com.miraro.chatbot.utils;

import android.content.Context;

/**
 * Resource ids by type and name.
 */
public class ResourceIdLookup {
    public static int getId(Context context, String type, String name) {
        return ResourceUtil.getResourceId(context, type, name);
    }
}
