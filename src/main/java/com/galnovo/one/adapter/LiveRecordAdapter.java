/*
 * Binds LiveRecordBean items into rows that show a title, an end time and a formatted count, and
 * passes row taps to the item click listener inherited from RefreshAdapter. Each bound row stores
 * its bean as the view tag. One shared click listener, attached when each holder is created, reads
 * that tag back, so a recycled row reports the bean it was last bound to.
 */
package com.galnovo.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.one.bean.LiveRecordBean;

import drawable.LayoutIds;
import drawable.ResourceIds;

import app.common.AppHelper;
import app.common.NumberFormatter;

public class LiveRecordAdapter extends RefreshAdapter<LiveRecordBean> {

    public LiveRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(mInflater.inflate(LayoutIds.item_live_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        ItemViewHolder vh2 = (ItemViewHolder) vh;
        LiveRecordBean bean = mList.get(i);
        // The tag is how clickListener finds the bean, and it is rewritten on every bind because
        // holders are reused.
        vh2.itemView.setTag(bean);
        vh2.titleView.setText(bean.getTitle());
        vh2.timeView.setText(bean.getDateEndTime());
        vh2.numView.setText(NumberFormatter.format(bean.getNums()));
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!AppHelper.canClick()) {
                return;
            }
            Object tag = view.getTag();
            if (tag != null) {
                LiveRecordBean bean = (LiveRecordBean) tag;
                ItemClickListener<LiveRecordBean> listener = mOnItemClickListener;
                if (listener != null) {
                    // The position argument is always 0, not the row index.
                    listener.onItemClick(bean, 0);
                }
            }
        }
    };

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView numView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.title);
            timeView = itemView.findViewById(ResourceIds.time);
            numView = itemView.findViewById(ResourceIds.num);
            // Every holder shares this one listener instance, which depends on the tag set in
            // onBindViewHolder.
            itemView.setOnClickListener(clickListener);
        }
    }
}
