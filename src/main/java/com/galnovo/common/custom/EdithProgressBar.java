package com.galnovo.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to progress / max, with an optional text (a countdown, say) that a
 * {@link EdithProgressBarTextGenerator} makes from the current values.
 */
public class EdithProgressBar extends View {

    public interface EdithProgressBarTextGenerator {
        String generateText(EdithProgressBar bar, int current, int max);
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private EdithProgressBarTextGenerator textGenerator;

    public EdithProgressBar(Context context) {
        this(context, null);
    }

    public EdithProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0x33FFFFFF);
        fill.setColor(0xFFFF4D7E);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxValue(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getMaxValue() {
        return max;
    }

    /** Sets the progress, kept within 0..max; the bar is redrawn at once (there is no animation). */
    public void setProgress(int progress, boolean animate) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setEdithProgressBarTextGenerator(EdithProgressBarTextGenerator generator) {
        textGenerator = generator;
        invalidate();
    }

    /** The text shown on the bar now, or null when there is no generator. */
    public String getText() {
        return textGenerator == null ? null : textGenerator.generateText(this, progress, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, track);
        canvas.drawRoundRect(0, 0, getWidth() * (progress / (float) max), getHeight(), radius, radius, fill);
        String label = getText();
        if (label != null) {
            canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
        }
    }
}
