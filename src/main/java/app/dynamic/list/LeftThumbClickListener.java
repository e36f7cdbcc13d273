/*
 * Opens the gallery of a dynamic's pictures at the first one. It pauses list video and stops voice
 * first, and resumes video once the gallery's callback fires.
 */
package app.dynamic.list;

import android.view.View;

import com.galnovo.dynamic.activity.AbsDynamicActivity;

import app.callback.ResultCallback;

public class LeftThumbClickListener implements android.view.View.OnClickListener {
	public final DynamicListAdapter.ImagesViewHolder holder;

	@Override
	public void onClick(View arg0) {
		this.holder.adapter.pauseVideo();
		DynamicListAdapter.stopVoice(this.holder.adapter);
		((AbsDynamicActivity) this.holder.adapter.context).showImageGallery(this.holder.bean.getThumbs(), 0, new ResultCallback() {
			@Override
			public void onResult(Object result) {
				Boolean success = (Boolean) result;
				holder.adapter.resumeVideo();
			}
		});
	}

	public LeftThumbClickListener(DynamicListAdapter.ImagesViewHolder holder, DynamicListAdapter adapter) {
		this.holder = holder;
	}
}
