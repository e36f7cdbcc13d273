package com.galnovo.main.guide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import v1.Resource;

import b2.BaseTransform;

import app.image.CircleBorderTransform;

import s1.CacheKeys;

public class RectCornerTransform extends BaseTransform {
    private final String ID = getClass().getName();
    @Override
    public Bitmap transform(@NonNull Resource resource, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return null;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key is the class name alone, so every instance shares one cache entry.
        messageDigest.update(ID.getBytes(CacheKeys.CHARSET));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CircleBorderTransform;
    }

    @Override
    public int hashCode() {
        // Every instance hashes alike, since the hash comes from the class name.
        return ID.hashCode();
    }
}
