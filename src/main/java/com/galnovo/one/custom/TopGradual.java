/*
 * Fades the top 100 pixels of a RecyclerView to transparent. onDraw opens an offscreen layer the
 * size of the list before the items draw. onDrawOver runs after the items, masks the top strip of
 * that layer and composites it back. The two calls share layerId, so they must come in that order
 * on the same canvas.
 */
package com.galnovo.one.custom;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import androidx.recyclerview.widget.RecyclerView;

/** Fades the top edge of a list (the call screen's message list) out to transparent. */
public class TopGradual extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int layerId;
    private LinearGradient gradient;

    public TopGradual() {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        layerId = c.saveLayer(0f, 0f, parent.getWidth(), parent.getHeight(), null);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (gradient == null) {
            // Alpha rises from 0 at y 0 to full at y 100, and DST_IN keeps only that alpha. A row
            // at y 50 keeps about half its opacity, and anything below y 100 is untouched.
            gradient = new LinearGradient(0f, 0f, 0f, 100f, 0x00000000, 0xFF000000, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
        c.drawRect(0f, 0f, parent.getWidth(), 100f, paint);
        c.restoreToCount(layerId);
    }
}
