/*
 * Builds the guide step that offers two choices, taken from the first and second entries of
 * model.getSexways(), as rounded buttons. Tapping either one stores that entry's id in
 * GuideUploadData.sex_way and at once posts a GuideWrapPosition for the next position on the event
 * bus. The step has no separate confirm button, and each tap overwrites the stored value.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.event.EventBusHelper;

import app.common.AppHelper;
import app.common.DensityUtil;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class DateAttitudeItem extends ItemManager<GuideConfigData, DateAttitudeItem.DateAttitudeViewHolder> {
    @Override
    public void bindViewHolder(DateAttitudeViewHolder viewholder, int position, int itemCount) {
        // Uses the same six-step offset as the trait step; for example, position 2 of 12 gives
        // 8/12 and a bar value of 66 after truncation.
        float progress = (float) (6 + position) /itemCount;
        viewholder.progressBar.setProgress((int) (progress*100));
        // getSexways() needs at least two entries; each button's label and stored id come from the
        // same index, 0 or 1.
        viewholder.passionTv.setText(model.getSexways().get(0).getName());
        viewholder.proactiveTv.setText(model.getSexways().get(1).getName());

        viewholder.passionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuideUploadData.getInstance().sex_way = model.getSexways().get(0).getId();
                GuideWrapPosition wrap = new GuideWrapPosition(position + 1);
                EventBusHelper.getInstance().post(wrap);
            }
        });

        viewholder.proactiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuideUploadData.getInstance().sex_way = model.getSexways().get(1).getId();

                GuideWrapPosition wrap = new GuideWrapPosition(position + 1);
                EventBusHelper.getInstance().post(wrap);
            }
        });

    }

    public DateAttitudeItem(Context context, GuideConfigData describeModel, Class<DateAttitudeViewHolder> holderClass) {
        super(context,describeModel,holderClass);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.date_attitude_layout;
    }

    public static class DateAttitudeModel{

    }

    public static class DateAttitudeViewHolder extends GuideAdapter.BaseViewHolder{

        private ProgressBar progressBar;
        private TextView passionTv;
        private TextView proactiveTv;

        public DateAttitudeViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(IdRes.attitude_progressbar);
            passionTv = (TextView) itemView.findViewById(IdRes.passion_tv);
            proactiveTv = (TextView) itemView.findViewById(IdRes.proactive_tv);


            // Both buttons get identical 23 dp rounded backgrounds in the same color.
            float radius = DensityUtil.dp2px(23);
            AppHelper.setRoundedBackground(passionTv, radius, passionTv.getContext().getColor(ColorRes.color_FE3052));

            float radius2 = DensityUtil.dp2px(23);
            AppHelper.setRoundedBackground(proactiveTv, radius2, proactiveTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }
}
