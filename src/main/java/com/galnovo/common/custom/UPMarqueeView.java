/*
 * Cycles through a supplied list of views one at a time, switching every interval milliseconds
 * with the marquee in and out animations. The constructor sets the interval and the animations.
 * setViews replaces the children, wires each view's click to report its position, and starts
 * flipping.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.List;

import app.res3.AnimResources;

public class UPMarqueeView extends ViewFlipper {

    private Context mContext;
    private boolean isSetAnimDuration = false;
    private int interval = 3000;
    private int animDuration = 500;
    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Field initializers run before this, so the interval is 3000 ms, and with isSetAnimDuration
     * false the animations keep the durations from their resources.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, AnimResources.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(mContext, AnimResources.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置循环滚动的View数组
     */
    public void setViews(final List<View> views) {

        // Null or empty input returns early and leaves the current views flipping.
        if (views == null || views.size() == 0) return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and views are captured per item, so the callback gets the index in
                    // the list that was passed here.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position, views.get(position));
                }
            });
            // A view that already has a parent cannot be added again; removeAllViews empties that
            // whole parent, not only this view.
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            if (parent != null) parent.removeAllViews();
            addView(views.get(i));
        }
        // Flipping starts again with the new children each time setViews gets a non-empty list.
        startFlipping();
    }

    /**
     * 监听事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

}
