package chat;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnovo.im.bean.ImMessageBean;

import java.util.List;

/** The chat's picture viewer: each picture message's image, full size, in a row. */
public class ChatImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Who the viewer reports to (the popup keeps it; the images take no taps). */
    public interface ImageClickListener {
    }

    public final Context context;
    public final List<ImMessageBean> messages;
    public ImageClickListener listener;

    public ChatImageAdapter(Context context, List<ImMessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(messages.get(position).getImageFile()).into((ImageView) holder.itemView);
    }
}
