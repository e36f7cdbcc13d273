/*
 * Builds a tappable interest bubble: a colored rounded background behind an image layer and a text
 * label. The image layer is repainted to show either a plain filled circle or a white ring with a
 * check mark. setStateChecked and recover each paint one of those looks into a fresh bitmap and
 * set the isChecked flag, and toggelet chooses between them from that flag. Both paint at the
 * image view's current size, so they only work once the view has been laid out.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.DensityUtil;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class InterestWidget extends FrameLayout {
    /**
     * Kept so recover can repaint the unchecked circle in the same color the background was given.
     */
    private int mColor;
    private ImageView img;
    private TextView tv;
    private boolean isChecked = false;

    public InterestWidget(Context context, int color, int size, String text) {
        super(context);
        init(context, color, size, text);
    }

    public InterestWidget(Context context, AttributeSet attrs, int color, int size, String text) {
        super(context, attrs);
        init(context, color, size, text);
    }

    private void init(Context context, int color, int size, String text) {
        mColor = color;
        View itemView = LayoutInflater.from(context).inflate(LayoutRes.interest_widget_layout, this);
        img = itemView.findViewById(IdRes.interest_widget_bg);
        tv = itemView.findViewById(IdRes.interest_widget_tv);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // A radius of half the size turns a size-by-size view into a circle; integer division
        // drops the odd pixel, e.g. size 91 gives radius 45.
        drawable.setCornerRadius(size / 2);
        img.setBackground(drawable);
        tv.setText(text);
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The filled circle covers any ring and check left by setStateChecked. The bitmap is width by
     * width, so a square view is assumed, and Bitmap.createBitmap throws if the width is still
     * zero.
     */
    public void recover() {
        int width = img.getWidth();
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);//创建一个空白的Bitmap
        Canvas canvas = new Canvas(output);//创建画布
        Paint paint = new Paint();//创建画笔
        paint.setColor(mColor);//画笔设置颜色
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);//画布中画圆
        img.setImageBitmap(output);
        isChecked = false;
    }

    public void setStateChecked() {
        int width = img.getWidth();
        int height = img.getHeight();
        int strokeWidth = DensityUtil.dp(6);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//创建一个空白的Bitmap
        Canvas canvas = new Canvas(output);//创建画布

        //创建圆
        Paint paint = new Paint();//创建画笔
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The radius is pulled in by half the stroke so the ring's outer edge meets the bitmap
        // edge; with width 100 and an 18 px stroke the radius is 50 - 9 = 41, and the ring spans
        // 32 to 50 from the center.
        canvas.drawCircle(width / 2, width / 2, (int) (width / 2 - paint.getStrokeWidth() / 2), paint);

        //绘制勾
        Bitmap src = BitmapFactory.decodeResource(getResources(), DrawableIds2.interest_check_icon);
        // The scale factors bring the decoded icon to 27 by 21 dp whatever its source size.
        float scaleW = ((float) DensityUtil.dp(27) / src.getWidth());//缩放后的宽 / 原始宽
        float scaleH = ((float) DensityUtil.dp(21) / src.getHeight());//缩放后的高 / 原始高
        Matrix matrix = new Matrix();
        matrix.setScale(scaleW, scaleH);// 缩放
        //创建一个新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        Paint bitmapPaint = new Paint();
        // Centers the check horizontally and puts its bottom 14 dp above the bottom edge; if
        // dp(27) is 81 and width is 300, x is 150 - 40 = 110.
        canvas.drawBitmap(resizedBitmap, width / 2 - DensityUtil.dp(27) / 2, img.getHeight() - DensityUtil.dp(14) - DensityUtil.dp(21), bitmapPaint);

        img.setImageBitmap(output);
        isChecked = true;
    }

    /**
     * Chooses from the flag, which the two painters set, so the flag and the drawn look stay in
     * step.
     */
    public void toggelet() {
        if (isChecked()) {
            recover();
        } else {
            setStateChecked();
        }
    }
}
