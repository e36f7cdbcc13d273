/*
 * Binds ChatLiveBean entries showing cover, name, country and an online-status icon, and forwards
 * row taps to the inherited dataSource. Each bind stores the adapter position as the item view's
 * tag. The shared listener turns that tag back into items.get(position) before calling
 * onItemClick. Which status is shown depends on whether the session user is VIP.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.IconMapping;
import app.common.AppHelper;
import app.image.ImageLoader;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res3.AppSession;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.one.bean.ChatLiveBean;

/**
 * 关注
 */
public class MainHomeFollowAdapter extends RefreshAdapter<ChatLiveBean> {

    /**
     * Created once in the constructor and attached to every holder; it acts only when
     * AppHelper.canClick() is true, a tag is present and dataSource is set.
     */
    public View.OnClickListener itemClickListener;

    public MainHomeFollowAdapter(Context context) {
        super(context);
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag != null) {
                    // The tag is the Integer stored by onBindViewHolder, unboxed into an index
                    // into items.
                    int position = (int) tag;
                    if (dataSource != null) {
                        dataSource.onItemClick(items.get(position), position);
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainHomeFollowViewHolder(mInflater.inflate(LayoutRes.item_main_home_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        MainHomeFollowViewHolder holder = (MainHomeFollowViewHolder) vh;
        ChatLiveBean bean = items.get(position);
        // Refreshed on every bind, so a reused holder reports its current row to the click
        // listener.
        holder.itemView.setTag(position);
        ImageLoader.loadImageWithPlaceholder(context, bean.getThumb(), DrawableIds2.image_place_holder_big, holder.coverView);
        holder.nameView.setText(bean.getUserNiceName());
        int line;
        // A VIP session user sees the bean's real status; everyone else gets status 3 passed to
        // IconMapping, whatever the bean holds.
        if (AppSession.getInstance().getUser().isVip()) {
            line = bean.getOnLineStatus();
        } else {
            line = 3;
        }
        holder.onlineStatusView.setImageResource(IconMapping.getMainLineIcon(line));
        ImageLoader.loadImageSimple(context, bean.getCountryIcon(), holder.countryIconView);
        holder.countryNameView.setText(bean.getCountryName());
    }

    public class MainHomeFollowViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public ImageView countryIconView;
        public TextView countryNameView;
        public TextView nameView;
        public ImageView onlineStatusView;

        public MainHomeFollowViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(IdRes.cover);
            countryIconView = itemView.findViewById(IdRes.iv_country);
            ImageView levelView = itemView.findViewById(IdRes.level);
            View videoView = itemView.findViewById(IdRes.video);
            View voiceView = itemView.findViewById(IdRes.voice);
            countryNameView = itemView.findViewById(IdRes.tv_country_name);
            nameView = itemView.findViewById(IdRes.name);
            onlineStatusView = itemView.findViewById(IdRes.on_line);
            itemView.setOnClickListener(itemClickListener);
        }
    }
}
