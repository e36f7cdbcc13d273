/*
 * Binds ChatLiveBean rows with cover image, name, country icon and name, and an online-status
 * icon, and sends row taps to the inherited dataSource. Each bind tags the item view with its
 * adapter position, which the shared listener maps back to items.get(position). The status icon
 * reflects the bean only for a VIP session user.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.IconMapping;
import app.image.ImageLoader;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res3.AppSession;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.one.bean.ChatLiveBean;

/**
 * 首页最新
 */
public class MainHomeNewAdapter extends RefreshAdapter<ChatLiveBean> {

    /**
     * Shared by every holder; it does not consult AppHelper.canClick(), so each tap on a bound row
     * reaches dataSource when one is set.
     */
    public View.OnClickListener itemClickListener;

    public MainHomeNewAdapter(Context context) {
        super(context);
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    // Unboxes the Integer tag stored during binding; it indexes items directly
                    // because this adapter has no header offset.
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
        return new MainHomeNewViewHolder(mInflater.inflate(LayoutRes.item_main_home_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        MainHomeNewViewHolder holder = (MainHomeNewViewHolder) vh;
        ChatLiveBean bean = items.get(position);
        holder.itemView.setTag(position);
        ImageLoader.loadImageWithPlaceholder(context, bean.getThumb(), DrawableIds2.image_place_holder_big, holder.coverView);
        holder.nameView.setText(bean.getUserNiceName());
        int line;
        // Non-VIP session users always get status 3 regardless of the bean; for example, a bean
        // with status 1 is still drawn with the icon for 3.
        if (AppSession.getInstance().getUser().isVip()) {
            line = bean.getOnLineStatus();
        } else {
            line = 3;
        }
        holder.onlineStatusView.setImageResource(IconMapping.getMainLineIcon(line));
        ImageLoader.loadImageSimple(context, bean.getCountryIcon(), holder.countryIconView);
        holder.countryNameView.setText(bean.getCountryName());
    }

    public class MainHomeNewViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public ImageView countryIconView;
        public TextView countryNameView;
        public TextView nameView;
        public ImageView onlineStatusView;

        /**
         * Only the views bound in onBindViewHolder are kept in fields; the item click listener is
         * attached here once per holder.
         */
        public MainHomeNewViewHolder(View itemView) {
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
