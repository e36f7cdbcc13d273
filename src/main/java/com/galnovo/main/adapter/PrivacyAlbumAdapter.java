/*
 * Shows a grid of private media items with a thumbnail, coin cost and type icon, and reports taps
 * to the dataSource listener with the bean and its position. onBindViewHolder tags each row with
 * its position, and itemClickListener reads that tag back, looks the bean up in items and forwards
 * it. A coin value of "0" hides both the fee badge and the gradient overlay.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.res2.IdRes;
import app.res2.LayoutRes;

import listener.ItemClickListener;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.main.bean.PrivacyMediaBean;

public class PrivacyAlbumAdapter extends RefreshAdapter<PrivacyMediaBean> {

    public PrivacyAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrivacyViewHolder(inflater.inflate(LayoutRes.item_privacy_album, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        PrivacyViewHolder vh0 = (PrivacyViewHolder) vh;
        // itemClickListener reads this position tag to fetch the bean from items.
        vh0.itemView.setTag(position);
        PrivacyMediaBean bean = items.get(position);

        // load thumb
        ImageLoader.loadImageSimple(context, bean.getThumb(), vh0.thumb);
        // The value is compared as a string, so only exactly "0" hides the badge; for example,
        // "00" or a null coin still shows the fee layout.
        if ("0".equals(bean.getCoin())) { // hide
            vh0.feeLayout.setVisibility(View.GONE);
            vh0.gradientView.setVisibility(View.GONE);
        } else { // show
            vh0.feeLayout.setVisibility(View.VISIBLE);
            vh0.gradientView.setVisibility(View.VISIBLE);
        }
        // The coin text is set even when the fee layout is hidden.
        vh0.coinsText.setText(bean.getCoin());
        // Type 1 hides the center icon and type 2 shows it; any other type leaves the icon as the
        // recycled holder last had it.
        switch (bean.getType()) {
            case 1: {
                vh0.centerIcon.setVisibility(View.GONE);
                break;
            }
            case 2: {
                vh0.centerIcon.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public class PrivacyViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public ImageView centerIcon;
        public TextView coinsText;
        public LinearLayout feeLayout;
        public View gradientView;

        public PrivacyViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(IdRes.iv_privacy);
            centerIcon = itemView.findViewById(IdRes.iv_center);
            coinsText = itemView.findViewById(IdRes.tv_coins);
            feeLayout = itemView.findViewById(IdRes.ll_fee);
            gradientView = itemView.findViewById(IdRes.view_gradient);
            TextView checkText = itemView.findViewById(IdRes.tv_check);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object p = v.getTag();
            if (p == null) {
                return;
            }
            int position = (int) p;
            PrivacyMediaBean bean = items.get(position);
            // A null entry in items ends the click without notifying the listener.
            if (bean == null) {
                return;
            }
            ItemClickListener<PrivacyMediaBean> dataSource = PrivacyAlbumAdapter.this.dataSource;
            if (dataSource == null) {
                return;
            }
            // Unlike the country and user lists, this listener receives the real row position.
            dataSource.onItemClick(bean, position);
        }
    };

}
