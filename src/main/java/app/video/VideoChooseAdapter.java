/*
 * Shows a list of VideoChooseBean items in a RecyclerView, one local-video row per item. Each row
 * displays a cover loaded from the video path and the duration string. Every bound row carries its
 * bean as the view tag, so one shared click listener can read that tag and forward the bean to
 * itemClickListener.
 */
package app.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import listener.ItemClickListener;
import app.res.LayoutIds;
import app.res.VideoIdRes;

import com.galnovo.video.bean.VideoChooseBean;

import java.util.List;

public class VideoChooseAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<VideoChooseBean> videos;

    public View.OnClickListener clickListener;

    public VideoChooseAdapter(Context context, List<VideoChooseBean> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);

        // Shared by every row. The tag set in onBindViewHolder supplies the bean, an untagged view
        // is ignored, and 0 is always passed as the second argument.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object o = v.getTag();
                if (o == null) return;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((VideoChooseBean) o, 0);
                }
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoChooseHolder(inflater.inflate(LayoutIds.item_video_choose_local, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        VideoChooseHolder h = (VideoChooseHolder) holder;
        VideoChooseBean c = videos.get(i);
        // Set on every bind so that a recycled row reports the bean it currently shows, not one
        // from an earlier position.
        h.itemView.setTag(c);
        ImageLoader.loadLocalFile(context, c.getVideoPath(), h.cover);
        h.duration.setText(c.getDurationString());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Inner class so that each row can attach the adapter's clickListener, which the adapter
     * constructor assigns before any holder exists.
     */
    public class VideoChooseHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView duration;

        public VideoChooseHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(VideoIdRes.cover);
            duration = itemView.findViewById(VideoIdRes.duration);
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    public ItemClickListener<VideoChooseBean> itemClickListener;
}
