/*
 * Binds one yes/no question page of the guide, whose title and background depend on the page
 * position and on the sex stored in GuideUploadData. Tapping either button writes 0 or 1 into the
 * GuideUploadData field for that position. It then posts a GuideWrapPosition for the next page
 * over EventBusHelper. The progress value is shifted six pages ahead of the bare position.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.AppHelper;
import app.common.DensityUtil;
import app.res2.ColorRes;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import app.event.EventBusHelper;

public class KissItem extends ItemManager<KissItem.KissModel, KissItem.KissViewholder> {

    public KissItem(Context context, KissModel model, Class<KissViewholder> holderClass) {
        super(context, model, holderClass);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_kiss_layout;
    }

    @Override
    public void bindViewHolder(KissViewholder holder, final int position, int size) {
        // Counts position + 6 out of size, truncated to an int; position 9 of 20 gives 15 / 20 *
        // 100 = 75. ProgressBar clamps anything past its maximum.
        holder.progressBar.setProgress((int) (((float) (position + 6) / size) * 100));
        // Title and background are keyed to fixed positions 9 and 10, and every other position
        // gets the money question. The answer fields are keyed separately at 276 and 290, so
        // moving pages means updating all three chains.
        if (position == 9) {
            holder.titleTv.setText(mContext.getString(StringRes.kiss_info));
            holder.bgView.setBackground(mContext.getDrawable(DrawableIds2.kiss_bg));
        } else if (position == 10) {
            holder.titleTv.setText(mContext.getString(StringRes.man_role_info));
            holder.bgView.setBackground(mContext.getDrawable(DrawableIds2.main_role_bg));
        } else {
            holder.titleTv.setText(mContext.getString(StringRes.carefor_money));
            // Any sex value other than 1 falls to the woman background.
            if (GuideUploadData.getInstance().sex == 1) {
                holder.bgView.setBackground(mContext.getDrawable(DrawableIds2.man_money_bg));
            } else {
                holder.bgView.setBackground(mContext.getDrawable(DrawableIds2.woman_money_bg));
            }
        }

        // The listeners capture the bound position, and each bind installs new ones on the reused
        // holder. Only positions 9, 10 and 11 record an answer; on any other position the tap just
        // advances.
        holder.noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 9) {
                    GuideUploadData.getInstance().is_kiss = 0;
                } else if (position == 10) {
                    GuideUploadData.getInstance().is_role = 0;
                } else if (position == 11) {
                    GuideUploadData.getInstance().is_careful = 0;
                }

                EventBusHelper.getInstance().post(new GuideWrapPosition(position + 1));
            }
        });
        // Same position-to-field mapping as the no button, storing 1 instead of 0.
        holder.yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 9) {
                    GuideUploadData.getInstance().is_kiss = 1;
                } else if (position == 10) {
                    GuideUploadData.getInstance().is_role = 1;
                } else if (position == 11) {
                    GuideUploadData.getInstance().is_careful = 1;
                }

                EventBusHelper.getInstance().post(new GuideWrapPosition(position + 1));
            }
        });
    }

    /**
     * Looks up the page views once and gives both answer buttons 23 dp rounded backgrounds, so
     * each bind only changes text, background and listeners.
     */
    public static class KissViewholder extends GuideAdapter.BaseViewHolder {
        private View bgView;
        private ProgressBar progressBar;
        private TextView titleTv;
        private TextView noTv;
        private TextView yesTv;

        public KissViewholder(View itemView) {
            super(itemView);
            bgView = itemView.findViewById(IdRes.content_view_bg);
            progressBar = itemView.findViewById(IdRes.top_progressbar);
            titleTv = itemView.findViewById(IdRes.top_title_tv);
            noTv = itemView.findViewById(IdRes.no_tv);
            yesTv = itemView.findViewById(IdRes.yes_tv);
            AppHelper.setRoundedBackground(noTv, DensityUtil.dp(23), noTv.getContext().getColor(ColorRes.color_606266));
            AppHelper.setRoundedBackground(yesTv, DensityUtil.dp(23), yesTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }

    /**
     * Holds no data; it only fills the model type parameter of ItemManager.
     */
    public static class KissModel {
    }
}
