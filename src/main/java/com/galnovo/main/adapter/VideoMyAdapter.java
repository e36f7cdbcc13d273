/*
 * Lists the user's own videos with a thumbnail, title and review status label, and reports taps to
 * the dataSource listener with the video and its position. The labels for the verifying and
 * rejected states are resolved once in the constructor. Each row is tagged with its position,
 * which itemClickListener uses to look the VideoBean up in items.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import listener.ItemClickListener;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.VideoBean;

import app.common.StringResolver;

public class VideoMyAdapter extends RefreshAdapter<VideoBean> {
    public String verifyStr;
    public String rejectStr;

    public VideoMyAdapter(Context context) {
        super(context);
        this.verifyStr = StringResolver.getString(StringRes.video_status_verify);
        this.rejectStr = StringResolver.getString(StringRes.video_status_reject);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVideoViewHolder(inflater.inflate(LayoutRes.item_video_home_my, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        MyVideoViewHolder vh0 = (MyVideoViewHolder) vh;
        VideoBean v = items.get(position);
        // itemClickListener reads this position back to find the video.
        vh0.itemView.setTag(position);
        ImageLoader.loadImageSimple(context, v.getThumb(), vh0.thumb);
        vh0.titleText.setText(v.getTitle());
        // Status 1 hides the label, 0 shows verifyStr and any other value shows rejectStr; for
        // example, status 2 gives the rejected label.
        if (v.getStatus() == 1) {
            // Visibility is changed only when needed, and INVISIBLE keeps the label's space in the
            // layout.
            if (vh0.statusText.getVisibility() == View.VISIBLE) {
                vh0.statusText.setVisibility(View.INVISIBLE);
            }
        } else {
            if (vh0.statusText.getVisibility() != View.VISIBLE) {
                vh0.statusText.setVisibility(View.VISIBLE);
            }
            String status;
            if (v.getStatus() == 0) {
                status = verifyStr;
            } else {
                status = rejectStr;
            }
            vh0.statusText.setText(status);
        }
    }

    public class MyVideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView titleText;
        public TextView statusText;

        public MyVideoViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(IdRes.img);
            titleText = itemView.findViewById(IdRes.title);
            statusText = itemView.findViewById(IdRes.status);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object p = v.getTag();
            if (p == null) {
                return;
            }
            int position = (int) p;
            VideoBean v0 = items.get(position);
            // A null entry stops the click before the listener is looked up.
            if (v0 == null) {
                return;
            }
            ItemClickListener<VideoBean> dataSource = VideoMyAdapter.this.dataSource;
            if (dataSource == null) {
                return;
            }
            // Passes the real row position along with the bean.
            dataSource.onItemClick(v0, position);
        }
    };
}
