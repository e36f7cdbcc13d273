/*
 * Shows one guide step where the user picks an education level from chips built from
 * GuideConfigData.getEducations(). bindViewHolder sets the progress bar, title and icon, clears
 * old chips, and then addContent adds one chip per entry. A tap leaves only that chip checked and
 * stores the matching education id in the GuideUploadData singleton. It then posts a
 * GuideWrapPosition event for the next outer position, so moving the guide on is left to whatever
 * handles that event.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.DensityUtil;

import app.res2.ColorRes;
import res.DrawableIds;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import app.event.EventBusHelper;

public class EducationItem extends ItemManager<GuideConfigData, EducationItem.EducationViewHolder> {

    public EducationItem(Context context, GuideConfigData data, Class<EducationViewHolder> viewHolder) {
        super(context, data, viewHolder);
    }

    @Override
    public void bindViewHolder(EducationViewHolder viewHolder, int pos, int totalSize) {
        // Float division gives a percentage; for example, pos 4 of totalSize 8 gives 0.5 * 100 =
        // 50.
        viewHolder.progressBar.setProgress((int) (pos / (float) totalSize * 100));
        // Removes chips left by an earlier bind, so a recycled holder does not show each option
        // twice.
        viewHolder.contentLayout.removeAllViews();
        viewHolder.titleTv.setText(mContext.getString(StringRes.my_info_edit_item_title_education));
        viewHolder.titleImg.setImageResource(DrawableIds.white_education);
        addContent(pos, viewHolder, ((GuideConfigData) model).getEducations().size());
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.descibe_common_item;
    }

    /**
     * Chips are added in list order, so child index i maps directly to getEducations().get(i), and
     * the tap handler depends on that.
     */
    private void addContent(int pos, EducationViewHolder innerViewHolder, int size) {
        for (int j = 0; j < size; j++) {
            CheckedTextView checkedTextView = new CheckedTextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DensityUtil.dp2px(14);
            checkedTextView.setLayoutParams(params);
            checkedTextView.setTextSize(16);
            checkedTextView.setTextColor(mContext.getColor(ColorRes.color_FEFFFF));
            checkedTextView.setMaxLines(1);
            checkedTextView.setPadding(DensityUtil.dp2px(30), DensityUtil.dp2px(14), DensityUtil.dp2px(30), DensityUtil.dp2px(14));

            String name = ((GuideConfigData) model).getEducations().get(j).getName();
            checkedTextView.setText(name);
            checkedTextView.setGravity(Gravity.CENTER);
            GradientDrawable uncheckedDrawable = new GradientDrawable();
            uncheckedDrawable.setColor(mContext.getColor(ColorRes.color_4B4C4F));
            uncheckedDrawable.setCornerRadius(DensityUtil.dp2px(23));
            GradientDrawable checkedDrawable = new GradientDrawable();
            checkedDrawable.setColor(mContext.getColor(ColorRes.color_FE3052));
            checkedDrawable.setCornerRadius(DensityUtil.dp2px(23));
            // Rounded 23dp backgrounds switch between the two colors as setChecked changes the
            // chip's checked state.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
            drawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
            checkedTextView.setBackground(drawable);
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The other chips are cleared and the tapped chip is checked, so only the
                    // latest tap sets the field.
                    for (int k = 0, n = innerViewHolder.contentLayout.getChildCount(); k < n; k++) {
                        ((CheckedTextView) innerViewHolder.contentLayout.getChildAt(k)).setChecked(false);
                    }
                    checkedTextView.setChecked(true);
                    // Finds the checked chip and copies its option id; only one chip is checked
                    // after the clearing loop, so exactly one id is written.
                    for (int i = 0, count = innerViewHolder.contentLayout.getChildCount(); i < count; i++) {
                        if (((CheckedTextView) innerViewHolder.contentLayout.getChildAt(i)).isChecked()) {
                            GuideUploadData.getInstance().education = ((GuideConfigData) model).getEducations().get(i).getId();
                        }
                    }
                    // Posted on every tap, including a repeated tap on the checked chip.
                    EventBusHelper.getInstance().post(new GuideWrapPosition(pos + 1));
                }
            });
            innerViewHolder.contentLayout.addView(checkedTextView);
        }
    }

    /**
     * Holder for the step layout: icon, progress bar, title and the LinearLayout that receives the
     * chips.
     */
    public static class EducationViewHolder extends GuideAdapter.BaseViewHolder {
        private ImageView titleImg;
        private ProgressBar progressBar;
        private TextView titleTv;
        private LinearLayout contentLayout;

        public EducationViewHolder(View itemView) {
            super(itemView);
            titleImg = itemView.findViewById(IdRes.descrite_title_img);
            progressBar = itemView.findViewById(IdRes.descripte_progressbar);
            titleTv = itemView.findViewById(IdRes.looking_for_title_tv);
            contentLayout = itemView.findViewById(IdRes.content_layout);

        }
    }
}
