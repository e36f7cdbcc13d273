package com.galnovo.dynamic.custorm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galnovo.dynamic.bean.DynamicBean;

/** The place of a video dynamic in the list where the shared VideoPlayView is put while it plays. */
public class DynamicVideoViewContainer extends FrameLayout {

    /** What the item shows around the video as it starts, pauses and is taken away. */
    public interface PlayEventListener {
        void onVideoSize(int width, int height, boolean isFull);

        void onFirstFrame();

        void onStartPlay();

        void onPausePlay();

        void onPausePlay2();

        void onRemoveView();

        void onResumePlay();
    }

    public PlayEventListener playEventListener;
    public DynamicBean dynamicBean;

    public DynamicVideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayEventListener(PlayEventListener listener) {
        playEventListener = listener;
    }

    public void setDynamicBean(DynamicBean bean) {
        dynamicBean = bean;
    }
}
