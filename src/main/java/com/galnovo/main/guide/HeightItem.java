/*
 * A guide step for choosing a height. Each bind sets the progress bar from the step's position,
 * resets a slider to 100–200 with 160 selected, and makes the slider write its value into an edit
 * field. The next button saves the field's text into the shared GuideUploadData, then posts a
 * GuideWrapPosition event with the following position.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.event.EventBusHelper;

import com.galnovo.main.custom.SettingHeightLayout;

import app.common.AppHelper;
import app.common.DensityUtil;

import app.res2.ColorRes;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class HeightItem extends ItemManager<GuideConfigData,HeightItem.HeigthViewholder> {
    public HeightItem(Context context, GuideConfigData model, Class<HeigthViewholder> holderClass) {
        super(context, model, holderClass);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_height_layout;
    }


    @Override
    public void bindViewHolder(final HeigthViewholder heigthViewholder, final int position, int itemcount) {
        // The float cast avoids integer division, which would give 0 for every position below
        // itemcount. For example, position 2 of 5 gives 0.4 times 100, so 40. Position 0 always
        // gives 0.
        heigthViewholder.progressBar.setProgress((int) ((position / ((float) itemcount)) * 100));
        heigthViewholder.titleImg.setImageResource(DrawableIds2.white_person);

        // Every bind resets the slider and field to 160, so a rebound view does not show an
        // earlier choice.
        heigthViewholder.settingHeightLayout.setMaxValue(100,200);
        heigthViewholder.settingHeightLayout.setCurValue(160);
        heigthViewholder.heightEdit.setText(String.valueOf(160));

        heigthViewholder.settingHeightLayout.setProgressCallback(new SettingHeightLayout.ProgressCallback() {
            @Override
            public void getRealValue(int curValue) {
                heigthViewholder.heightEdit.setText(String.valueOf(curValue));
            }
        });

        heigthViewholder.nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the field's text as a string, so a typed value is saved as typed, even if
                // it lies outside the slider's range.
                GuideUploadData.getInstance().height = heigthViewholder.heightEdit.getText().toString();
                // position+1 names the next step. Whatever listens for GuideWrapPosition decides
                // what to show.
                EventBusHelper.getInstance().post(new GuideWrapPosition(position+1));
            }
        });
    }

    public static class HeigthViewholder extends GuideAdapter.BaseViewHolder{
        private ImageView titleImg;
        private EditText heightEdit;
        private SettingHeightLayout settingHeightLayout;
        private TextView nextTv;
        private ProgressBar progressBar;

        public HeigthViewholder(@NonNull View itemView) {
            super(itemView);
            titleImg = itemView.findViewById(IdRes.height_title_img);
            heightEdit = itemView.findViewById(IdRes.height_edittext);
            settingHeightLayout = itemView.findViewById(IdRes.set_height_layout);
            progressBar = itemView.findViewById(IdRes.descripte_progressbar);
            nextTv = itemView.findViewById(IdRes.height_next_tv);
            // The button background is set once here, since it does not change between binds.
            AppHelper.setRoundedBackground(nextTv, DensityUtil.dp(23), nextTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }
}
