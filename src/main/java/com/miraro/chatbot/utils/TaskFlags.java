package com.miraro.chatbot.utils;

/**
 * Set while the FAQ files are being downloaded.
 */
public class TaskFlags {
    public static boolean downloading;
}
