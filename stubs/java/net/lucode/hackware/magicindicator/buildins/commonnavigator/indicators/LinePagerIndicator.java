// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a line drawn under the selected tab,
// as wide as the tab (MODE_MATCH_EDGE), its text (MODE_WRAP_CONTENT) or lineWidth (MODE_EXACTLY).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float xOffset;
    private float yOffset;
    private List<Integer> colors = new ArrayList<>();
    private List<Rect> bounds = new ArrayList<>();
    private int selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Any int is kept; the library throws IllegalArgumentException for a mode not among the three.
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        bounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn only at the selected tab; unlike the library, the line neither slides nor changes
        // colour while a page scrolls.
        if (selected < 0 || selected >= bounds.size()) return;
        Rect r = bounds.get(selected);
        float left, right;
        if (mode == MODE_EXACTLY) {
            left = r.centerX() - lineWidth / 2;
            right = r.centerX() + lineWidth / 2;
        } else {
            left = r.left + xOffset;
            right = r.right - xOffset;
        }
        float bottom = getHeight() - yOffset;
        if (!colors.isEmpty()) paint.setColor(colors.get(selected % colors.size()));
        canvas.drawRoundRect(new RectF(left, bottom - lineHeight, right, bottom), roundRadius, roundRadius, paint);
    }
}
