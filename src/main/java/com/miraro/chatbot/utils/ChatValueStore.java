/*
 * Holds process-wide static maps of named values and sends chat messages to whichever chat screens
 * ActivityHolder currently holds. sendMessage posts a runnable onto the UI thread of the activity,
 * the fragment, or both; getStringValue reads from stringValues.
 */
package com.miraro.chatbot.utils;

import android.text.TextUtils;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.MainActivityRunnable;

import java.util.HashMap;
import java.util.Map;

import chatui.ChatFragment;
import chatui.ChatMessageRunnable;
import app.analytics.store.ActivityHolder;

public class ChatValueStore {
    public static Map<String, Integer> integerValues = new HashMap<>();
    public static Map<String, Integer> integerCache = new HashMap<>();
    public static Map<String, Double> doubleValues = new HashMap<>();
    public static Map<String, String> stringValues = new HashMap<>();


    /**
     * Returns false only when the key or the message is null or empty; otherwise it returns true,
     * even when no screen is registered and nothing is posted.
     */
    public static boolean sendMessage(final String messageKey, String message, String messageType) {
        if (TextUtils.isEmpty(messageKey) || TextUtils.isEmpty(message)) {
            return false;
        }


        //Activity的实例对象
        ChatMainActivity mActivityInstance = ActivityHolder.chatActivity;
        //Fragment的实例对象
        ChatFragment mFragmentInstance = ActivityHolder.chatFragment;

        // The activity and the fragment are handled independently, so when both are registered
        // each receives the message.
        if (mActivityInstance != null || mFragmentInstance != null) {
            if (mActivityInstance != null ) {
                MainActivityRunnable runnable = new MainActivityRunnable(mActivityInstance, message, messageKey, messageType);
                mActivityInstance.runOnUiThread(runnable);
            }

            // A fragment that is not attached returns null from getActivity() and is skipped.
            if (mFragmentInstance != null && mFragmentInstance.getActivity() != null) {
                ChatMessageRunnable runnable = new ChatMessageRunnable(mFragmentInstance, message, messageKey, messageType);
                mFragmentInstance.getActivity().runOnUiThread(runnable);
            }
        }
        return true;
    }

    /**
     * Returns null both for an absent key and for a key mapped to null.
     */
    public static   String getStringValue(String key) {
        if (stringValues.containsKey(key)) {
            return stringValues.get(key);
        }
        return null;
    }


}
