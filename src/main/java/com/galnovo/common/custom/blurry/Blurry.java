/*
 * Builds a blur with chained setters, then into() renders it into an ImageView. The bitmap is
 * scaled down by the sampling factor, blurred by a horizontal and then a vertical box pass over
 * its ARGB pixels, and optionally painted over with a colour. Without async() this runs on the
 * caller's thread. With async() it runs on one executor shared by every instance, so blurs queue
 * one after another, and the result is set on the main thread.
 */
package com.galnovo.common.custom.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Blurs a bitmap into an ImageView: scaled down by the sampling factor, box-blurred with the radius,
 * then tinted with the overlay colour. async() does the work off the main thread.
 */
public class Blurry {
    /**
     * A single thread, so asynchronous blurs from all instances run in order, one at a time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context context;
    private int radius = 25;
    private int sampling = 1;
    private int color;
    private boolean async;
    private Bitmap source;

    private Blurry(Context context) {
        this.context = context;
    }

    public static Blurry with(Context context) {
        return new Blurry(context);
    }

    public Blurry radius(int radius) {
        this.radius = radius;
        return this;
    }

    public Blurry sampling(int sampling) {
        // Values below 1 become 1, which keeps the division in blur() from dividing by zero.
        this.sampling = Math.max(1, sampling);
        return this;
    }

    public Blurry color(int color) {
        this.color = color;
        return this;
    }

    public Blurry async() {
        this.async = true;
        return this;
    }

    public Blurry from(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }

    public void into(ImageView target) {
        if (source == null || target == null) {
            return;
        }
        if (!async) {
            // Blurs synchronously on the calling thread.
            target.setImageBitmap(blur());
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Bitmap result = blur();
            // Setting the image goes through the main looper because views must be touched on the
            // UI thread.
            main.post(() -> target.setImageBitmap(result));
        });
    }

    private Bitmap blur() {
        int w = Math.max(1, source.getWidth() / sampling);
        int h = Math.max(1, source.getHeight() / sampling);
        // The copy gives a mutable ARGB_8888 bitmap, so getPixels and setPixels work on four 8-bit
        // channels and the Canvas can draw on it.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius shrinks with the image. Radius 25 at sampling 4 gives 6, and the result is
        // never below 1.
        int r = Math.max(1, radius / sampling);
        boxBlur(pixels, w, h, r, true);
        boxBlur(pixels, w, h, r, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        if (color != 0) {
            // drawColor blends over the pixels, so a colour with alpha acts as a tint. Colour 0 is
            // skipped.
            new Canvas(small).drawColor(color);
        }
        return small;
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] pixels, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Each line is copied out first because the results are written back into pixels, and
        // neighbours must still be read unblurred.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // Near the ends the window is cut short, and n counts only the pixels actually
                // summed. With r 2 at i 0 it spans k 0 to 2, so n is 3.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++, n++) {
                    int p = line[k];
                    // The unsigned shift keeps alpha in the range 0 to 255 instead of going
                    // negative.
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    green += (p >> 8) & 0xFF;
                    blue += p & 0xFF;
                }
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }
}
