/*
 * Pauses the list's video and stops voice playback, then opens the item's thumbnails in the
 * activity's gallery at index 1. The video resumes when the gallery reports a result.
 */
package app.dynamic.list;

import android.view.View;

import app.callback.ResultCallback;

import com.galnovo.dynamic.activity.AbsDynamicActivity;

public class RightThumbClickListener implements View.OnClickListener {
    public final DynamicListAdapter.ImagesViewHolder state;

    @Override
    public void onClick(View view) {
        state.adapter.pauseVideo();
        DynamicListAdapter.stopVoice(state.adapter);
        ((AbsDynamicActivity) state.adapter.context).showImageGallery(
          state.bean.getThumbs(), 1, new ResultCallback() {
              @Override
              public void onResult(Object obj) {
                  state.adapter.resumeVideo();
              }
          });
    }

    public RightThumbClickListener(DynamicListAdapter.ImagesViewHolder pThis, DynamicListAdapter f) {
        this.state = pThis;
    }
}
