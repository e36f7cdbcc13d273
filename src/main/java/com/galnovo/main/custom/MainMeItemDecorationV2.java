/*
 * Gives the same position-based spacing and outlines as MainMeItemDecoration, but reads two colors
 * from ColorIds through the given Context and takes a length value that picks one of three
 * layouts. With length 9 the rows group as 0, 1–2, 3–5 and then single rows. With length 8 they
 * group as 0, 1–2, 3–4 and then single rows. Any other length uses the 0, 1–2, then single-row
 * layout. Inside a group rows are dp(1) apart and joined by split lines; groups are dp(7) apart,
 * the first row of a group draws a full line above and the last a full line below. getItemOffsets
 * and onDraw hold matching tables, so changing a grouping means editing both.
 */
package com.galnovo.main.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DensityUtil;

import res.ColorIds;

public class MainMeItemDecorationV2 extends RecyclerView.ItemDecoration {
    private Paint paint;
    private Paint spectialPaint;
    private Paint transparentPaint;
    private int paintWidth;
    private int length;
    /**
     * length only selects the layout; neither method compares it with the adapter's item count.
     */
    public MainMeItemDecorationV2(Context context,int paintWidth,int bgColor,int length) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp(paintWidth));

        spectialPaint = new Paint();
        spectialPaint.setAntiAlias(true);
        // These colors come from resources, and the context is not stored, so it is only needed
        // while constructing.
        spectialPaint.setColor(context.getColor(ColorIds.color_2C2D2E));
        spectialPaint.setStyle(Paint.Style.STROKE);
        spectialPaint.setStrokeWidth(DensityUtil.dp(paintWidth));

        transparentPaint = new Paint();
        transparentPaint.setAntiAlias(true);
        transparentPaint.setColor(context.getColor(ColorIds.color_1f2021));
        transparentPaint.setStyle(Paint.Style.STROKE);
        transparentPaint.setStrokeWidth(DensityUtil.dp(paintWidth));
        // Kept after DensityUtil.dp, so onDraw offsets each line by half the stroke it is drawn
        // with.
        this.paintWidth = DensityUtil.dp(paintWidth);
        this.length = length;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes outRect first, so sides a case leaves unset get no offset.
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // The generic table runs only when length is neither 8 nor 9, so exactly one switch writes
        // outRect for each call.
        if(length!=9&&length!=8) {
            switch (pos) {
                case 0:
                    outRect.bottom = DensityUtil.dp(7);
                    break;
                case 1:
                    outRect.top = DensityUtil.dp(1);
                    outRect.bottom = DensityUtil.dp(1);
                    break;
                case 2:
                    outRect.bottom = DensityUtil.dp(7);
                    break;
                default:
                    outRect.top = DensityUtil.dp(1);
                    outRect.bottom = DensityUtil.dp(7);
            }
        }
        // With length 9, rows 3 to 5 form a group: row 3 gets top dp(1), rows 3 and 4 get bottom
        // dp(1), and row 5 closes it with bottom dp(7). The inner gaps are therefore dp(1), and
        // the gap before row 6 is dp(7) plus that row's dp(1) top.
        if(length==9){
            switch (pos) {
                case 0:
                    outRect.bottom = DensityUtil.dp(7);
                    break;
                case 1:
                    outRect.top = DensityUtil.dp(1);
                    outRect.bottom = DensityUtil.dp(1);
                    break;
                case 2:
                    outRect.bottom = DensityUtil.dp(7);
                    break;
                case 3:
                    outRect.top = DensityUtil.dp(1);
                    outRect.bottom = DensityUtil.dp(1);
                    break;
                case 4:
                    outRect.bottom = DensityUtil.dp(1);
                    break;
                case 5:
                    outRect.bottom = DensityUtil.dp(7);
                    break;
                    default:
                        outRect.top = DensityUtil.dp(1);
                        outRect.bottom = DensityUtil.dp(7);
            }
        }else if(length==8){
            // With length 8 the third group is just rows 3 and 4, and row 4 closes it with bottom
            // dp(7).
            switch (pos) {
                case 0:
                    outRect.bottom = DensityUtil.dp(7);
                    break;
                case 1:
                    outRect.top = DensityUtil.dp(1);
                    outRect.bottom = DensityUtil.dp(1);
                    break;
                case 2:
                    outRect.bottom = DensityUtil.dp(7);
                    break;
                case 3:
                    outRect.top = DensityUtil.dp(1);
                    outRect.bottom = DensityUtil.dp(1);
                    break;
                case 4:
                    outRect.bottom = DensityUtil.dp(7);
                    break;
                default:
                    outRect.top = DensityUtil.dp(1);
                    outRect.bottom = DensityUtil.dp(7);
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int cCount=parent.getChildCount();
        // Only attached children are visited, so rows scrolled off screen get their lines once
        // they are laid out again.
        for(int j=0;j<cCount;j++){
            View cv=parent.getChildAt(j);
            int i=parent.getChildAdapterPosition(cv);
            // The generic drawing is skipped for lengths 8 and 9 and for position 0, so no divider is
            // drawn twice.
            if(length==9||length==8||i==0){

            }else {
                if (i == 1) {
                    c.drawLine(0, cv.getTop() - paintWidth / 2f, cv.getWidth(), cv.getTop() - paintWidth / 2f, paint);   //上
                    // The boundary below row 1 is two segments meeting at x = dp(24):
                    // transparentPaint from 0 and spectialPaint out to the row's width.
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, transparentPaint);
                    c.drawLine(DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, spectialPaint);
                } else if (i == 2) {
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, paint);
                } else {
                    c.drawLine(0, cv.getTop() - paintWidth / 2f, cv.getWidth(), cv.getTop() - paintWidth / 2f, paint);   //上
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, paint);   //下
                }
            }
            if(length==9){
                if(i==0){
                    // no divider for the first item
                }else if(i==1){
                    c.drawLine(0, cv.getTop() - paintWidth / 2f, cv.getWidth(), cv.getTop() - paintWidth / 2f, paint);   //上
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, transparentPaint);
                    c.drawLine(DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, spectialPaint);
                }else if(i==2){
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, paint);
                }else if(i==3){
                    c.drawLine(0, cv.getTop() - paintWidth / 2f, cv.getWidth(), cv.getTop() - paintWidth / 2f, paint);   //上
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, transparentPaint);
                    c.drawLine(DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, spectialPaint);
                }else if(i==4){
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, transparentPaint);
                    c.drawLine(DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, spectialPaint);
                }else if(i==5){
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, paint);
                }else{
                    c.drawLine(0,cv.getTop() - paintWidth / 2f,cv.getWidth(),cv.getTop() - paintWidth / 2f,paint);   //上
                    c.drawLine(0,cv.getBottom() + paintWidth / 2f,cv.getWidth(),cv.getBottom() + paintWidth / 2f,paint);   //下
                }
            }else if(length==8){
                if(i==0) {
                    // no divider for the first item
                }else if(i==1){
                    c.drawLine(0, cv.getTop() - paintWidth / 2f, cv.getWidth(), cv.getTop() - paintWidth / 2f, paint);   //上
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, transparentPaint);
                    c.drawLine(DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, spectialPaint);
                }else if(i==2){
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, paint);
                }else if(i==3){
                    c.drawLine(0, cv.getTop() - paintWidth / 2f, cv.getWidth(), cv.getTop() - paintWidth / 2f, paint);   //上
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, transparentPaint);
                    c.drawLine(DensityUtil.dp(24), cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, spectialPaint);
                }else if(i==4){
                    c.drawLine(0, cv.getBottom() + paintWidth / 2f, cv.getWidth(), cv.getBottom() + paintWidth / 2f, paint);
                }else{
                    c.drawLine(0,cv.getTop() - paintWidth / 2f,cv.getWidth(),cv.getTop() - paintWidth / 2f,paint);   //上
                    c.drawLine(0,cv.getBottom() + paintWidth / 2f,cv.getWidth(),cv.getBottom() + paintWidth / 2f,paint);   //下
                }
            }

        }
    }
}
