/*
 * Glide BitmapTransformation that draws the image into a bitmap of exactly outWidth by outHeight,
 * with 8dp rounded corners. Its identity comes from the class name: the disk cache key, equals and
 * hashCode are the same for every instance, so cached results are shared across all of them.
 */
package com.galnovo.main.guide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import app.common.DensityUtil;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.Key;

public class RoundConerTransform extends BitmapTransformation {
    private  final String ID = getClass().getName();
    private Paint paint;
    @Override
    public Bitmap transform(@NonNull BitmapPool resource, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A fresh Paint is made on each call, so one call's shader never reaches another call's
        // drawing.
        paint = new Paint();
        paint.setAntiAlias(true);
        // Crops from the top-left corner, limited to the source size when the source is smaller
        // than outWidth by outHeight.
        Bitmap bitmap = Bitmap.createBitmap(toTransform, 0, 0, Math.min(outWidth, toTransform.getWidth()), Math.min(outHeight, toTransform.getHeight()));
        // The output always has the requested size. When the crop is smaller, CLAMP repeats its
        // edge pixels: a 100x100 source drawn at 200x150 fills x from 100 to 200 with copies of
        // the last column.
        Bitmap transformBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(transformBitmap);
        // The same 8dp radius on both axes gives circular corners on the full output rectangle.
        canvas.drawRoundRect(new RectF(0,0,outWidth,outHeight),DensityUtil.dp2px(8),DensityUtil.dp2px(8),paint);
        return transformBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RoundConerTransform;
    }
    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
