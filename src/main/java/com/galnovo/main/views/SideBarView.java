/*
 * Shows 27 letter rows whose size comes from the text size. A touch's y picks a row; when the row
 * changes, that letter turns bold and the listener hears it once. setCurrCharacter lets the list
 * push its own current letter back, which only redraws and does not call the listener.
 */
package com.galnovo.main.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The letter index beside the country list: "#" and A to Z; touching a letter reports it, the current one is drawn bold. */
public class SideBarView extends View {
    public interface SelectionListener {
        void onLetterSelected(String letter);
    }

    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SelectionListener listener;
    private String current;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF666666);
    }

    public void setOnTouchingLetterChangedListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setCurrCharacter(String letter) {
        // A null letter or the letter already current is ignored, so no redraw is wasted.
        if (letter != null && !letter.equals(current)) {
            current = letter;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each row is 1.6 times the text height; the wanted size is two rows wide and 27 rows
        // tall, which resolveSize may shrink to fit the parent's limits.
        int rowHeight = (int) (paint.getTextSize() * 1.6f);
        setMeasuredDimension(resolveSize(rowHeight * 2, widthMeasureSpec),
                resolveSize(rowHeight * LETTERS.length, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows are laid out from the actual height, so they stretch or squeeze to whatever height
        // the view got.
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setFakeBoldText(LETTERS[i].equals(current));
            // Each baseline sits a quarter row above the row's bottom; e.g. with 40px rows, "#" is
            // drawn at y 30.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The touch's fraction of the height times 27, cut to an integer; e.g. y 150 on a
            // 540px view gives 7.5, so 7, "G". Indices outside 0 to 26, such as from a drag well
            // below the view, are dropped.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index >= 0 && index < LETTERS.length) {
                String letter = LETTERS[index];
                // Reporting only on a change means a finger moving within one row notifies once.
                if (!letter.equals(current)) {
                    setCurrCharacter(letter);
                    if (listener != null) {
                        listener.onLetterSelected(letter);
                    }
                }
            }
            // Claiming DOWN keeps the MOVE events coming to this view; other actions go to the
            // default handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
