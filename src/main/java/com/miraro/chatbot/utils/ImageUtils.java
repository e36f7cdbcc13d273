/*
 * Classifies a path or URL as image or video by its extension, recognises http(s) URLs, converts
 * byte counts and draws a bitmap with rounded corners.
 */
package com.miraro.chatbot.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Locale;

/**
 * File-type checks and bitmap helpers of the chat messages.
 */
public class ImageUtils {
    /**
     * Drops any query string, then takes what follows the last dot in lowercase, so "clip.MP4?t=1"
     * gives "mp4"; a null path or one with no dot gives "", which matches no type.
     */
    private static String ext(String path) {
        if (path == null) return "";
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        int dot = p.lastIndexOf('.');
        return dot < 0 ? "" : p.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImageFile(String path) {
        switch (ext(path)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return true;
            default:
                return false;
        }
    }

    public static boolean isVideoFile(String path) {
        switch (ext(path)) {
            case "mp4": case "3gp": case "mov": case "avi": case "mkv": case "webm":
                return true;
            default:
                return false;
        }
    }

    public static boolean isHttpUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static long bytesToMegabytes(long bytes) {
        // Returns whole mebibytes, truncated, so 1,572,864 bytes gives 1.
        return bytes / (1024 * 1024);
    }

    public static Bitmap createRoundedBitmap(Bitmap source, int width, int height, int radius) {
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // ARGB_8888 leaves the corners outside the rounded rectangle transparent; the scaled image
        // paints the inside through a clamped shader, and the corner radius is in pixels.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return out;
    }
}
