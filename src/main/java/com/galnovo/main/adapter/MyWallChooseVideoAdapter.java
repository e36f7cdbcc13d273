/*
 * Lists videos for the user to pick from, with at most one checked at a time, tracked by
 * selectedPosition. A tap unchecks the previous video and checks the new one, then notifies both
 * rows with "payload". RecyclerView routes that payload through the three-argument
 * onBindViewHolder into bind, which then only swaps the check drawable. An empty payload list
 * instead rebinds the tag, thumbnail and title as well.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.res2.DrawableIds;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.VideoBean;

import java.util.List;

public class MyWallChooseVideoAdapter extends RefreshAdapter<VideoBean> {
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    /**
     * Holds -1 until the first click selects a row.
     */
    public int selectedPosition = -1;

    public MyWallChooseVideoAdapter(Context context) {
        super(context);
        checkedDrawable = context.getDrawable(DrawableIds.o_checked_1);
        uncheckedDrawable = context.getDrawable(DrawableIds.o_checked_0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoChooseViewHolder(inflater.inflate(LayoutRes.item_video_wall_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        VideoChooseViewHolder vh0 = (VideoChooseViewHolder) vh;
        VideoBean v = items.get(position);
        // With a non-null payload, bind skips the tag, thumbnail and title, so this variant only
        // updates the check mark.
        vh0.bind(v, position, "payload");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i, List list) {
        VideoChooseViewHolder vh0 = (VideoChooseViewHolder) vh;
        VideoBean v = items.get(i);
        Object payload = null;
        // Only list.get(0) matters; with no payloads the holder gets a full bind.
        if (list.size() > 0) {
            payload = list.get(0);
        }
        vh0.bind(v, i, payload);
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            int position = (int) tag;
            // A second tap on the checked video is ignored and leaves it checked.
            if (position == selectedPosition) {
                return;
            }

            // Guards both the initial -1 and an old index beyond a shrunken list; for example,
            // selected 1 then tapping 3 leaves only item 3 checked and selectedPosition at 3.
            if (selectedPosition >= 0 && selectedPosition < items.size()) {
                VideoBean t0 = items.get(selectedPosition);
                t0.setChecked(false);
                notifyItemChanged(selectedPosition, "payload");
            }
            VideoBean t = items.get(position);
            t.setChecked(true);
            notifyItemChanged(position, "payload");
            selectedPosition = position;
        }
    };

    public class VideoChooseViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ImageView checkView;
        public TextView titleText;

        public VideoChooseViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(IdRes.img);
            checkView = itemView.findViewById(IdRes.check);
            titleText = itemView.findViewById(IdRes.title);
            itemView.setOnClickListener(itemClickListener);
        }

        public void bind(VideoBean datum, int position, Object payload) {
            if (payload == null) {
                // The tag read by itemClickListener is set only here on full binds.
                itemView.setTag(position);

                ImageLoader.loadImageSimple(context, datum.getThumb(), thumb);
                titleText.setText(datum.getTitle());
            }
            Drawable d = (datum.isChecked()) ? checkedDrawable : uncheckedDrawable;
            checkView.setBackground(d);
        }
    }


}
