/*
 * Spaces and outlines the rows of a RecyclerView by adapter position. getItemOffsets leaves dp(7)
 * gaps between groups and dp(1) gaps inside them, and onDraw strokes horizontal lines into those
 * gaps. Row 0 stands alone with no lines, and rows 1 and 2 form a pair joined by a split line.
 * Each later row is boxed by full lines above and below. The three paints share one stroke width,
 * and the split line draws its first dp(24) with transparentPaint and the rest with spectialPaint.
 */
package com.galnovo.main.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DensityUtil;

public class MainMeItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint = new Paint();
    private Paint spectialPaint;
    private Paint transparentPaint;
    private int paintWidth;
    /**
     * paintWidth arrives before DensityUtil.dp is applied; the field keeps the DensityUtil.dp
     * result, which onDraw uses to place lines.
     */
    public MainMeItemDecoration(int paintWidth,int bgColor) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp(paintWidth));

        spectialPaint = new Paint();
        spectialPaint.setAntiAlias(true);
        spectialPaint.setColor(0xff2C2D2E);
        spectialPaint.setStyle(Paint.Style.STROKE);
        spectialPaint.setStrokeWidth(DensityUtil.dp(paintWidth));

        transparentPaint = new Paint();
        transparentPaint.setAntiAlias(true);
        transparentPaint.setColor(0xff1f2021);
        transparentPaint.setStyle(Paint.Style.STROKE);
        transparentPaint.setStrokeWidth(DensityUtil.dp(paintWidth));
        this.paintWidth = DensityUtil.dp(paintWidth);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call sets outRect to zero first, so any side a case leaves untouched has no
        // offset.
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Any position not listed takes the default, including RecyclerView.NO_POSITION (-1) for a
        // view no longer in the adapter.
        switch (pos) {
            case 0:
                outRect.bottom=DensityUtil.dp(7);
                break;
            case 1:
                outRect.top=DensityUtil.dp(1);
                outRect.bottom=DensityUtil.dp(1);
                break;
            case 2:
                outRect.bottom=DensityUtil.dp(7);
                break;
                default:
                    outRect.top=DensityUtil.dp(1);
                    outRect.bottom=DensityUtil.dp(7);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.LayoutManager layoutManager=parent.getLayoutManager();
        int cCount=parent.getChildCount();
        // The drawing pattern is keyed on the adapter position, the same one used for offsets.
        for(int i=0;i<cCount;i++){
            View cv=parent.getChildAt(i);
    //可以先不管这个获取的值，总之，一顿padding + margin一顿操作，所有的偏移值加上之后，就是你的child绘制的矩形
            int tdecoratedHeight = layoutManager.getTopDecorationHeight(cv);
            int bdecoratedHeight = layoutManager.getBottomDecorationHeight(cv);
            int pos = parent.getChildAdapterPosition(cv);
            // Row 0 draws nothing, matching its offsets: its dp(7) bottom gap stays empty.
            if(pos!=0){
                if(pos==1){
                    // Each line sits half a stroke outside the child, so the stroke fills the band
                    // just above its top or just below its bottom: with a stroke width of 2 and
                    // top 100 the line is centred at 99 and covers 98 to 100.
                    c.drawLine(0,cv.getTop() - paintWidth / 2f,cv.getWidth(),cv.getTop() - paintWidth / 2f,paint);   //上
                    // The boundary between rows 1 and 2 is two segments that meet at x = dp(24).
                    c.drawLine(0,cv.getBottom() + paintWidth / 2f,DensityUtil.dp(24),cv.getBottom() + paintWidth / 2f,transparentPaint);
                    c.drawLine(DensityUtil.dp(24),cv.getBottom() + paintWidth / 2f,cv.getWidth(),cv.getBottom() + paintWidth / 2f,spectialPaint);
                } else if(pos==2){
                    c.drawLine(0,cv.getBottom() + paintWidth / 2f,cv.getWidth(),cv.getBottom() + paintWidth / 2f,paint);
                } else{
                    // Rows past 2 each get a full line on both sides, matching their top dp(1) and
                    // bottom dp(7) offsets.
                    c.drawLine(0,cv.getTop() - paintWidth / 2f,cv.getWidth(),cv.getTop() - paintWidth / 2f,paint);   //上
                    c.drawLine(0,cv.getBottom() + paintWidth / 2f,cv.getWidth(),cv.getBottom() + paintWidth / 2f,paint);   //下
                }
            }
        }

    }
}
