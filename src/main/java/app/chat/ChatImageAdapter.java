/*
 * Binds a list of ChatChooseImageBean into a RecyclerView, loading each bean's file with Glide.
 * The cover view's selected state mirrors the bean's checked flag. The selection lives only in
 * those flags on the beans of the list passed in, so whoever holds that list sees each tap.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnovo.im.bean.ChatChooseImageBean;

import java.util.ArrayList;
import java.util.List;

import app.im.call.IdRes;
import app.im.call.LayoutRes;

/** The image picker's grid: a tap ticks or unticks an image (the tick shows on its cover). */
public class ChatImageAdapter extends RecyclerView.Adapter<ChatImageAdapter.ImageHolder> {
    public final Context context;
    public final List<ChatChooseImageBean> images;
    public ArrayList<String> selectedPaths;

    public ChatImageAdapter(Context context, List<ChatChooseImageBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(LayoutRes.item_chat_choose_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ChatChooseImageBean bean = images.get(position);
        Glide.with(context).load(bean.getImageFile()).into(holder.image);
        // Set on every bind because holders are recycled, so a reused cover never keeps the state
        // of an earlier image.
        holder.cover.setSelected(bean.isChecked());
        // The listener is replaced on each bind and captures this bean, so a tap always toggles
        // the image now shown in the row.
        holder.itemView.setOnClickListener(v -> {
            bean.setChecked(!bean.isChecked());
            // The position is read when the tap happens, not taken from the bind, because the row
            // may have moved since it was bound. Only this row is rebound, which refreshes its
            // cover.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView cover;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.img);
            cover = itemView.findViewById(IdRes.cover);
        }
    }
}
