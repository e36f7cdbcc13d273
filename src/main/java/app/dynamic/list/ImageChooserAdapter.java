/*
 * Shows upload tasks as image tiles with a check icon and lets taps mark tasks as chosen. A tap
 * reads the adapter position stored in the tile's tag, then updates the task's done flag and the
 * selectedImages map. It then asks for a payload rebind, so only the check icon is redrawn and the
 * cover image is not loaded again. A new choice is accepted only while the selected count plus
 * maxCount stays below nine.
 */
package app.dynamic.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.StringResolver;
import app.common.ToastUtil;
import app.image.ImageLoader;
import app.resource.DynamicLayoutIds;
import app.resource.DynamicViewIds;
import app.resource.ResDrawables;
import app.resource.ResStrings;
import app.upload.UploadTask;

import java.util.List;

public class ImageChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<UploadTask> images;
    public int maxCount;
    public LayoutInflater inflater;
    public Drawable checkedIcon;
    public Drawable uncheckedIcon;
    /**
     * Chosen tasks keyed by adapter position; its size feeds the limit check in the click
     * listener.
     */
    public SparseArray<UploadTask> selectedImages;
    /**
     * Position of the last tapped tile, or -1 when there is none; only a tap on this position
     * takes the deselect branch.
     */
    public int selectedPosition;

    public ImageChooserAdapter(Context context, List<UploadTask> list, int maxCount) {
        this.context = context;
        this.images = list;
        this.selectedImages = new SparseArray<>();
        this.maxCount=maxCount;
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = -1;
        this.checkedIcon = context.getDrawable(ResDrawables.icon_checked);
        this.uncheckedIcon = context.getDrawable(ResDrawables.icon_checked_none);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageItemHolder(inflater.inflate(DynamicLayoutIds.item_chat_choose_img, parent, false));
    }

    /**
     * RecyclerView calls the payload overload below, which does all the binding, so this overload
     * only casts the holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageItemHolder img = (ImageItemHolder) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position,
                                 @NonNull List<Object> payloads) {

        ImageItemHolder img = (ImageItemHolder) holder;
        // Only the first payload matters; null means a full bind, while the click listener passes
        // "payload" to refresh just the check icon.
        Object payload = (payloads.size() > 0 ? payloads.get(0) : null);

        final UploadTask task = images.get(position);
        // The click listener reads this tag to find the task, and ignores a tile without one.
        img.itemView.setTag(position);

        // Skipping the file load on payload rebinds stops the cover from reloading each time the
        // check icon changes.
        if (payload == null) {
            ImageLoader.loadFile(context, task.file, img.coverView);
        }

        img.imageView.setImageDrawable((task.done) ? checkedIcon : uncheckedIcon);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ImageItemHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public ImageView imageView;

        public ImageItemHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(DynamicViewIds.cover);
            imageView = itemView.findViewById(DynamicViewIds.img);
            itemView.setOnClickListener(clickListener);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();

            if (tag == null) return;

            int position = (int) tag;

            //取消选中
            if (position == selectedPosition) {
                selectedImages.remove(position);
                images.get(selectedPosition).done = false;
                notifyItemChanged(selectedPosition, "payload");
                selectedPosition = -1;
                return;
            }

            //已选数量加上maxCount须小于9
            if (selectedImages.size() + maxCount < 9) {
                selectedImages.put(position, images.get(position));
                images.get(position).done = true;
                notifyItemChanged(position, "payload");
            }
            else {
                ToastUtil.show(StringResolver.getString(ResStrings.img_select_tip));
            }

            // Set on both branches, so a tap rejected by the limit still becomes the position a
            // second tap takes through the deselect branch.
            selectedPosition = position;
        }
    };
}
