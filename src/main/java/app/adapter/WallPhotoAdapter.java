/*
 * Shows wall photos in a RecyclerView, or a single placeholder row with a tip text when the list
 * is null or empty. getItemCount and getItemViewType test the list the same way, so the
 * placeholder gets view type 1 and each photo gets type 0. onCreateViewHolder then picks the
 * matching holder. A debounced tap on a photo reports its bean and position to the optional
 * listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DebouncedClickListener;
import app.image.ImageLoader;
import app.res2.AppResources;

import com.galnovo.main.bean.WallBean;

import java.util.List;

public class WallPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<WallBean> walls;
    public Context context;
    /**
     * Optional and assigned directly, as there is no setter; it is checked for null on each tap.
     */
    public WallPhotoAdapter.OnItemClickListener listener;

    public WallPhotoAdapter(Context context, List<WallBean> walls) {
        this.walls = walls;
        this.context = context;
    }

    // An empty list still shows one placeholder row
    @Override
    public int getItemCount() {
        return walls == null || walls.size() == 0 ? 1 : walls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type because the list is either all photos or one
        // placeholder. For example, with 3 walls all three rows are type 0.
        return walls == null || walls.size() == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder type follows viewType: 1 for the placeholder row, 0 for a photo.
        return viewType == 1 ? new EmptyViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.user_home_bottom_empty, parent, false)) : new PhotoViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_user_home_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            // A fresh listener is attached on every bind and captures the position passed here.
            // The bean is looked up from walls when the tap happens.
            photoHolder.photo.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(walls.get(position), position);
                    }
                }
            });
            ImageLoader.loadImage(context, walls.get(position).getThumb(), photoHolder.photo);
        } else {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            emptyHolder.tipText.setText(AppResources.StringRes.havent_posted_photo_yet);
            // The placeholder holder is kept out of the recycled pool.
            holder.setIsRecyclable(false);
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView photo;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(AppResources.IdRes.iv_photo);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView tipText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tipText = itemView.findViewById(AppResources.IdRes.tv_tip);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(WallBean wall, int position);
    }

}
