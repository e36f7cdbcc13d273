/*
 * Binds the nickname page of the guide: an edit box, a tip shown for overlong text, and a next
 * button. The button accepts a non-empty name of at most 25 characters and stores it in
 * GuideUploadData. It then posts the next page position, marked to end the guide early when the
 * item was built with isMale true.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.AppHelper;
import app.common.DebouncedClickListener;
import app.common.DensityUtil;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import app.stats.EventTracker;

import app.event.EventBusHelper;

import app.stats.event.ClickEvent;

public class NameItem extends ItemManager<NameItem.NameModel, NameItem.GuideNameViewHolder> {
    /**
     * Set from the constructor; it picks the button label and the endEarly flag on the posted
     * position.
     */
    private boolean isMale = false;

    public NameItem(Context context, NameModel model, Class<GuideNameViewHolder> holderClass, boolean isMale) {
        super(context, model, holderClass);
        this.isMale = isMale;
    }

    @Override
    public void bindViewHolder(final GuideNameViewHolder holder, final int position, int size) {
        // Progress is position / size, truncated; e.g. 3 of 12 gives 25.
        holder.progressBar.setProgress((int) (((float) position / size) * 100));
        holder.nextTv.setText(isMale ? StringRes.reg_auth_bengin : StringRes.next);

        holder.nextTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                String userName = holder.editText.getText().toString();
                // An empty name does nothing and shows no message; only a name over 25 characters
                // gets the toast.
                if (!TextUtils.isEmpty(userName) && userName.length() <= 25) {
                    GuideUploadData.getInstance().user_nickname = userName;
                    GuideWrapPosition wrapPosition = new GuideWrapPosition(position + 1);
                    // endEarly follows isMale, so the same page either continues the guide or
                    // finishes it.
                    wrapPosition.endEarly = isMale;
                    EventBusHelper.getInstance().post(wrapPosition);
                    // The click event is queued for tracking only after a valid name has been
                    // stored and the next page posted.
                    EventTracker.buildAndEnqueue(new ClickEvent("01010090301", 18));
                } else if (userName.length() > 25) {
                    ToastUtil.show(StringResolver.getString(StringRes.up_to_latters));
                }
            }
        });
        // The same limit the click check uses, counted in characters of the edit text.
        final int MAX_LENGTH = 25;
        holder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String cText = editable.toString();
                if (cText != null) {
                    // Shows the tip when the text goes past MAX_LENGTH; shorter text leaves its
                    // visibility as it was.
                    if (cText.length() > MAX_LENGTH) {
                        holder.tvTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_name_layout;
    }

    /**
     * Holds no data; it only fills the model type parameter of ItemManager.
     */
    public static class NameModel {
    }

    public static class GuideNameViewHolder extends GuideAdapter.BaseViewHolder {
        private ProgressBar progressBar;
        private EditText editText;
        private TextView nextTv, tvTip;

        /**
         * Views are looked up once per holder, and the 23 dp rounded background is set here rather
         * than on each bind.
         */
        public GuideNameViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(IdRes.name_progressbar);
            editText = itemView.findViewById(IdRes.name_edit_tv);
            nextTv = itemView.findViewById(IdRes.name_next_tv);
            tvTip = itemView.findViewById(IdRes.tv_tip);

            //下一步next
            AppHelper.setRoundedBackground(nextTv, DensityUtil.dp(23), nextTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }
}
