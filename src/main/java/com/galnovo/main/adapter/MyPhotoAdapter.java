/*
 * Shows a list of photos. Each row has a thumbnail, a view count and, unless the photo's status is
 * 1, a status label. Both label texts are resolved once in the constructor through StringResolver
 * and reused on every bind. Row taps go through one shared listener, which reads the bound
 * position from the item view's tag and passes the PhotoBean to the ItemClickListener in the
 * inherited dataSource.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.PhotoBean;

import app.common.StringResolver;
import app.image.ImageLoader;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

public class MyPhotoAdapter extends RefreshAdapter<PhotoBean> {

    /**
     * Looked up once in the constructor, then reused for every row with a non-1 status.
     */
    public String verifyStatusText;
    public String rejectStatusText;

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            // A row tapped before its first bind carries no tag and is ignored.
            if (obj == null) {
                return;
            }
            int position = (int) obj;
            PhotoBean bean = items.get(position);
            // A null entry in items is skipped, and so is a missing dataSource.
            if (bean != null) {
                ItemClickListener<PhotoBean> listener = dataSource;
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
            }
        }
    };

    public MyPhotoAdapter(Context context) {
        super(context);
        verifyStatusText = StringResolver.getString(StringRes.video_status_verify);
        rejectStatusText = StringResolver.getString(StringRes.video_status_reject);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoHolder viceHolder = (PhotoHolder) holder;
        PhotoBean bean = items.get(position);
        // Stores this bind's position for the shared click listener, so rows need rebinding after
        // the list shifts.
        viceHolder.itemView.setTag(position);
        ImageLoader.loadImageSimple(context, bean.getThumb(), viceHolder.photoImage);
        viceHolder.viewCountText.setText(bean.getViews());
        // Status 1 hides the label with INVISIBLE, so it still keeps its space. Status 0 shows the
        // verify text, and any other value, such as 2, shows the reject text.
        if (bean.getStatus() == 1) {
            // Visibility is compared first so that setVisibility is called only when the state
            // really changes.
            if (viceHolder.statusText.getVisibility() == View.VISIBLE) {
                viceHolder.statusText.setVisibility(View.INVISIBLE);
            }
        } else {
            if (viceHolder.statusText.getVisibility() != View.VISIBLE) {
                viceHolder.statusText.setVisibility(View.VISIBLE);
            }
            if (bean.getStatus() == 0) {
                viceHolder.statusText.setText(verifyStatusText);
            } else {
                viceHolder.statusText.setText(rejectStatusText);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(inflater.inflate(LayoutRes.item_photo_my, parent, false));
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {

        public ImageView photoImage;
        public TextView statusText;
        public TextView viewCountText;

        public PhotoHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(IdRes.img);
            statusText = itemView.findViewById(IdRes.status);
            viewCountText = itemView.findViewById(IdRes.watch_num);
            // The listener is attached once per holder and works through the position tag set in
            // onBindViewHolder.
            itemView.setOnClickListener(itemClickListener);
        }
    }
}
