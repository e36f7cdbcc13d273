/*
 * Draws a filled, anti-aliased triangle across its full measured bounds, pointing left, right or
 * down as chosen by the direction attribute. init reads the attribute and builds the paint and the
 * path once. onDraw resets and refills the path on each draw from the current size.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import compat.ResourceHolder;

import app.res3.ColorIds;
import app.res3.StyleableAttrs;

public class TristaleView extends View {

    private String direction;
    private Paint paint;
    private int height;
    private int width;
    private Path path;

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.TristaleView);
        direction = typedArray.getString(StyleableAttrs.TristaleView_TristaleView_direction);
        paint = new Paint();
        paint.setAntiAlias(true); //设置抗锯齿
        Object sharedObject = ResourceHolder.instance;
        paint.setColor(getContext().getColor(ColorIds.color_FE3052));
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        typedArray.recycle();
    }

    public TristaleView(Context context) {
        this(context, null);
    }

    public TristaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TristaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read again on every draw, so the triangle follows the latest measurement.
        height = getMeasuredHeight();
        width  = getMeasuredWidth();
        path.reset();
        // Drawing needs the direction attribute to be set; a value other than left, right or
        // bottom leaves the path empty, so nothing is painted.
        if(direction.equals("left")){
            // 创建三角形
            path.moveTo(width, 0);
            path.lineTo(width, height);
            path.lineTo(0, height/2);
        }else if(direction.equals("right")){
            // 创建三角形
            path.moveTo(width, height/2);
            path.lineTo(0, height);
            path.lineTo(0, 0);
        }else if(direction.equals("bottom")){
            // The base runs along the top edge and the apex sits at the bottom center.
            path.moveTo(width, 0);
            path.lineTo(width/2, height);
            path.lineTo(0, 0);

        }
        path.close();
        canvas.drawPath(path, paint);
    }

}
