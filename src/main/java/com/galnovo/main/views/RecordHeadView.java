/*
 * Draws the image cropped to fill the view and clipped to the largest circle that fits inside it,
 * then, when showCircle is set, strokes a ring just inside that circle. The clip path is rebuilt
 * from the current size on each draw, so a resize needs no extra call.
 */
package com.galnovo.main.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A round avatar of the match record strip; the selected one gets a ring around it. */
public class RecordHeadView extends AppCompatImageView {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private boolean showCircle;

    public RecordHeadView(Context context) {
        this(context, null);
    }

    public RecordHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(0xFFFF4D7E);
        // Ring width is 2dp converted to pixels by screen density; at density 3 it is 6px.
        ring.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setshowCircle(boolean showCircle) {
        this.showCircle = showCircle;
        // Redraws at once so the ring appears or disappears without waiting for another layout.
        invalidate();
    }

    public boolean isShowCircle() {
        return showCircle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side; e.g. a 100x80 view gives centre (50, 40) and r 40.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        // Save and restore keep the clip to the image, so the ring is drawn on the unclipped
        // canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (showCircle) {
            // The ring is inset by half its width so the stroke's outer edge lands on r and is not
            // cut off at the view's edge.
            canvas.drawCircle(cx, cy, r - ring.getStrokeWidth() / 2, ring);
        }
    }
}
