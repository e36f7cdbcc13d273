/*
 * Shows a multi-page profile questionnaire as a single guide step. The outer holder has a progress
 * bar and a vertical RecyclerView whose adapter builds seven pages. Pages 0 to 5 each list options
 * from one GuideConfigData list as checkable chips. A tap stores the chosen option's id in the
 * GuideUploadData singleton, smooth-scrolls the inner list to the next page and advances the
 * progress bar. Page 6 takes a height from a slider or text field, and its button stores the
 * height and posts a GuideWrapPosition event so the outer guide moves past this whole step.
 * bindViewHolder must run before any tap, because it creates the layout manager that the chip
 * listener scrolls.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppHelper;
import app.common.DensityUtil;

import app.res2.ColorRes;
import res.DrawableIds;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import app.event.EventBusHelper;

import com.galnovo.main.custom.SettingHeightLayout;

public class DescriteItem extends ItemManager<GuideConfigData, DescriteItem.DescriteViewHolder> {
    /**
     * One scroller is reused for every page change; each chip tap only retargets it to the next
     * page before starting it again.
     */
    private LinearScroller scroller;
    /**
     * Progress counter: it starts at the outer position in bindViewHolder and rises by one per
     * chip tap. Example: bound at pos 2 with totalSize 10 the bar shows 20%, and after the first
     * tap startPos is 3 and the bar shows 30%.
     */
    private int startPos;
    /**
     * Denominator for the progress percentage, kept from bindViewHolder so chip listeners can
     * recompute the bar later.
     */
    private int mTotalSize;
    /**
     * Replaced on each bind and read by the chip listeners to scroll; it is null until the first
     * bind.
     */
    private GuideLayoutManager layoutManager;
    /**
     * Copy of the outer position taken at bind. The height page's button posts nextPos + 1, so the
     * outer guide goes to the step after this one, not to an inner page.
     */
    private int nextPos;


    public DescriteItem(Context context, GuideConfigData data, Class<DescriteViewHolder> viewHolder) {
        super(context, data, viewHolder);
        // Built once per item with the base class's context and shared by all inner pages.
        scroller = new LinearScroller(mContext);
    }

    @Override
    public void bindViewHolder(DescriteViewHolder viewHolder, int pos, int totalSize) {
        // Both counters are reset on each bind, so rebinding restarts the inner progress from the
        // outer position.
        startPos = pos;
        nextPos = pos;
        mTotalSize = totalSize;
        // Float division keeps the fraction from truncating to 0. Example: pos 3 of totalSize 12
        // gives 0.25 * 100 = 25.
        viewHolder.progressBar.setProgress((int) (pos / (float) totalSize * 100));
        // A new adapter and layout manager replace the old ones on each bind, so the inner list
        // starts again at page 0 with no chip checked.
        DesciteAdapter adapter = new DesciteAdapter();
        layoutManager = new GuideLayoutManager(mContext, RecyclerView.VERTICAL, false);
        viewHolder.descriteRecyclerView.setLayoutManager(layoutManager);
        viewHolder.descriteRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_relation_layout;
    }


    public static class DescriteViewHolder extends GuideAdapter.BaseViewHolder {
        private ProgressBar progressBar;
        private RecyclerView descriteRecyclerView;

        public DescriteViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(IdRes.descripte_progressbar);
            descriteRecyclerView = (RecyclerView) itemView.findViewById(IdRes.descrite_recycle);
        }
    }

    /**
     * Holder for pages 0 to 5: a title icon, a title text and a LinearLayout that receives one
     * chip per option.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder {
        private ImageView titleImg;
        private TextView titleTv;
        private LinearLayout contentLayout;

        public InnerViewHolder(View itemView) {
            super(itemView);
            titleImg = itemView.findViewById(IdRes.descrite_title_img);
            titleTv = itemView.findViewById(IdRes.looking_for_title_tv);
            contentLayout = itemView.findViewById(IdRes.content_layout);

        }
    }

    /**
     * Holder for the final height page; the next button gets a rounded 23dp background, the same
     * radius as the chips.
     */
    public class HeigthViewholder extends RecyclerView.ViewHolder {
        private ImageView titleImg;
        private EditText heightEdit;
        private SettingHeightLayout settingHeightLayout;
        private TextView nextTv;

        public HeigthViewholder(View itemView) {
            super(itemView);
            titleImg = itemView.findViewById(IdRes.height_title_img);
            heightEdit = itemView.findViewById(IdRes.height_edittext);
            settingHeightLayout = itemView.findViewById(IdRes.set_height_layout);
            nextTv = itemView.findViewById(IdRes.height_next_tv);
            float radious = DensityUtil.dp2px(23);
            AppHelper.setRoundedBackground(nextTv, radious, nextTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }

    /**
     * Inner adapter with a fixed count of seven pages; the page index decides both the view type
     * and which GuideConfigData list feeds the page.
     */
    public class DesciteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // view type of the last page (height input)
        private int lastFlag = 100;

        @Override
        public int getItemViewType(int position) {
            // Pages 0 to 5 use their index as view type and page 6 uses lastFlag. lastFlag lies
            // outside 0..5, so it cannot collide with a chip page's type.
            if (position == 6) {
                return lastFlag;
            }
            return position;
        }


        @Override
        public int getItemCount() {
            // Six chip pages plus the height page; changing this count needs matching branches in
            // getItemViewType and onBindViewHolder.
            return 7;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Every type except lastFlag shares the chip page layout, and which list fills it is
            // chosen at bind time by position.
            if (viewType != lastFlag) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.descibe_inner_recycler_item, parent, false);
                holder = new InnerViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.guide_height_layout, parent, false);
                holder = new HeigthViewholder(itemView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position 6 always gets the height holder, because getItemViewType maps it to
            // lastFlag.
            if (position == 6) {
                HeigthViewholder heigthViewholder = (HeigthViewholder) holder;
                heigthViewholder.titleImg.setImageResource(DrawableIds.white_person);
                // The slider and the text field start at the same value, 160, so they agree before
                // any drag.
                heigthViewholder.settingHeightLayout.setMaxValue(100, 200);
                heigthViewholder.settingHeightLayout.setCurValue(160);
                heigthViewholder.heightEdit.setText(String.valueOf(160));
                // Each slider change is copied into the text field, which is what the button later
                // reads.
                heigthViewholder.settingHeightLayout.setProgressCallback(new SettingHeightLayout.ProgressCallback() {
                    @Override
                    public void getRealValue(int height) {
                        heigthViewholder.heightEdit.setText(String.valueOf(height));
                    }
                });
                heigthViewholder.nextTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The height is stored as the field's text, so a value typed by hand is
                        // kept exactly as typed.
                        GuideUploadData.getInstance().height = heigthViewholder.heightEdit.getText().toString();
                        // Moves the outer guide past this whole step, using the outer position
                        // captured at bind rather than the inner page index.
                        EventBusHelper.getInstance().post(new GuideWrapPosition(nextPos + 1));
                    }
                });
                // Returning here keeps the InnerViewHolder cast below from ever receiving the
                // height holder.
                return;
            }
            InnerViewHolder holder1 = (InnerViewHolder) holder;
            // Clears chips from a recycled holder; without this, rebinding would append a second
            // set of options.
            holder1.contentLayout.removeAllViews();
            if (position == 0) {
                holder1.titleTv.setText(mContext.getString(StringRes.my_info_edit_item_title_relationship));
                holder1.titleImg.setImageResource(DrawableIds.white_sexway);
                // The size passed here must come from the same list that addContent reads for this
                // position, or get(j) would go out of range.
                addContent(position, holder1, ((GuideConfigData) model).getRelationships().size());
            } else if (position == 1) {
                holder1.titleTv.setText(mContext.getString(StringRes.my_info_edit_item_title_religion));
                holder1.titleImg.setImageResource(DrawableIds.white_religon);
                addContent(position, holder1, ((GuideConfigData) model).getReligions().size());
            } else if (position == 2) {
                holder1.titleTv.setText(mContext.getString(StringRes.my_info_edit_item_title_occupation));
                holder1.titleImg.setImageResource(DrawableIds.white_occup);
                addContent(position, holder1, ((GuideConfigData) model).getOccupations().size());

            } else if (position == 3) {
                holder1.titleTv.setText(mContext.getString(StringRes.my_info_edit_item_title_smoking));
                holder1.titleImg.setImageResource(DrawableIds.white_smoke);
                addContent(position, holder1, ((GuideConfigData) model).getSmokings().size());

            } else if (position == 4) {
                holder1.titleTv.setText(mContext.getString(StringRes.my_info_edit_item_title_drinking));
                holder1.titleImg.setImageResource(DrawableIds.white_drink);
                addContent(position, holder1, ((GuideConfigData) model).getDrinkings().size());
            } else if (position == 5) {
                holder1.titleTv.setText(mContext.getString(StringRes.my_info_edit_item_title_education));
                holder1.titleImg.setImageResource(DrawableIds.white_education);
                addContent(position, holder1, ((GuideConfigData) model).getEducations().size());
            }
        }

        /**
         * Builds one chip per option in list order, so child index k of contentLayout always
         * matches list index k. The tap handler relies on this to map the checked chip back to an
         * option id.
         */
        private void addContent(int pos, InnerViewHolder innerViewHolder, int size) {
            for (int j = 0; j < size; j++) {
                CheckedTextView checkedTextView = new CheckedTextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = DensityUtil.dp2px(14);
                checkedTextView.setLayoutParams(params);
                checkedTextView.setTextSize(16);
                checkedTextView.setTextColor(mContext.getColor(ColorRes.color_FEFFFF));
                checkedTextView.setMaxLines(1);
                checkedTextView.setPadding(DensityUtil.dp2px(30), DensityUtil.dp2px(14), DensityUtil.dp2px(30), DensityUtil.dp2px(14));
                // pos selects the same list that onBindViewHolder measured for the size.
                if (pos == 0) {
                    String name = ((GuideConfigData) model).getRelationships().get(j).getName();
                    checkedTextView.setText(name);
                } else if (pos == 1) {
                    String name = ((GuideConfigData) model).getReligions().get(j).getName();
                    checkedTextView.setText(name);
                } else if (pos == 2) {
                    String name = ((GuideConfigData) model).getOccupations().get(j).getName();
                    checkedTextView.setText(name);
                } else if (pos == 3) {
                    String name = ((GuideConfigData) model).getSmokings().get(j).getName();
                    checkedTextView.setText(name);
                } else if (pos == 4) {
                    String name = ((GuideConfigData) model).getDrinkings().get(j).getName();
                    checkedTextView.setText(name);
                } else if (pos == 5) {
                    String name = ((GuideConfigData) model).getEducations().get(j).getName();
                    checkedTextView.setText(name);
                }
                checkedTextView.setGravity(Gravity.CENTER);
                GradientDrawable uncheckedDrawable = new GradientDrawable();
                uncheckedDrawable.setColor(mContext.getColor(ColorRes.color_4B4C4F));
                uncheckedDrawable.setCornerRadius(DensityUtil.dp2px(23));
                GradientDrawable checkedDrawable = new GradientDrawable();
                checkedDrawable.setColor(mContext.getColor(ColorRes.color_FE3052));
                checkedDrawable.setCornerRadius(DensityUtil.dp2px(23));
                // The background switches between the two rounded drawables as setChecked toggles
                // the chip's checked state.
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
                drawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
                checkedTextView.setBackground(drawable);
                checkedTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The other chips are cleared and the tapped chip is checked, so only
                        // the latest tap sets the field.
                        for (int k = 0, n = innerViewHolder.contentLayout.getChildCount(); k < n; k++) {
                            ((CheckedTextView) innerViewHolder.contentLayout.getChildAt(k)).setChecked(false);
                        }
                        checkedTextView.setChecked(true);
                        if (pos < getItemCount()) {
                            // Scans for the single checked chip and writes that option's id to the
                            // GuideUploadData field for this page, repeating the page-to-list
                            // mapping used for the text.
                            for (int i = 0, count = innerViewHolder.contentLayout.getChildCount(); i < count; i++) {
                                if (((CheckedTextView) innerViewHolder.contentLayout.getChildAt(i)).isChecked()) {
                                    if (pos == 0) {
                                        GuideUploadData.getInstance().relationship_kind = ((GuideConfigData) model).getRelationships().get(i).getId();
                                    } else if (pos == 1) {
                                        GuideUploadData.getInstance().religion = ((GuideConfigData) model).getReligions().get(i).getId();
                                    } else if (pos == 2) {
                                        GuideUploadData.getInstance().occupation = ((GuideConfigData) model).getOccupations().get(i).getId();
                                    } else if (pos == 3) {
                                        GuideUploadData.getInstance().smoking_situation = ((GuideConfigData) model).getSmokings().get(i).getId();
                                    } else if (pos == 4) {
                                        GuideUploadData.getInstance().drinking_situation = ((GuideConfigData) model).getDrinkings().get(i).getId();
                                    } else if (pos == 5) {
                                        GuideUploadData.getInstance().education = ((GuideConfigData) model).getEducations().get(i).getId();
                                    }
                                }
                            }
                            // The layout manager's vertical-scroll flag is set to true before the
                            // smooth scroll starts, and the shared scroller is then aimed at the
                            // next page.
                            layoutManager.setCanVerticalScoll(true);
                            scroller.setTargetPosition(pos + 1);
                            layoutManager.startSmoothScroll(scroller);
                            // Each tap adds one step. Example with mTotalSize 10: startPos goes
                            // from 3 to 4 and the bar shows 40; the cast reaches the progress bar
                            // through the holder kept by the base class.
                            startPos += 1;
                            ((DescriteViewHolder) mHolder).progressBar.setProgress((int) (startPos / (float) mTotalSize * 100));
                        }
                    }
                });
                innerViewHolder.contentLayout.addView(checkedTextView);
            }
        }
    }
}
