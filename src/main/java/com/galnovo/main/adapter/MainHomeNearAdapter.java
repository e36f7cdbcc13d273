/*
 * Binds ChatLiveBean rows with cover, name, distance, anchor level badge, online icon and a call
 * price, and forwards row taps to the inherited dataSource through the position stored as the view
 * tag. Price drawables and the price template are prepared once in the constructor and shared by
 * all rows. The price shown follows a fixed order: video if open, else voice if open, else video
 * again. The video and voice badges are shown independently from their own flags.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.IconMapping;
import app.common.NumberFormatter;
import app.common.StringResolver;
import app.image.ImageLoader;
import app.res2.DrawableIds;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res3.AppSession;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.LevelBean;
import com.galnovo.one.bean.ChatLiveBean;

/**
 * 首页附近
 */
public class MainHomeNearAdapter extends RefreshAdapter<ChatLiveBean> {

    /**
     * Price icons for the two call kinds, set into priceIconView on each bind according to which
     * price is shown.
     */
    public Drawable videoPriceBackground;
    public Drawable voicePriceBackground;
    /**
     * Built once from the main_price string with the session coin name filled in, so a coin name
     * change after construction is not reflected.
     */
    public String priceTemplate;

    /**
     * Field initializer, so the listener exists before the constructor body runs; it does not
     * consult AppHelper.canClick(), so any tap on a bound row reaches dataSource when one is set.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (dataSource != null) {
                    dataSource.onItemClick(items.get(position), position);
                }
            }
        }
    };

    public MainHomeNearAdapter(Context context) {
        super(context);
        videoPriceBackground = context.getDrawable(DrawableIds.o_main_price_video);
        voicePriceBackground = context.getDrawable(DrawableIds.o_main_price_voice);
        priceTemplate = String.format(StringResolver.getString(StringRes.main_price), AppSession.getInstance().getCoinName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainHomeNearViewHolder(mInflater.inflate(LayoutRes.item_main_home_near, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        MainHomeNearViewHolder holder = (MainHomeNearViewHolder) vh;
        ChatLiveBean bean = items.get(position);
        // Stores the adapter position that itemClickListener reads back as the index into items.
        holder.itemView.setTag(position);
        ImageLoader.loadImageSimple(context, bean.getThumb(), holder.coverView);
        holder.nameView.setText(bean.getUserNiceName());
        holder.distanceView.setText(bean.getDistance());
        // getLevel may return null, and then the level image is cleared on this bind.
        LevelBean levelBean = AppSession.getInstance().getLevel(bean.getLevelAnchor());
        if (levelBean != null) {
            ImageLoader.loadImageSimple(context, levelBean.getThumb(), holder.levelView);
        } else {
            holder.levelView.setImageDrawable(null);
        }
        // The bean's status is shown as is, with no VIP check on the session user.
        holder.onlineStatusView.setImageResource(IconMapping.getMainLineIcon(bean.getOnLineStatus()));
        boolean openVideo = bean.isOpenVideo();
        // Worked cases: video on gives the video badge, video icon and video price; video off with
        // voice on gives the voice icon and voice price; both off hides both badges but still
        // displays the video icon and video price.
        if (openVideo) {
            // Visibility is only written when it would change.
            if (holder.videoView.getVisibility() != View.VISIBLE) {
                holder.videoView.setVisibility(View.VISIBLE);
            }
            holder.priceIconView.setImageDrawable(videoPriceBackground);
            holder.priceView.setText(NumberFormatter.format(bean.getPriceVideo(), priceTemplate));
        } else {
            if (holder.videoView.getVisibility() == View.VISIBLE) {
                holder.videoView.setVisibility(View.GONE);
            }
            boolean openVoice = bean.isOpenVoice();
            if (openVoice) {
                holder.priceIconView.setImageDrawable(voicePriceBackground);
                holder.priceView.setText(NumberFormatter.format(bean.getPriceVoice(), priceTemplate));
            } else {
                holder.priceIconView.setImageDrawable(videoPriceBackground);
                holder.priceView.setText(NumberFormatter.format(bean.getPriceVideo(), priceTemplate));
            }
        }
        // Voice badge visibility depends only on the voice flag, so with both calls open both
        // badges show while the price stays the video one.
        boolean openVoice = bean.isOpenVoice();
        if (openVoice) {
            if (holder.voiceView.getVisibility() != View.VISIBLE) {
                holder.voiceView.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.voiceView.getVisibility() == View.VISIBLE) {
                holder.voiceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner class so each holder can register the adapter's shared listener.
     */
    public class MainHomeNearViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public ImageView priceIconView;
        public ImageView levelView;
        public View videoView;
        public View voiceView;
        public TextView priceView;
        public TextView nameView;
        public TextView distanceView;
        public ImageView onlineStatusView;

        public MainHomeNearViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(IdRes.cover);
            priceIconView = itemView.findViewById(IdRes.price_icon);
            levelView = itemView.findViewById(IdRes.level);
            videoView = itemView.findViewById(IdRes.video);
            voiceView = itemView.findViewById(IdRes.voice);
            priceView = itemView.findViewById(IdRes.price);
            nameView = itemView.findViewById(IdRes.name);
            distanceView = itemView.findViewById(IdRes.distance);
            onlineStatusView = itemView.findViewById(IdRes.on_line);
            itemView.setOnClickListener(itemClickListener);
        }
    }
}
