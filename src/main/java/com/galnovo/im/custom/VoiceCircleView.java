package com.galnovo.im.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round voice/keyboard switch of the chat input: a microphone while curState is false (tap to
 * record), three key rows while true (tap to go back to typing); bright when selected.
 */
public class VoiceCircleView extends View {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean curState;

    public VoiceCircleView(Context context) {
        this(context, null);
    }

    public VoiceCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mark.setColor(0xFFFFFFFF);
        mark.setStrokeCap(Paint.Cap.ROUND);
        mark.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public boolean getCurState() {
        return curState;
    }

    public void setCurState(boolean state) {
        curState = state;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        circle.setColor(isSelected() ? 0xFFFF4D7E : 0xFFCCCCCC);
        canvas.drawCircle(cx, cy, r, circle);
        if (curState) {
            for (int row = -1; row <= 1; row++) {
                canvas.drawLine(cx - r / 2, cy + row * r / 4, cx + r / 2, cy + row * r / 4, mark);
            }
        } else {
            canvas.drawRoundRect(cx - r / 6, cy - r / 2, cx + r / 6, cy + r / 8, r / 6, r / 6, mark);
            canvas.drawLine(cx, cy + r / 8, cx, cy + r / 2, mark);
        }
    }
}
