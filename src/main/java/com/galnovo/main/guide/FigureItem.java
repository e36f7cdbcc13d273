/*
 * Shows one guide page where the user picks up to five figure labels from a wrapping grid, then
 * stores the chosen ids and moves the guide forward. The page binds a progress bar, a title and a
 * FlexboxLayoutManager grid. The grid's FigureAdapter reads the male or female figure list from
 * the GuideConfigData model, depending on GuideUploadData's sex flag. A shared map from list
 * position to checked state is filled by FigureAdapter on bind, updated by InnerViewholder clicks,
 * and read by the next button to build the label id string.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.text.TextUtils;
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
import app.common.StringResolver;
import app.common.ToastUtil;

import res.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class FigureItem extends ItemManager<GuideConfigData, FigureItem.FigureViewHolder> {

    /**
     * Checked state per list position, kept in insertion order; it belongs to this item rather
     * than to each adapter created in bindViewHolder, so selections survive rebinding.
     */
    private Map<Integer, Boolean> map;

    private int sex = 0;


    public FigureItem(Context context, GuideConfigData data, Class<FigureViewHolder> clazz) {
        super(context, data, clazz);
        map = new LinkedHashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.guide_language_layout;
    }

    /**
     * Wires the page on every bind: progress, title, a fresh grid adapter and the next button.
     * Progress is truncated to int, so position 2 with count 10 gives (2 + 6) / 10 * 100 = 80.
     */
    @Override
    public void bindViewHolder(final FigureViewHolder holder, final int position, int count) {
        // Guide progress in percent; this step comes after the earlier guide pages
        holder.progressBar.setProgress((int) (((float) (position + 6) / count * 100)));
        holder.figureTv.setText(mContext.getString(R.string.guide_figures));
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        // Flexbox constants: row direction, wrapping onto new lines, items packed at the start, so
        // labels flow like words in a paragraph.
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        manager.setJustifyContent(0);
        FigureAdapter adapter = new FigureAdapter();
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.setAdapter(adapter);
        holder.nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                // Walks positions in the order they were first bound and appends the id of each
                // checked one with a trailing comma, so ids x and y give "x,y,"; the id comes from
                // the male list when sex is 1, else from the female list.
                for (Integer integer : map.keySet()) {
                    if (map.get(integer)) {
                        builder.append(GuideUploadData.getInstance().sex == 1 ? ((GuideConfigData) model).getMaleFigures().get(integer).getId() : ((GuideConfigData) model).getFemaleFigures().get(integer).getId());
                        builder.append(",");
                    }
                }
                GuideUploadData.getInstance().labelid = builder.toString();
                String s = GuideUploadData.getInstance().labelid;
                // With nothing checked the string is empty and no event is posted, so the user
                // stays on this page; otherwise the guide is asked to move to position + 1.
                if(!TextUtils.isEmpty(GuideUploadData.getInstance().labelid)) {
                    EventBusHelper.getInstance().post(new GuideWrapPosition(position + 1));
                }
            }
        });
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public static class FigureViewHolder extends GuideAdapter.BaseViewHolder {
        private TextView figureTv;

        private RecyclerView recyclerView;
        private ProgressBar progressBar;
        private TextView nextTv;

        public FigureViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.language_progressbar);
            figureTv = itemView.findViewById(R.id.language_tv);

            recyclerView = itemView.findViewById(R.id.language_recyclerview);
            nextTv = itemView.findViewById(R.id.language_next_tv);
            AppHelper.setRoundedBackground(nextTv, DensityUtil.dpToPx(23), nextTv.getContext().getColor(R.color.color_FE3052));
        }
    }

    /**
     * Lists the figures for the current sex; it keeps no state of its own and reads the outer map
     * and model directly.
     */
    public class FigureAdapter extends RecyclerView.Adapter<InnerViewholder> {
        private FigureAdapter() {}

        @NonNull
        @Override
        public InnerViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_recyclerview_item, parent, false);
            InnerViewholder innerViewholder = new InnerViewholder(textView);
            // Adds 14dp right and bottom margins to the check view so wrapped labels keep a gap
            // between columns and rows.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) innerViewholder.checkTv.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dpToPx(14);
            layoutParams.bottomMargin = DensityUtil.dpToPx(14);
            innerViewholder.checkTv.setLayoutParams(layoutParams);
            return innerViewholder;
        }

        @Override
        public void onBindViewHolder(@NonNull InnerViewholder holder, int position) {
            // The first bind of a position records it as unchecked; later binds restore the stored
            // state, so a recycled view does not keep the check of the item it showed before.
            if (!map.containsKey(position)) {
                map.put(position, false);
                holder.checkTv.setChecked(false);
            } else {
                Boolean aBoolean = map.get(position);
                holder.checkTv.setChecked(aBoolean);
            }

            if (GuideUploadData.getInstance().sex == 1) {
                GuideConfigData.MaleFiguresBean maleFiguresBean = ((GuideConfigData) model).getMaleFigures().get(position);
                holder.checkTv.setText(maleFiguresBean.getName());
            } else {
                GuideConfigData.FemaleFiguresBean femaleFiguresBean = ((GuideConfigData) model).getFemaleFigures().get(position);
                holder.checkTv.setText(femaleFiguresBean.getName());
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the same sex rule as binding and the next button: 1 selects the
            // male list, any other value the female list.
            return (GuideUploadData.getInstance().sex == 1 ? ((GuideConfigData) model).getMaleFigures() : ((GuideConfigData) model).getFemaleFigures()).size();
        }
    }

    public class InnerViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckedTextView checkTv;

        public InnerViewholder(View itemView) {
            super(itemView);
            checkTv = itemView.findViewById(R.id.language_check_tv);
            checkTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            CheckedTextView tv = (CheckedTextView) view;
            int size = 0;
            // Counts the checked entries before applying this click.
            for (Integer integer : map.keySet()) {
                if (map.get(integer)) {
                    size++;
                }

            }
            // At most five figures may be selected
            if (size < 5) {
                // Below five, the click simply flips the state.
                tv.toggle();
            } else if (size == 5) {
                // At five, a checked label is unchecked by the setChecked(false) below, while an
                // unchecked one shows the limit toast and stays unchecked.
                if (!tv.isChecked()) {
                    ToastUtil.show(StringResolver.getString(R.string.select_up_to_five));
                }
                tv.setChecked(false);
            }
            // The resulting state is stored under the adapter position, the key that the next
            // button and onBindViewHolder read.
            map.put(getAdapterPosition(), tv.isChecked());
        }
    }

}
