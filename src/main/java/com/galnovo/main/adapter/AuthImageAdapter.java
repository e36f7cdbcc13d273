/*
 * Backs a list of upload slots, starting with a single empty UploadItem. Each slot view carries
 * its adapter position as a tag, which the shared action listener reads. Add asks the hosting
 * AuthActivity to show its photo-source dialog for that slot, and delete either clears or removes
 * the slot. When a removal leaves five filled items, a fresh empty slot is appended, and a delayed
 * Handler message scrolls the RecyclerView to the last slot.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.main.activity.AuthActivity;
import com.galnovo.main.custom.UploadImageView;

import app.res2.LayoutRes;

import model.UploadItem;

import java.util.ArrayList;
import java.util.List;

public class AuthImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Captured in onAttachedToRecyclerView and null before that; the scroll handler does nothing
     * while it is null.
     */
    public RecyclerView recyclerView;
    public Context context;
    public LayoutInflater inflater;
    public UploadImageView.ActionListener actionListener;
    public List<UploadItem> items;
    public Handler scrollHandler;

    /**
     * The context must be an AuthActivity, because onAddClick casts it to call
     * showPhotoSourceDialog.
     */
    public AuthImageAdapter(Context context) {
        items = new ArrayList<>();
        items.add(new UploadItem());
        this.context = context;
        inflater = LayoutInflater.from(context);
        actionListener = new UploadImageView.ActionListener() {
            @Override
            public void onAddClick(UploadImageView imageView) {
                Object tag = imageView.getTag();
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                if (position < 0 || position >= items.size()) {
                    return;
                }
                ((AuthActivity) AuthImageAdapter.this.context).showPhotoSourceDialog(position);
            }

            @Override
            public void onDelClick(UploadImageView imageView) {
                Object tag = imageView.getTag();
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                if (position < 0 || position >= items.size()) {
                    return;
                }
                // Index 5 is emptied in place and rebound instead of removed, so the item count
                // stays the same.
                if (position == 5) {
                    UploadItem item = items.get(position);
                    item.clear();
                    notifyItemChanged(position);
                } else {
                    items.remove(position);
                    notifyItemRemoved(position);
                    // Items after the removed one shift down. The non-null payload makes the
                    // payload bind refresh only their position tags, without reloading images.
                    notifyItemRangeChanged(position, items.size(), "payload");
                    int count = items.size();
                    // Example: six filled items at indexes 0 to 5 and a delete at index 2 leave
                    // five items with a filled last one, so an empty item is appended at index 5
                    // and the scroll is scheduled 300 ms later.
                    if (count == 5 && !items.get(count - 1).isEmpty()) {
                        items.add(new UploadItem());
                        notifyItemInserted(count);
                        if (scrollHandler != null) {
                            scrollHandler.sendEmptyMessageDelayed(0, 300);
                        }
                    }
                }
            }
        };
        // The no-argument Handler uses the Looper of the constructing thread, so the adapter must
        // be created on a thread that has one, such as the main thread.
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(items.size() - 1);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        int itemCount = items.size();
        return itemCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder holder = new ImageViewHolder(inflater.inflate(LayoutRes.item_auth_image, parent, false));
        return holder;
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ImageViewHolder holder = ((ImageViewHolder) h);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position, @NonNull List<Object> payloads) {
        ImageViewHolder holder = ((ImageViewHolder) h);
        // Only the first payload is inspected; an empty payload list means a full bind that
        // redraws the image.
        Object object = payloads.size() > 0 ? payloads.get(0) : null;
        UploadItem item = items.get(position);
        holder.imageView.setTag(position);
        if (object == null) {
            holder.imageView.showImageData(item);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public UploadImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (UploadImageView) itemView;
            imageView.setActionListener(actionListener);
        }
    }
}
