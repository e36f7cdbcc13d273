/*
 * Shows a list of videos, each row with a cover, a title, a view count and the uploader's avatar
 * and name, and passes row taps to the ItemClickListener held in the inherited dataSource. All
 * binding goes through the payload-aware onBindViewHolder, which hands the VideoBean to
 * VideoHolder.setData. setData stores the row position as the item view's tag, and one shared
 * click listener reads that tag back to look up the tapped entry in items.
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
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.bean.VideoBean;

import app.common.AppHelper;
import app.image.ImageLoader;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.List;

public class MainHomeVideoAdapter extends RefreshAdapter<VideoBean> {

    /**
     * One instance serves every row and is attached in each VideoHolder constructor. It depends on
     * the position tag written by setData, so a row tapped before its first bind has no tag and is
     * ignored.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tap is dropped when AppHelper.canClick() returns false, before the tag is read.
            if (!AppHelper.canClick()) {
                return;
            }
            Object obj = v.getTag();
            if (obj != null) {
                // The tag holds the position from the latest bind, so after entries are inserted
                // or removed the rows must be rebound for this lookup to hit the right item.
                int position = (Integer) obj;
                ItemClickListener<VideoBean> listener = dataSource;
                if (listener != null) {
                    listener.onItemClick(items.get(position), position);
                }
            }
        }
    };

    public MainHomeVideoAdapter(Context context) {
        super(context);
    }

    /**
     * Left empty because RecyclerView calls the three-argument overload below, which does all the
     * binding; this one only fills the abstract signature.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Object payload = null;
        // A full bind brings no payload, so null is passed on; when several payloads arrive, only
        // the first is used.
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        ((VideoHolder)holder).setData(items.get(position), position, payload);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(inflater.inflate(LayoutRes.item_main_home_video, parent, false));
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public ImageView avatarImage;
        public TextView nameText;
        public TextView titleText;
        public TextView viewNumText;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(IdRes.cover);
            avatarImage = itemView.findViewById(IdRes.avatar);
            nameText = itemView.findViewById(IdRes.name);
            titleText = itemView.findViewById(IdRes.title);
            viewNumText = itemView.findViewById(IdRes.num);
            itemView.setOnClickListener(itemClickListener);
        }

        public void setData(VideoBean bean, int position, Object payloads) {
            // The tag is rewritten on every bind because a recycled holder may now stand for a
            // different position.
            itemView.setTag(position);
            ImageLoader.loadImageSimple(context, bean.getThumb(), coverImage);
            titleText.setText(bean.getTitle());
            viewNumText.setText(bean.getViewNum());
            UserBean userBean = bean.getUserBean();
            // Avatar and name are filled from the video's user, or cleared when it carries none.
            if (userBean != null) {
                ImageLoader.loadImageSimple(context, userBean.getAvatar(), avatarImage);
                nameText.setText(userBean.getUserNiceName());
            } else {
                avatarImage.setImageDrawable(null);
                nameText.setText("");
            }
        }
    }
}
