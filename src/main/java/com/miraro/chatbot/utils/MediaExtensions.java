/*
 * Lowercase, dot-free file extensions grouped as image and video types.
 */
package com.miraro.chatbot.utils;

public class MediaExtensions {
    public static final String[] imageExtensions = {"png", "jpg", "jpeg", "gif"};
    public static final String[] videoExtensions = {"mp4", "3gp"};
}
