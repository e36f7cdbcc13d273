/*
 * Shows a grid of photos in which at most one is checked at a time. selectedPosition remembers the
 * checked row, and itemClickListener unchecks the old row, checks the new one and notifies both
 * with the "payload" marker. The three-argument onBindViewHolder turns a non-empty payload list
 * into a partial bind that only redraws the check mark. An empty list gives a full bind that also
 * sets the position tag, thumbnail and view count.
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
import com.galnovo.common.bean.PhotoBean;

import java.util.List;

public class MyWallChooseImageAdapter extends RefreshAdapter<PhotoBean> {
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    /**
     * -1 means nothing is selected yet; only a click changes it.
     */
    public int selectedPosition = -1;

    public MyWallChooseImageAdapter(Context context) {
        super(context);
        checkedDrawable = context.getDrawable(DrawableIds.o_checked_1);
        uncheckedDrawable = context.getDrawable(DrawableIds.o_checked_0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(LayoutRes.item_photo_wall_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Passes a non-null payload, so calling this variant refreshes only the check mark and
        // leaves the tag, thumbnail and text as they were.
        ImageViewHolder vh0 = (ImageViewHolder) vh;
        PhotoBean p = items.get(position);
        vh0.bind(p, position, "payload");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i, List list) {
        ImageViewHolder vh0 = (ImageViewHolder) vh;
        PhotoBean p = items.get(i);
        Object payload = null;
        // RecyclerView calls this override; only the first payload is examined, and an empty list
        // leaves payload null for a full bind.
        if (list.size() > 0) {
            payload = list.get(0);
        }
        vh0.bind(p, i, payload);
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            int position = (int) tag;
            // Tapping the row that is already selected does nothing, so a selection cannot be
            // cleared by tapping it.
            if (position == selectedPosition) {
                return;
            }

            // For example, with row 2 selected, tapping row 5 unchecks 2, checks 5, redraws both
            // and leaves selectedPosition at 5; the range test covers the first tap (-1) and a
            // list that has shrunk.
            if (selectedPosition >= 0 && selectedPosition < items.size()) {
                PhotoBean t0 = items.get(selectedPosition);
                t0.setChecked(false);
                notifyItemChanged(selectedPosition, "payload");
            }
            PhotoBean t = items.get(position);
            t.setChecked(true);
            notifyItemChanged(position, "payload");
            selectedPosition = position;
        }
    };

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public ImageView checkView;
        public TextView viewsText;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(IdRes.img);
            checkView = itemView.findViewById(IdRes.check);
            viewsText = itemView.findViewById(IdRes.watch_num);
            itemView.setOnClickListener(itemClickListener);
        }

        public void bind(PhotoBean t, int position, Object payload) {
            if (payload == null) {
                // The position tag is written only on full binds, and itemClickListener reads it
                // back.
                itemView.setTag(position);

                ImageLoader.loadImageSimple(context, t.getThumb(), thumb);
                viewsText.setText(t.getViews());
            }
            Drawable d = (t.isChecked()) ? checkedDrawable : uncheckedDrawable;
            checkView.setBackground(d);
        }
    }
}
