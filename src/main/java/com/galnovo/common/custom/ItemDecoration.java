package com.galnovo.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of color between the cells of a list or grid: dividerWidth dp to the right of each cell
 * and dividerHeight dp below it. With setOnlySetItemOffsetsButNoDraw(true) only the space is left
 * and nothing is drawn in it.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int dividerWidth;
    private final int dividerHeight;
    private boolean onlyOffsets;

    public ItemDecoration(Context context, int color, float dividerWidth, float dividerHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        this.dividerWidth = Math.round(dividerWidth * density);
        this.dividerHeight = Math.round(dividerHeight * density);
        paint.setColor(color);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlyOffsets) {
        this.onlyOffsets = onlyOffsets;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, dividerWidth, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (onlyOffsets) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerWidth, child.getBottom() + dividerHeight, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
        }
    }
}
