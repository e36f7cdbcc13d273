/*
 * Draws a square gauge made of two round-capped stroke arcs that share one bounding rectangle. The
 * background track spans totalSwipeAngle and the progress arc spans curAngle, and both start at
 * startAngle. setProgress animates curAngle from 0 to its target and calls invalidate on each
 * frame, so onDraw repaints the growing progress arc over the track.
 */
package com.galnovo.main.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.common.DensityUtil;

import res.ColorIds;

import compat.ResourceHolder;

public class BananaView extends View {
    private Paint bgPaint = new Paint();
    private Paint progressPaint = new Paint();
    /**
     * bgPaintWidth also sets the rectangle inset in onDraw, so it places both arcs;
     * progressPaintWidth changes only the progress stroke.
     */
    private float bgPaintWidth = DensityUtil.dp(10);
    private float progressPaintWidth = DensityUtil.dp(10);
    private float startAngle;
    private float totalSwipeAngle;
    private float curAngle;
    private ValueAnimator valueAnimator;
    public BananaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // loads ResourceHolder before the color lookup
        Object lock = ResourceHolder.lock;
        initPaint(bgPaint, getContext().getColor(ColorIds.vip_dialog_item_bottom_line_color), bgPaintWidth);
        initPaint(progressPaint, getContext().getColor(ColorIds.color_FE3052), progressPaintWidth);
        // Android measures angles clockwise from three o'clock, so 135 is lower left; onDraw
        // sweeps negatively (counterclockwise) through the bottom at 90 and ends at 45, lower
        // right.
        startAngle = 135;
        totalSwipeAngle = 90;
    }

    private void initPaint(Paint paint, int color, float paintWidth) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half the stroke width keeps the whole
        // track inside the view.
        RectF rectF = new RectF(bgPaintWidth / 2, // left
                bgPaintWidth / 2, // top
                getMeasuredWidth() - (bgPaintWidth / 2),// right
                getMeasuredHeight() - (bgPaintWidth / 2));// bottom
        canvas.drawArc(rectF, startAngle, -totalSwipeAngle, false, bgPaint);
        canvas.drawArc(rectF, startAngle, -curAngle, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored; the view is always dp(128) square.
        setMeasuredDimension(DensityUtil.dp(128), DensityUtil.dp(128));
    }

    public void setProgress(float percent) {
        // percent is a fraction of the track: setProgress(0.5f) animates curAngle from 0 to 45
        // over 1000 ms, and each call starts again from 0.
        valueAnimator = ValueAnimator.ofFloat(0, totalSwipeAngle * percent);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }
}
