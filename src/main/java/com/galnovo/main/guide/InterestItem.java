/*
 * A guide step for choosing interest tags. It shows the male list when GuideUploadData.sex is 1
 * and the female list otherwise, in a wrapping Flexbox grid. The inner adapter and holders are
 * non-static so they can share the item's model and its map of checked positions. The holders
 * limit the selection to five. The next button writes the checked tag IDs, joined by commas, into
 * GuideUploadData.tags_of_interest and posts the next position.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;

import com.google.android.flexbox.FlexboxLayoutManager;

import app.common.AppHelper;
import app.common.DensityUtil;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.LinkedHashMap;
import java.util.Map;

public class InterestItem extends ItemManager<GuideConfigData,InterestItem.InterestViewholder> {
    /**
     * Maps tag position to checked state and is filled with false as each position is first bound.
     * Its insertion order sets the order of IDs in the saved string. It lives on the item, so
     * choices survive rebinds and new adapters.
     */
    private Map<Integer,Boolean> map = new LinkedHashMap<>();
    private InterestAdapter interestAdapter;
    private int sex = 0;
    public void setSex(int sex){
        this.sex = sex;
    }
    public InterestItem(Context context, GuideConfigData model, Class<InterestViewholder> holderClass) {
        super(context, model, holderClass);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_interest_layout;
    }

    @Override
    public void bindViewHolder(final InterestViewholder viewholder, final int position, int itemcount) {
        // Same progress rule as the height step: position 3 of 6 gives 50.
        viewholder.progressBar.setProgress((int) ((position / ((float) itemcount)) * 100));

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        // These are the Flexbox row direction, wrapping and start alignment, so tags flow left to
        // right and wrap onto new lines.
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setJustifyContent(0);

        interestAdapter = new InterestAdapter();
        viewholder.interestRecyclerView.setLayoutManager(flexboxLayoutManager);
        viewholder.interestRecyclerView.setAdapter(interestAdapter);

        viewholder.nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if positions 0 and 2 are checked and map to IDs 7 and 9, the result
                // is "7,9,", keeping the trailing comma. Positions index the list picked by sex,
                // so sex must match the value used when the tags were shown.
                StringBuilder stringBuilder = new StringBuilder();
                for (Integer integer : map.keySet()) {
                    if (map.get(integer)){
                        stringBuilder.append(GuideUploadData.getInstance().sex ==1 ? model.getMaleInterests().get(integer).getId(): model.getFemaleInterests().get(integer).getId()).append(",");
                    }
                }
                GuideUploadData.getInstance().tags_of_interest = stringBuilder.toString();
                EventBusHelper.getInstance().post(new GuideWrapPosition(position+1));
            }
        });

    }

    public static class InterestViewholder extends GuideAdapter.BaseViewHolder{
        private ProgressBar progressBar;
        private RecyclerView interestRecyclerView;
        private TextView nextTv;

        public InterestViewholder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(IdRes.interest_progressbar);
            nextTv = itemView.findViewById(IdRes.interest_next_tv);
            interestRecyclerView = itemView.findViewById(IdRes.interest_recyclerview);
            AppHelper.setRoundedBackground(nextTv, DensityUtil.dp(23), nextTv.getContext().getColor(ColorRes.color_793CFE));
        }
    }



    public class InterestAdapter extends RecyclerView.Adapter<InnerViewholder>{

        private InterestAdapter() {}

        @Override
        public InnerViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Reuses the language-item layout, whose check view has the id read in
            // InnerViewholder.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.language_recyclerview_item,parent,false);

            InnerViewholder innerViewholder = new InnerViewholder(view);
            //重新设置
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) innerViewholder.checkTv.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dp(14);
            layoutParams.bottomMargin = DensityUtil.dp(14);
            innerViewholder.checkTv.setLayoutParams(layoutParams);
            return innerViewholder;
        }

        @Override
        public void onBindViewHolder(@NonNull InnerViewholder holder, int position) {
            // A recycled view may still show another tag's check state, so every bind sets the
            // state explicitly: false on first sight, the stored value afterwards.
            if (!map.containsKey(position)){
                map.put(position,false);
                holder.checkTv.setChecked(false);
            }else {
                Boolean bool = map.get(position);
                holder.checkTv.setChecked(bool);
            }

            if (GuideUploadData.getInstance().sex == 1){
                GuideConfigData.MaleInterestsBean maleInterestsBean = model.getMaleInterests().get(position);
                holder.checkTv.setText(maleInterestsBean.getName());
            }else {
                GuideConfigData.FemaleInterestsBean femaleInterestsBean = model.getFemaleInterests().get(position);
                holder.checkTv.setText(femaleInterestsBean.getName());
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the same sex test as the binding, so positions stay in range of
            // the list being shown.
            return GuideUploadData.getInstance().sex ==1 ? model.getMaleInterests().size(): model.getFemaleInterests().size();
        }
    }

    public class InnerViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private CheckedTextView checkTv;

        public InnerViewholder(@NonNull View itemView) {
            super(itemView);
            checkTv = itemView.findViewById(IdRes.language_check_tv);
            checkTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Counts checked tags first. Below five, a tap toggles. At exactly five, a tap can
            // only uncheck. So with five checked, tapping an unchecked tag leaves it unchecked,
            // and tapping a checked one drops the count to four.
            CheckedTextView tv = (CheckedTextView) v;
            int count = 0;

            for (Integer integer : map.keySet()) {
                if (map.get(integer)){
                     count++;
                }
            }

            if (count < 5){
                tv.toggle();
            }else if (count == 5){
                if (tv.isChecked()){
                    tv.setChecked(false);
                }
            }

            // Records the state the view ends in, keyed by the holder's current adapter position,
            // which the next button and later binds read.
            map.put(getAdapterPosition(),tv.isChecked());
        }
    }
}
