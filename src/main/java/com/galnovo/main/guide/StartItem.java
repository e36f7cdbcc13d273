/*
 * Shows the first guide page, which has a single start button. A tap posts a GuideWrapPosition for
 * position + 1 on the event bus and enqueues a click tracking event. The page has no progress bar.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.event.EventBusHelper;

import app.common.AppHelper;
import app.common.DensityUtil;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import app.stats.EventTracker;

import app.stats.event.ClickEvent;

public class StartItem extends ItemManager<StartItem.StartItemModel,StartItem.StartItemViewholder>{

    public StartItem(Context context, StartItemModel model, Class<StartItemViewholder> clazz) {
        super(context, model, clazz);
    }

    @Override
    public void bindViewHolder(StartItemViewholder holder, final int position, int itemCount) {
        // This is a plain OnClickListener, not a DebouncedClickListener, so quick repeated taps
        // each post an event.
        holder.startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusHelper.getDefault().post(new GuideWrapPosition(position+1));
                EventTracker.buildAndEnqueue(new ClickEvent("01010090101", 18));
            }
        });
    }

    public static class StartItemViewholder extends GuideAdapter.BaseViewHolder{
        private TextView startTv;

        public StartItemViewholder(@NonNull View itemView) {
            super(itemView);
            startTv = itemView.findViewById(IdRes.start_tv);
            // The button gets the same 23dp red pill background as the buttons on the other pages.
            AppHelper.setRoundedBackground(startTv,DensityUtil.dp2px(23),startTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }
    @Override
    public int getLayoutId() {
        return LayoutRes.guide_start_item_layout;
    }

    /**
     * An empty type that serves only as this item's model parameter.
     */
    public static class StartItemModel{

    }
}
