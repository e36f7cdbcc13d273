/*
 * Handles a tap on one thumbnail: pauses the adapter's video, stops its voice, then opens the
 * gallery over the item's thumbnails at the tapped index k, with ThumbsResultCallback receiving
 * the result.
 */
package app.dynamic.list;

import com.galnovo.dynamic.activity.AbsDynamicActivity;

import listener.ItemClickListener;

public class ThumbsCallback implements ItemClickListener {
	public final DynamicListAdapter.ImagesViewHolder holder;

	@Override
	public void onItemClick(Object data, int k) {
		String s = (String) data;
		this.holder.adapter.pauseVideo();
		DynamicListAdapter.stopVoice(this.holder.adapter);
		((AbsDynamicActivity) this.holder.adapter.context).showImageGallery(this.holder.bean.getThumbs(), k, new ThumbsResultCallback(this));
	}

	public ThumbsCallback(DynamicListAdapter.ImagesViewHolder holder, DynamicListAdapter adapter) {
		this.holder = holder;
	}
}
