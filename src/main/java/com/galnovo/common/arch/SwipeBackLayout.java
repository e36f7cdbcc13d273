package com.galnovo.common.arch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Wraps a screen's content so that a drag from the left edge slides it away: the callbacks hear
 * the start, the progress and the end; dropping it past half the width reports state 1 (the
 * screen closes), otherwise the content slides back and state 0 is reported.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int MOVE_VIEW_AUTO = 0;

    public interface EdgeListener {
        boolean canStartSwipe(SwipeBackLayout layout, int pointerIndex, int downX);

        boolean isEdgeTouch(SwipeBackLayout layout, float x, float y, int status);
    }

    public interface SwipeCallback {
        void onSwipeStateChanged(int edge, float state);

        void onSwipeScrolled(int edgeFlag, int moveEdge, float scrollPercent);

        void onSwipeBackBegin(int edgeFlag, int moveEdge);

        void onSwipeBackEnd();
    }

    public List<SwipeCallback> swipeCallbacks;
    private final int edgeFlag;
    private final int moveMode;
    private final EdgeListener edgeListener;
    private View content;
    private float downX;
    private float downY;
    private boolean edgeDown;
    private boolean dragging;

    public SwipeBackLayout(Context context, int edgeFlag, int moveMode, EdgeListener edgeListener) {
        super(context);
        this.edgeFlag = edgeFlag;
        this.moveMode = moveMode;
        this.edgeListener = edgeListener;
    }

    public static SwipeBackLayout attach(View view, int edgeFlag, int moveMode, EdgeListener edgeListener) {
        SwipeBackLayout layout = new SwipeBackLayout(view.getContext(), edgeFlag, moveMode, edgeListener);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        layout.content = view;
        layout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /** Shifts the screen drawn beneath by offset pixels. */
    public static void moveBackground(SwipeBackgroundView background, int moveEdge, int offset) {
        if (background == null) return;
        background.offset = offset;
        background.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                edgeDown = edgeListener != null && edgeListener.isEdgeTouch(this, downX, downY, edgeFlag)
                        && edgeListener.canStartSwipe(this, 0, (int) downX);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (edgeDown && ev.getX() - downX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) return edgeDown;
            if (edgeDown && ev.getActionMasked() == MotionEvent.ACTION_MOVE) startDrag();
            else return false;
        }
        float dx = Math.max(0, ev.getX() - downX);
        float percent = getWidth() == 0 ? 0 : Math.min(1f, dx / getWidth());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                if (swipeCallbacks != null) for (SwipeCallback c : swipeCallbacks) c.onSwipeScrolled(edgeFlag, edgeFlag, percent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float state = percent > 0.5f ? 1f : 0f;
                content.setTranslationX(state == 1f ? getWidth() : 0);
                if (swipeCallbacks != null) {
                    for (SwipeCallback c : swipeCallbacks) c.onSwipeStateChanged(0, state);
                    for (SwipeCallback c : swipeCallbacks) c.onSwipeBackEnd();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag() {
        dragging = true;
        if (swipeCallbacks != null) for (SwipeCallback c : swipeCallbacks) c.onSwipeBackBegin(edgeFlag, edgeFlag);
    }
}
