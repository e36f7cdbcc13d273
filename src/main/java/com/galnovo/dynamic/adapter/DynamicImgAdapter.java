/*
 * Shows a list of image URLs in a RecyclerView, loading each one into its row. A tap on a row
 * reports that row's URL and position to the listener. The caller assigns imageUrls and listener
 * directly on the fields.
 */
package com.galnovo.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;

import app.image.ImageLoader;

import app.resource.DrawableIds;
import app.resource.DynamicLayoutIds;
import app.resource.DynamicViewIds;

import java.util.List;

/**
 * 动态图片Adapter
 * */
public class DynamicImgAdapter extends RecyclerView.Adapter{

    public ItemClickListener<String> listener;
    public Context context;
    /**
     * May be null, in which case the list shows no rows.
     */
    public List<String> imageUrls;

    public DynamicImgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(DynamicLayoutIds.item_dynamic_img2, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ImageViewHolder holder = (ImageViewHolder) holder1;
        String imageUrl = imageUrls.get(position);
        // Stored on the holder so the click handler reports the row that is bound now, not the one
        // the holder was created for.
        holder.url = imageUrl;
        holder.position = position;
        // Loads the URL into the row's image, with the middle placeholder image as the fallback
        // drawable.
        ImageLoader.loadImageWithError(context, imageUrl, holder.imageView, DrawableIds.image_place_holder_middle);
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public String url;
        public int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(DynamicViewIds.img);
            // The listener is read when the holder is built, so it must be set before rows are
            // created; holders made while it is null never get a click handler.
            if (listener != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(url, position);
                    }
                });
            }
        }
    }
}
