/*
 * Keeps a video row's cover, play icon and mute icon in step with player events. Playback hides
 * the cover and play icon and shows the mute icon, while pause and view removal bring back the
 * cover and play icon. Each handler first checks the cover's current visibility, so repeated
 * events change nothing.
 */
package app.dynamic.list;

import android.view.View;

import com.galnovo.dynamic.custorm.DynamicVideoViewContainer;

public class VideoStateListener implements DynamicVideoViewContainer.PlayEventListener {
    public final DynamicListAdapter.VideoViewHolder state;

    @Override
    public void onVideoSize(int width, int height, boolean isFull) {

    }

    /**
     * Both the first frame and the start of play hide the cover, so whichever arrives first swaps
     * the views.
     */
    @Override
    public void onFirstFrame() {
        // 开始渲染
        if (state.coverImage != null && state.coverImage.getVisibility() == View.VISIBLE) {
            state.coverImage.setVisibility(View.GONE);
            state.playIcon.setVisibility(View.GONE);
            state.quietIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartPlay() {
        if (state.coverImage != null && state.coverImage.getVisibility() == View.VISIBLE) {
            state.coverImage.setVisibility(View.GONE);
            state.playIcon.setVisibility(View.GONE);
            state.quietIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPausePlay() {

    }

    @Override
    public void onPausePlay2() {
        if (state.coverImage != null && state.coverImage.getVisibility() != View.VISIBLE) {
            state.coverImage.setVisibility(View.VISIBLE);
            state.playIcon.setVisibility(View.VISIBLE);
            state.quietIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemoveView() {
        if (state.coverImage != null && state.coverImage.getVisibility() != View.VISIBLE) {
            state.coverImage.setVisibility(View.VISIBLE);
            state.playIcon.setVisibility(View.VISIBLE);
            state.quietIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Resuming hides the cover again after onPausePlay2 has shown it.
     */
    @Override
    public void onResumePlay() {
        if (state.coverImage != null && state.coverImage.getVisibility() == View.VISIBLE) {
            state.coverImage.setVisibility(View.GONE);
            state.playIcon.setVisibility(View.GONE);
            state.quietIcon.setVisibility(View.VISIBLE);
        }
    }

    public VideoStateListener(DynamicListAdapter.VideoViewHolder pThis, DynamicListAdapter f) {
        this.state = pThis;
    }
}
