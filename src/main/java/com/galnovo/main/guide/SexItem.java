/*
 * Runs the guide page where the user picks male or female. Each button opens a FemaleConfirmDialog
 * built with the matching flag. On confirm, it writes sex into GuideUploadData (2 for female, 1
 * for male), posts the same tracking event for both, calls the matching OnClickSexListener method
 * and dismisses the dialog. It posts no GuideWrapPosition itself, so what happens next is up to
 * the listener.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.chatroom.ChatEventUtil;

import app.common.AppHelper;
import app.common.DebouncedClickListener;
import app.common.DensityUtil;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class SexItem extends ItemManager<SexItem.SexModel, SexItem.SexViewHolder> {
    /**
     * May be null. Each call on it is checked first.
     */
    private GuideActivity.OnClickSexListener onClickSexListener;

    public SexItem(Context context, SexModel model, Class<SexViewHolder> clazz, GuideActivity.OnClickSexListener onClickSexListener) {
        super(context, model, clazz);
        this.onClickSexListener = onClickSexListener;
    }

    @Override
    public void bindViewHolder(SexViewHolder holder, final int position, int itemCount) {
        // Progress is position over itemCount as a percent, as on the other pages.
        holder.progressBar.setProgress((int) (((float) position / (float) itemCount) * 100));
        holder.manTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The man button opens the dialog with isFemale false, which leads to sex 1 on
                // confirm.
                showFemaleDialog(false);
            }
        });
        holder.womenTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showFemaleDialog(true);
            }
        });
    }

    /**
     * The dialog is shown only when mContext is a GuideActivity. Otherwise the listener is still
     * attached, but the dialog never appears and nothing is recorded.
     */
    private void showFemaleDialog(final boolean isFemale) {
        FemaleConfirmDialog dialog =  FemaleConfirmDialog.newInstance(isFemale);
        if (mContext instanceof GuideActivity) {
            dialog.show(((GuideActivity) mContext).getSupportFragmentManager(), "FemaleConfirmDialog");
        }
        dialog.setFemaleListener(new FemaleConfirmDialog.OnFemaleListener() {
            @Override
            public void clickSureFemale() {
                if (isFemale) {
                    GuideUploadData.getInstance().sex = 2;
                    ChatEventUtil.postEvent("01010090201", 18);
                    if (onClickSexListener != null) {
                        onClickSexListener.clickFemale();
                    }
                } else {
                    GuideUploadData.getInstance().sex = 1;
                    ChatEventUtil.postEvent("01010090201", 18);
                    if (onClickSexListener != null) {
                        onClickSexListener.clickMale();
                    }
                }
                // Dismissal comes after the sex value is stored and the listener has run.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_sex_layout;
    }

    public static class SexViewHolder extends GuideAdapter.BaseViewHolder {
        private ProgressBar progressBar;
        private TextView manTv;
        private TextView womenTv;


        public SexViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(IdRes.sex_progressbar);
            manTv = itemView.findViewById(IdRes.man_tv);
            womenTv = itemView.findViewById(IdRes.woman_tv);
            AppHelper.setRoundedBackground(manTv, DensityUtil.dp2px(23), manTv.getContext().getColor(ColorRes.color_FE3052));
            AppHelper.setRoundedBackground(womenTv, DensityUtil.dp2px(23), manTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }

    public static class SexModel {

    }
}
