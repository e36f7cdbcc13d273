/*
 * Builds one page of the guide that lists the occupations from GuideConfigData as single-choice
 * pill buttons. bindViewHolder sets the progress bar, title and icon, then empties the content
 * container and rebuilds one CheckedTextView per occupation through addContent. A tap leaves only
 * the tapped option checked and writes its id into the GuideUploadData singleton. It then posts a
 * GuideWrapPosition carrying position + 1 on the event bus.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.DensityUtil;

import app.res2.ColorRes;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;

import app.event.EventBusHelper;

public class OccupationItem extends ItemManager<GuideConfigData,OccupationItem.OccupationViewHolder>{
    public OccupationItem(Context context, GuideConfigData model, Class<OccupationViewHolder> clazz) {
        super(context, model, clazz);
    }

    @Override
    public void bindViewHolder(OccupationViewHolder holder, int position, int itemCount) {
        // Float division keeps the fraction before scaling to a percent: position 3 of 10 gives
        // 0.3, which becomes 30. With plain int division, 3 / 10 would be 0. If itemCount is 0,
        // Java casts NaN to 0 and Infinity to Integer.MAX_VALUE.
        holder.progressBar.setProgress((int)(((float)position/(float)itemCount)*100));
        // Emptying the container first means that binding the same holder again does not append a
        // second set of options. It also keeps child indices equal to list indices, which the
        // click handler depends on.
        holder.contentLayout.removeAllViews();
        holder.titleTv.setText(mContext.getString(app.res2.StringRes.my_info_edit_item_title_occupation));
        holder.titleImg.setImageResource(DrawableIds2.white_occup);
        // The size comes from the same occupation list that addContent reads by index, so every
        // index it loops over is valid.
        addContent(position,holder,model.getOccupations().size());
    }

    public static class OccupationViewHolder extends GuideAdapter.BaseViewHolder {
        private ProgressBar progressBar;
        private ImageView titleImg;
        private TextView titleTv;
        private LinearLayout contentLayout;

        public OccupationViewHolder(@NonNull View itemView) {
            super(itemView);
            titleImg = itemView.findViewById(IdRes.descrite_title_img);
            progressBar = itemView.findViewById(IdRes.descripte_progressbar);
            titleTv = itemView.findViewById(IdRes.looking_for_title_tv);
            contentLayout = itemView.findViewById(IdRes.content_layout);
        }

    }

    /**
     * Adds one option per occupation in list order, so child k of contentLayout stands for
     * getOccupations().get(k). A size of 0 adds nothing and leaves the page with no choices.
     */
    private void addContent(final int position, final OccupationViewHolder innerViewHolder, int size){
        for(int index = 0;index<size;index++){
            final CheckedTextView tv = new CheckedTextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DensityUtil.dp2px(14);
            tv.setLayoutParams(params);
            tv.setTextSize(16);
            tv.setTextColor(mContext.getColor(ColorRes.color_FEFFFF));
            tv.setMaxLines(1);
            // The padding is 30dp left and right and 14dp top and bottom, with 14dp between
            // options from the bottom margin above.
            tv.setPadding(DensityUtil.dp2px(30),DensityUtil.dp2px(14),DensityUtil.dp2px(30),DensityUtil.dp2px(14));
            tv.setText(model.getOccupations().get(index).getName());
            tv.setGravity(Gravity.CENTER);
            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setColor(mContext.getColor(ColorRes.color_4B4C4F));
            // A 23dp corner radius rounds the ends of a single-line option into a pill.
            normalDrawable.setCornerRadius(DensityUtil.dp2px(23));
            GradientDrawable selectDrawable = new GradientDrawable();
            selectDrawable.setColor(mContext.getColor(ColorRes.color_FE3052));
            selectDrawable.setCornerRadius(DensityUtil.dp2px(23));
            StateListDrawable selector = new StateListDrawable();
            // A negative state attribute matches views that are not checked. So grey shows while
            // unchecked and red shows once setChecked(true) is called.
            selector.addState(new int[] { -android.R.attr.state_checked }, normalDrawable);
            selector.addState(new int[] { android.R.attr.state_checked }, selectDrawable);
            tv.setBackground(selector);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The other options are cleared and the tapped one is checked, so only the
                    // latest tap sets the field.
                    int childCount = innerViewHolder.contentLayout.getChildCount();
                    for (int k = 0; k < childCount; k++) {
                        ((CheckedTextView) innerViewHolder.contentLayout.getChildAt(k)).setChecked(false);
                    }
                    tv.setChecked(true);
                    // After the clearing loop, only tv is checked, so this loop finds the tapped
                    // option's index. It maps that index back to the occupation list to get the
                    // id.
                    for(int g = 0;g<childCount;g++){
                        CheckedTextView currentTv = (CheckedTextView) innerViewHolder.contentLayout.getChildAt(g);
                        if(currentTv.isChecked()){
                            GuideUploadData.getInstance().occupation = model.getOccupations().get(g).getId();
                        }
                    }
                    // Advances to the next page on every click, including a repeated click on the
                    // checked option.
                    EventBusHelper.getDefault().post(new GuideWrapPosition(position + 1));
                }
            });
            // Each option is added right after it is built, so the order of children matches the
            // order of the list.
            innerViewHolder.contentLayout.addView(tv);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.descibe_common_item;
    }

}
