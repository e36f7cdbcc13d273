/*
 * Decorates a RecyclerView so the item at adapter position 0 gets a stroke above and below it, and
 * the item at position 1 gets one above it. getItemOffsets reserves 1dp above both items and 7dp
 * below the first. onDraw draws the strokes into those gaps. Both methods key on the adapter
 * position, so the space and the lines go to the same items.
 */
package com.galnovo.main.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DensityUtil;

/**
 * Draws strokes above and below adapter position 0 and above position 1, where item offsets
 * reserve space for them.
 */
public class MainMessageDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();

    /**
     * Stroke width in pixels. Each line is shifted half of it away from the child, so the stroke
     * sits just outside the child's edge.
     */
    private final int paintWidth;

    public  MainMessageDecoration(int paintWidth, int color) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(paintWidth));

        this.paintWidth = DensityUtil.dp2px(paintWidth);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A view being removed may report RecyclerView.NO_POSITION (-1), which matches neither
        // branch and so gets no offset.
        int postion = parent.getChildAdapterPosition(view);
        if (postion == 0) {
            outRect.top = DensityUtil.dp2px(1);
            outRect.bottom = DensityUtil.dp2px(7);
        } else if (postion == 1) {
            outRect.top = DensityUtil.dp2px(1);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int chileCount = parent.getChildCount();
        // Keyed on the adapter position, the same one used for offsets: of the first two attached
        // children, only positions 0 and 1 get strokes.
        int drawQuantity = Math.min(chileCount, 2);
        for (int i = 0; i < drawQuantity; ++i) {
            View childView = parent.getChildAt(i);
            int postion = parent.getChildAdapterPosition(childView);
            if (postion == 0) {
                // With a 4px stroke the line is centred at top - 2, so it covers top - 4 to top.
                c.drawLine(0, childView.getTop() - paintWidth / 2f , childView.getWidth(), childView.getTop() - paintWidth / 2f, paint);
                c.drawLine(0, childView.getBottom() + paintWidth / 2f , childView.getWidth(), childView.getBottom() + paintWidth / 2f, paint);
            } else if (postion == 1) {
                c.drawLine(0, childView.getTop() - paintWidth / 2f , childView.getWidth(), childView.getTop() - paintWidth / 2f, paint);
            }
        }
    }
}
