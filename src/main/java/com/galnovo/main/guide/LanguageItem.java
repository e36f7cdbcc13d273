/*
 * Drives the language choice page: a wrapping list of checkable language chips and a next button.
 * The shared map records the checked state for each list position. The inner adapter restores
 * chips from it on bind, and each chip click updates it under a limit of five. The next button
 * turns the checked positions into a comma-terminated id string in GuideUploadData before posting
 * the next page position. The map lives on this item rather than in the holders, so selections
 * survive chip recycling and rebinding of the page.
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

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppHelper;
import app.common.DensityUtil;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import app.event.EventBusHelper;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class LanguageItem extends ItemManager<GuideConfigData, LanguageItem.LanguageViewHolder> {
    /**
     * Insertion-ordered, so the id string follows the order in which positions were first stored,
     * not their list order.
     */
    private Map<Integer, Boolean> map = new LinkedHashMap<>();// adapter position -> checked state

    public LanguageItem(Context context, GuideConfigData model, Class<LanguageViewHolder> holderClass) {
        super(context, model, holderClass);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_language_layout;
    }

    @Override
    public void bindViewHolder(LanguageViewHolder holder, final int position, int size) {
        // Progress is position / size, truncated; e.g. position 4 of 16 gives 25.
        holder.progressBar.setProgress((int) (((float) position / size) * 100));
        // A fresh layout manager and adapter are built on every bind; the new adapter reads the
        // same map, so earlier choices reappear.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        holder.languageRecyclerView.setLayoutManager(layoutManager);

        LanguageAdapter adapter = new LanguageAdapter();
        holder.languageRecyclerView.setAdapter(adapter);

        holder.nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends the id of each checked language with a trailing comma, e.g. checked ids
                // 7 and 12 give "7,12,". Map keys double as indexes into the languages list.
                StringBuilder sb = new StringBuilder();
                for (Integer key : map.keySet()) {
                    if (map.get(key)) {
                        sb.append(((GuideConfigData) model).getLanguages().get(key).getId());
                        sb.append(",");
                    }
                }

                // With nothing checked the empty string is still stored, and the click then does
                // nothing more and shows no message.
                GuideUploadData.getInstance().language = sb.toString();
                String language = GuideUploadData.getInstance().language;
                if (!TextUtils.isEmpty(GuideUploadData.getInstance().language)) {//select at least one
                    EventBusHelper.getInstance().post(new GuideWrapPosition(position + 1));
                }
            }
        });
    }

    public static class LanguageViewHolder extends GuideAdapter.BaseViewHolder {
        private ProgressBar progressBar;
        private TextView nextTv;
        private RecyclerView languageRecyclerView;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(IdRes.language_progressbar);
            nextTv = itemView.findViewById(IdRes.language_next_tv);
            languageRecyclerView = itemView.findViewById(IdRes.language_recyclerview);

            //下一步next
            AppHelper.setRoundedBackground(nextTv, DensityUtil.dp(23), nextTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }

    /**
     * Chip holder that applies the five-language cap on click and writes the result into the
     * shared map.
     */
    public class InnerViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckedTextView checkTv;

        public InnerViewholder(View itemView) {
            super(itemView);
            checkTv = itemView.findViewById(IdRes.language_check_tv);
            checkTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            CheckedTextView checkTv = (CheckedTextView) view;
            int count = 0;//有多少个选中
            for (Integer key : map.keySet()) {
                if (map.get(key)) {
                    count++;
                }
            }
            if (count < 5) {//最多只能选5个
                checkTv.toggle();
            } else if (count == 5) {
                if (checkTv.isChecked() == false) {
                    ToastUtil.show(StringResolver.getString(StringRes.select_up_to_five));
                }

                checkTv.setChecked(false);
            }

            // Stored under the chip's adapter position, the same key that onBindViewHolder and the
            // next button use.
            map.put(getAdapterPosition(), checkTv.isChecked());
        }
    }

    public class LanguageAdapter extends RecyclerView.Adapter<InnerViewholder> {
        private LanguageAdapter() {
        }

        @Override
        public int getItemCount() {
            return ((GuideConfigData) model).getLanguages().size();
        }

        @Override
        public void onBindViewHolder(final InnerViewholder holder, final int position) {
            //避免RecyclerView滚动时复用item的状态
            if (!map.containsKey(position)) {
                // A position's first bind records it as unchecked, so later map lookups always
                // find a value.
                map.put(position, false);
                holder.checkTv.setChecked(false);
            } else {
                Boolean isChecked = map.get(position);
                holder.checkTv.setChecked(isChecked);
            }

            // The label comes from the languages list at the same index as the map key, which is
            // how the next button maps keys back to ids.
            GuideConfigData.LanguagesBean bean = ((GuideConfigData) model).getLanguages().get(position);
            holder.checkTv.setText(bean.getName());
        }

        @Override
        public InnerViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.language_recyclerview_item, parent, false);
            InnerViewholder viewholder = new InnerViewholder(itemView);

            // Adds 14 dp of right and bottom spacing between chips; the cast assumes the parent
            // supplies margin layout params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewholder.checkTv.getLayoutParams();
            params.rightMargin = DensityUtil.dp(14);
            params.bottomMargin = DensityUtil.dp(14);
            viewholder.checkTv.setLayoutParams(params);
            return viewholder;
        }
    }
}
