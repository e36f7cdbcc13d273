/*
 * Binds the interest page inside a PoolBallView, with one InterestWidget bubble per interest. The
 * male or female interest list in GuideConfigData is used, chosen by the sex in GuideUploadData.
 * Bubble clicks toggle a checked look, with at most five checked at once. The next button collects
 * the checked ids into GuideUploadData and posts the next page position. Each bind also registers
 * the item as the activity's sensor listener, so motion values reach the balls through
 * updatePosition.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.AppHelper;
import app.common.DebouncedClickListener;
import app.common.DensityUtil;
import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import app.event.EventBusHelper;

public class PoolBallInterestItem extends ItemManager<GuideConfigData, PoolBallInterestItem.PoolBallInterestViewholder> implements GuideActivity.SensorListener {
    public PoolBallInterestItem(Context context, GuideConfigData model, Class<PoolBallInterestViewholder> holderClass) {
        super(context, model, holderClass);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_interest_layout;
    }

    @Override
    public void bindViewHolder(final PoolBallInterestViewholder holder, final int position, int size) {
        ((GuideActivity) mContext).setSensorListener(this);
        holder.progressBar.setProgress((int) (((float)position / size) * 100));

        // Bubble diameters cycle through these four by index: interest 0 is 80 dp, 1 is 90 dp, and
        // 4 is 80 dp again.
        int[] sizes = new int[]{DensityUtil.dp(80), DensityUtil.dp(90), DensityUtil.dp(100), DensityUtil.dp(110)};
        int allCount = GuideUploadData.getInstance().sex == 1 ? ((GuideConfigData) model).getMaleInterests().size() : ((GuideConfigData) model).getFemaleInterests().size();
        // Side of the square background: one 110 dp slot per four interests plus two more, e.g. 10
        // interests give (2 + 2) * dp(110).
        int fourCount = (allCount / 4 + 2) * sizes[3];
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(fourCount, fourCount);
        drawable.setColor(mContext.getColor(ColorRes.oye_black_bg));
        holder.poolBall.setBackground(drawable);

        // Clears earlier bubbles so a rebind does not double them; child order then matches list
        // order, which the next button relies on.
        holder.poolBall.removeAllViews();
        for (int i = 0; i < allCount; i++) {
            InterestWidget widget;
            int widgetSize = sizes[i % 4];
            if (GuideUploadData.getInstance().sex == 1) {
                // Color.parseColor throws IllegalArgumentException if the colour string cannot be
                // parsed.
                widget = new InterestWidget(mContext, Color.parseColor(((GuideConfigData) model).getMaleInterests().get(i).getColour()), widgetSize, ((GuideConfigData) model).getMaleInterests().get(i).getName());
            } else {
                widget = new InterestWidget(mContext, Color.parseColor(((GuideConfigData) model).getFemaleInterests().get(i).getColour()), widgetSize, ((GuideConfigData) model).getFemaleInterests().get(i).getName());
            }
            widget.setTag(IdRes.circle_tag, true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widgetSize, widgetSize);
            // Every bubble starts in the top end corner of the pool.
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            widget.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    InterestWidget widget1 = (InterestWidget) v;
                    // Counts checked bubbles across all children, casting each to InterestWidget,
                    // so the pool must hold only these widgets.
                    int sum = 0;
                    int count = holder.poolBall.getChildCount();
                    for (int childIndex = 0; childIndex < count; childIndex++) {
                        InterestWidget widgetItem = (InterestWidget) holder.poolBall.getChildAt(childIndex);
                        if (widgetItem.isChecked()) {
                            sum++;
                        }
                    }
                    if (sum < 5) {
                        widget1.toggelet();
                    } else if (sum == 5) {
                        if (widget1.isChecked()) {
                            widget1.recover();
                        }
                    }
                }
            });
            holder.poolBall.addView(widget, layoutParams);
        }

        holder.nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                int count = holder.poolBall.getChildCount();
                // Child index i is reused as the index into the same interest list, so checked
                // children 0 and 2 add the ids of interests 0 and 2, each followed by a comma.
                for (int i = 0; i < count; i++) {
                    InterestWidget widgetItem = (InterestWidget) holder.poolBall.getChildAt(i);
                    if (widgetItem.isChecked()) {
                        sb.append(GuideUploadData.getInstance().sex == 1 ? ((GuideConfigData) model).getMaleInterests().get(i).getId() : ((GuideConfigData) model).getFemaleInterests().get(i).getId());
                        sb.append(",");
                    }
                }
                GuideUploadData.getInstance().tags_of_interest = sb.toString();
                // Posts the next page even when nothing is checked, which leaves the tags string
                // empty.
                EventBusHelper.getInstance().post(new GuideWrapPosition(position + 1));
            }
        });
    }

    @Override
    public void updatePosition(int x, int y) {
        // Skips the nudge when no holder is set; otherwise it passes x and y to the ball view as
        // an impulse.
        if (mHolder != null) {
            ((PoolBallInterestViewholder) mHolder).poolBall.getBallView().rockBallByImpulse(x, y);
        }
    }

    public static class PoolBallInterestViewholder extends GuideAdapter.BaseViewHolder {
        private ProgressBar progressBar;
        private TextView nextTv;
        private PoolBallView poolBall;

        /**
         * Views are looked up once per holder; the next button's 23 dp rounded background is
         * applied here too.
         */
        public PoolBallInterestViewholder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(IdRes.interest_progressbar);
            nextTv = itemView.findViewById(IdRes.interest_next_tv);
            poolBall = itemView.findViewById(IdRes.pool_ball);
            //下一步next
            AppHelper.setRoundedBackground(nextTv, DensityUtil.dp(23), nextTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }
}
