/*
 * Shows a list of ChatPriceTipBean entries as rows with a thumbnail and a price label. Each bind
 * loads the bean's thumb into the row's image view and formats its coin value with the fixed
 * prefix "≤ " through NumberFormatter.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.bean.ChatPriceTipBean;

import app.common.NumberFormatter;
import app.image.ImageLoader;

import java.util.List;

import app.res3.LayoutIds;
import app.res3.ResIds;

public class PriceTipAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<ChatPriceTipBean> tips;
    public String pricePrefix;

    public PriceTipAdapter(Context context, List<ChatPriceTipBean> tips) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tips = tips;
        // Every row uses this prefix, so changing it alters all price labels at their next bind.
        this.pricePrefix = "≤ ";
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceTipViewHolder(inflater.inflate(LayoutIds.item_price_tip, parent, false));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PriceTipViewHolder itemHolder = (PriceTipViewHolder) holder;
        ChatPriceTipBean tip = tips.get(position);
        // The adapter's stored context is passed to the image loader on every bind.
        ImageLoader.loadImageSimple(context, tip.getThumb(), itemHolder.thumbView);
        itemHolder.priceView.setText(NumberFormatter.formatPrice(pricePrefix, tip.getCoin()));
    }

    @Override public int getItemCount() {
        return tips.size();
    }

    public class PriceTipViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public TextView priceView;

        public PriceTipViewHolder(View itemView) {
            super(itemView);
            // Within the inflated row, the thumbnail is found by ResIds.level and the price text
            // by ResIds.price.
            thumbView = (ImageView) itemView.findViewById(ResIds.level);
            priceView = (TextView) itemView.findViewById(ResIds.price);
        }

    }

}
