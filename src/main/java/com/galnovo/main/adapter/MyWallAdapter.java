/*
 * Feeds a RecyclerView with wall entries plus an "add" placeholder, giving each kind its own
 * layout and click behavior. getItemViewType marks placeholder items with -1, so
 * onCreateViewHolder builds an AddViewHolder for them and a WallViewHolder, with a thumbnail and a
 * play icon for videos, for every other item. Wall rows carry their WallBean as the view tag,
 * which itemClickListener reads to open MyWallDetailActivity, while the placeholder opens
 * MyWallChooseImageActivity. Both listeners reach the activity through host, so host has to be
 * set, and be a MyWallActivity, before a click does anything.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.main.activity.MyWallActivity;
import com.galnovo.main.activity.MyWallChooseImageActivity;
import com.galnovo.main.activity.MyWallDetailActivity;
import com.galnovo.main.bean.WallBean;

public class MyWallAdapter extends RefreshAdapter<WallBean> {
    /**
     * Set by the owner; while it is null both click listeners return without doing anything, and a
     * non-null value is cast to MyWallActivity.
     */
    public WallHost host;

    /**
     * Declares no methods; it only types the host field.
     */
    public interface WallHost {
    }

    public MyWallAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any item flagged as add maps to type -1 and all others map to 0, and onCreateViewHolder
        // switches on exactly those two values.
        if (items.get(position).isAdd()) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new AddViewHolder(inflater.inflate(LayoutRes.item_my_wall_add, parent, false));
        }
        return new WallViewHolder(inflater.inflate(LayoutRes.item_my_wall, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof WallViewHolder) {
            WallViewHolder vh0 = (WallViewHolder) vh;
            WallBean w = items.get(position);
            // itemClickListener casts this tag back to WallBean, so it is rewritten on every bind
            // to keep a recycled holder pointing at its current entry.
            vh0.itemView.setTag(w);
            // load thumb
            ImageLoader.loadImageSimple(context, w.getThumb(), vh0.thumb);
            if (w.isVideo()) {
                // Visibility changes only when the wanted state differs; the early returns just
                // skip that call, since nothing else follows in the method.
                if (vh0.playIcon.getVisibility() == View.VISIBLE) {
                    return;
                }
                vh0.playIcon.setVisibility(View.VISIBLE);
            } else {
                if (vh0.playIcon.getVisibility() != View.VISIBLE) {
                    return;
                }
                // INVISIBLE, not GONE, so the icon keeps its layout space.
                vh0.playIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // This count includes the placeholder, unlike the size that itemClickListener sends.
        return items.size();
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            if (host == null) {
                return;
            }
            WallBean w = (WallBean) tag;
            MyWallActivity host0 = (MyWallActivity) host;
            // The count is taken over the activity's adapter field, not over this instance's
            // items.
            RefreshAdapter adapter = host0.adapter;
            if (adapter == null) {
                return;
            }
            Context context = host0.mContext;
            // count the wall entries, skipping the "add" placeholder
            int size = 0;
            for (Object w0 : adapter.items) {
                WallBean w1 = (WallBean) w0;
                if (w1.isAdd()) {
                    continue;
                }
                size++;
            }
            boolean isVideo = w.isVideo();
            Intent intent = new Intent(context, MyWallDetailActivity.class);
            intent.putExtra("wallBean", w);
            intent.putExtra("wallImageSize", size);
            intent.putExtra("wallIsVideo", isVideo);
            context.startActivity(intent);
        }
    };
    public View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (host == null) {
                return;
            }
            MyWallActivity host0 = (MyWallActivity) host;
            Context context = host0.mContext;
            Intent intent = new Intent(context, MyWallChooseImageActivity.class);
            // Opens the chooser with action 0 and a null old id; the String cast selects a single
            // putExtra overload, since a bare null would match several.
            intent.putExtra("wallAction", 0);
            intent.putExtra("wallOldId", (String) null);
            context.startActivity(intent);
        }
    };

    public class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(addClickListener);
        }
    }

    public class WallViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public View playIcon;

        public WallViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(IdRes.img);
            playIcon = itemView.findViewById(IdRes.icon_play);
            itemView.setOnClickListener(itemClickListener);
        }
    }
}
