/*
 * Glide bitmap transformation that crops the source to a centred square and draws it as a filled
 * circle, optionally with a border ring just inside its edge. The border width and colour given at
 * construction feed equals, hashCode and the disk cache key, so each border style is cached apart.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleBorderTransform extends BitmapTransformation {
    public float borderWidth;
    public Paint borderPaint;

    public CircleBorderTransform(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setDither(true);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth,
        int outHeight) {
        // The square side is the shorter dimension, centred on the longer one: a 300x200 source
        // gives size 200 and a crop starting at x=50, y=0.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
            (source.getHeight() - size) / 2, size, size);
        // Reuses a pooled bitmap of the square size when one is available.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the cropped square at canvas coordinates, and the circle centred at
        // (radius, radius) fits that square exactly.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP,
            BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (borderWidth != 0) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the bitmap: size 200 and width 4 give radius 98, and the ring
            // spans 96 to 100.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2, borderPaint);
        }
        return result;
    }

    public final String transformId = CircleBorderTransform.class.getName();

    /**
     * Two instances are equal when their border width and colour match. equals, hashCode and the
     * disk key all depend on the class name, the border width and the border colour.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleBorderTransform)) {
            return false;
        }
        CircleBorderTransform other = (CircleBorderTransform) o;
        return Float.compare(borderWidth, other.borderWidth) == 0
            && borderPaint.getColor() == other.borderPaint.getColor();
    }

    @Override
    public int hashCode() {
        // Combines the class name, the width bits and the colour, matching the fields that equals
        // compares.
        int result = transformId.hashCode();
        result = 31 * result + Float.floatToIntBits(borderWidth);
        return 31 * result + borderPaint.getColor();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // For width 4 and opaque white the key text is the class name followed by ".4.0.-1", since
        // the float prints as 4.0 and the colour as a signed int.
        messageDigest.update((transformId + "." + borderWidth + "." + borderPaint.getColor())
            .getBytes(Key.CHARSET));
    }
}
