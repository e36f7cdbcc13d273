package com.miraro.chatbot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image under upload: while {@link #title} is set, it is drawn over a dimmed copy of the image.
 */
public class ProcessImageView extends ImageView {
    public String title;
    /** The kind of the message shown ("2": a video, drawn with a play mark). */
    public String imgFlag;
    /** "2" once the thumbnail is in place. */
    public String status;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProcessImageView(Context context) {
        super(context);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ("2".equals(imgFlag) && "2".equals(status)) {
            paint.setColor(Color.WHITE);
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(getWidth(), getHeight()) / 8f;
            android.graphics.Path play = new android.graphics.Path();
            play.moveTo(cx - r, cy - r);
            play.lineTo(cx + r, cy);
            play.lineTo(cx - r, cy + r);
            play.close();
            canvas.drawPath(play, paint);
        }
        if (title == null || title.isEmpty()) {
            return;
        }
        paint.setColor(0x88000000);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getHeight() / 6f + 1);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, getWidth() / 2f, getHeight() / 2f, paint);
    }
}
