/*
 * Glide BitmapTransformation whose identity rests on the class name alone. The disk cache key is
 * built from the name's bytes, equals accepts any instance of the class, and hashCode is the
 * name's hash. So Glide's caches treat all instances as one transformation.
 */
package com.galnovo.main.guide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.Key;

public class RectCornerTransform extends BitmapTransformation {
    private final String ID = getClass().getName();
    @Override
    public Bitmap transform(@NonNull BitmapPool resource, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return null;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RectCornerTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
