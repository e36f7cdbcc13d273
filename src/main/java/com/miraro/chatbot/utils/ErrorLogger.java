/*
 * Logs an error through android.util.Log.e and keeps a newest-first history of recent errors in
 * the shared static list. Each entry is a map holding the message, the tag and level 6, which is
 * the value of Log.ERROR.
 */
package com.miraro.chatbot.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class ErrorLogger {
    public static LinkedList<HashMap> logHistory = new LinkedList<>();

    public static class InstanceHolder {
        public static final ErrorLogger INSTANCE = new ErrorLogger();
    }

    private ErrorLogger() {
    }



    public static int logError(String tag, String msg) {
        HashMap<String,Object> logData = new HashMap<>();
        logData.put("message", msg);
        int level = 6;
        logData.put("level", level);
        logData.put("tag", tag);

        synchronized (logHistory) {
            int queuedSize = logHistory.size();
            int maxSize = 100;
            // Trimming happens before the insert, so with 101 entries one is dropped and one
            // added, and the list never grows past 101.
            if (queuedSize > maxSize) {
                try {
                    logHistory.removeLast();
                } catch (NoSuchElementException e) {
                }
            }
            logHistory.addFirst(logData);
        }

        return Log.e(tag, msg);
    }

}
