/*
 * Builds a feed that starts with one fixed header view followed by ChatLiveBean cards alternating
 * between a left and a right layout. getItemCount adds one slot for the header, and
 * getItemViewType picks the layout by position. onBindViewHolder shifts positions down by one to
 * reach items. The header is inflated once in the constructor and reused for every header holder,
 * while card taps send the shifted index to the inherited dataSource.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.IconMapping;
import app.chat.VipUtils;
import app.common.AppHelper;
import app.common.StringResolver;
import app.image.ImageLoader;
import app.res2.DrawableIds;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res3.AppSession;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.LevelBean;
import com.galnovo.one.bean.ChatLiveBean;

/**
 * 首页推荐
 */
public class MainHomeRecommendAdapter extends RefreshAdapter<ChatLiveBean> {

    public View.OnClickListener itemClickListener;
    /**
     * Single header instance reused across holders; nothing in this adapter binds data into it.
     */
    public View headerView;

    public MainHomeRecommendAdapter(Context context) {
        super(context);
        // Inflated without a parent, so the layout root's own size attributes are not applied; the
        // next line sets match-parent width and wrap-content height explicitly.
        headerView = mInflater.inflate(LayoutRes.item_main_home_live_head, null, false);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag != null) {
                    // The tag is already the data index (position minus one), so it indexes items
                    // without adjustment.
                    int position = (int) tag;
                    if (dataSource != null) {
                        dataSource.onItemClick(items.get(position), position);
                    }
                }
            }
        };
        context.getDrawable(DrawableIds.o_main_price_video);
        context.getDrawable(DrawableIds.o_main_price_voice);
        String.format(StringResolver.getString(StringRes.main_price), AppSession.getInstance().getCoinName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 occurs only at position 0, so this branch wraps the shared header.
        if (viewType == 0) {
            // A view can have only one parent; if the header is still attached from an earlier
            // holder it is detached first, otherwise adding it again would throw.
            ViewParent tempParent = headerView.getParent();
            if (tempParent != null) {
                ((ViewGroup) tempParent).removeView(headerView);
            }
            RecyclerView.ViewHolder vh = new MainHomeRecommendHeaderViewHolder(headerView);
            // Marked non-recyclable so the holder owning the shared header is not put into the
            // recycled pool.
            vh.setIsRecyclable(false);
            return vh;
        } else if (viewType == 1) {
            // Type 1 marks odd positions and uses the left layout; any other type, here only 2 for
            // even positions, falls through to the right layout.
            return new MainHomeRecommendLiveViewHolder(mInflater.inflate(LayoutRes.item_main_home_live_left, parent, false));
        }
        return new MainHomeRecommendLiveViewHolder(mInflater.inflate(LayoutRes.item_main_home_live_right, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Header holders are skipped, as they have nothing to bind.
        if (vh instanceof MainHomeRecommendLiveViewHolder) {
            MainHomeRecommendLiveViewHolder holder = (MainHomeRecommendLiveViewHolder) vh;
            // Example: position 1 reads items[0] with the left layout, position 2 reads items[1]
            // with the right layout.
            ChatLiveBean bean = items.get(position - 1);
            holder.itemView.setTag(position - 1);
            ImageLoader.loadImageWithPlaceholder(context, bean.getThumb(), DrawableIds2.image_place_holder_big, holder.coverView);
            holder.nameView.setText(bean.getUserNiceName());
            LevelBean levelBean = AppSession.getInstance().getLevel(bean.getLevelAnchor());
            if (levelBean != null) {
                ImageLoader.loadImageSimple(context, levelBean.getThumb(), holder.levelView);
            } else {
                holder.levelView.setImageDrawable(null);
            }
            int line;
            // Real status only when VipUtils.isVip2() is true; otherwise status 3 is passed to
            // IconMapping.
            if (VipUtils.isVip2()) {
                line = bean.getOnLineStatus();
            } else {
                line = 3;
            }
            holder.onlineStatusView.setImageResource(IconMapping.getMainLineIcon(line));
            ImageLoader.loadImageSimple(context, bean.getCountryIcon(), holder.countryIconView);
            holder.countryNameView.setText(bean.getCountryName());
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; an empty items list still yields a count of 1, showing
        // only the header.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 0 (header), 1 gives 1, 2 gives 2, 3 gives 1, 4 gives 2.
        if (position == 0) {
            return 0;
        } else if (position % 2 == 0) {
            return 2;
        } else {
            return 1;
        }
    }

    public class MainHomeRecommendHeaderViewHolder extends RecyclerView.ViewHolder {

        public MainHomeRecommendHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for both card layouts, so both are read through the same view ids.
     */
    public class MainHomeRecommendLiveViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public ImageView countryIconView;
        public TextView countryNameView;
        public ImageView levelView;
        public TextView nameView;
        public ImageView onlineStatusView;

        public MainHomeRecommendLiveViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(IdRes.cover);
            countryIconView = itemView.findViewById(IdRes.iv_country);
            levelView = itemView.findViewById(IdRes.level);
            View videoView = itemView.findViewById(IdRes.video);
            View voiceView = itemView.findViewById(IdRes.voice);
            countryNameView = itemView.findViewById(IdRes.tv_country_name);
            nameView = itemView.findViewById(IdRes.name);
            onlineStatusView = itemView.findViewById(IdRes.on_line);
            itemView.setOnClickListener(itemClickListener);
        }
    }
}
