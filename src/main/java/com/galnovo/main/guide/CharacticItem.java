/*
 * Builds the guide step where the user picks up to five traits from model.getCharacters(), shown
 * as wrapping chips in a RecyclerView with a flexbox layout. One map, kept for the life of this
 * item, links each chip's adapter position to its checked state. The inner adapter adds false
 * entries as chips are first bound and restores the state on rebind, and the chip click handler
 * counts and updates it. The next button turns the checked entries into a comma-separated id list,
 * stores it in GuideUploadData, then posts the following position on the event bus.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import app.common.AppHelper;
import app.common.DensityUtil;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CharacticItem extends ItemManager<GuideConfigData, CharacticItem.CharacticViewHolder> {

    // <position,selected>
    private Map<Integer, Boolean> map = new LinkedHashMap<>();

    @Override
    public void bindViewHolder(CharacticViewHolder viewholder, int position, int itemCount) {

        // Progress is offset by six steps before dividing; for example, position 1 of 10 gives
        // 7/10 and a bar value of 70.
        float progress = (float) (6 + position) /itemCount;
        viewholder.progressBar.setProgress((int) (progress*100));

        viewholder.characticTv.setText(mContext.getString(StringRes.my_info_edit_item_title_my_special));

        // A new layout manager and adapter are made on every bind while the map is not reset, so
        // chips rebound later keep their checks.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        CharacticAdapter adapter = new CharacticAdapter();

        viewholder.recyclerView.setLayoutManager(flexboxLayoutManager);
        viewholder.recyclerView.setAdapter(adapter);

        viewholder.nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StringBuilder stringBuilder = new StringBuilder();
                // Only chips that have been bound have entries, keyed by position into
                // getCharacters(). Checked chips with ids 3 and 7 give "3,7," with a trailing
                // comma, and no checked chips give an empty string.
                for (Integer key : map.keySet()) {
                    Boolean selected = map.get(key);
                    if (selected){
                        GuideConfigData.CharactersBean charactersBean = model.getCharacters().get(key.intValue());
                        stringBuilder.append(charactersBean.getId());
                        stringBuilder.append(",");
                    }
                }
                GuideUploadData.getInstance().character = stringBuilder.toString();

                GuideWrapPosition wrap = new GuideWrapPosition(position + 1);
                EventBusHelper.getInstance().post(wrap);

            }
        });

    }

    public CharacticItem(Context context, GuideConfigData describeModel, Class<CharacticViewHolder> holderClass) {
        super(context,describeModel,holderClass);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_language_layout;
    }

    public static class CharacticViewHolder extends GuideAdapter.BaseViewHolder{

        private ProgressBar progressBar;
        private TextView characticTv;
        private RecyclerView recyclerView;
        private TextView nextTv;

        public CharacticViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(IdRes.language_progressbar);
            characticTv = (TextView) itemView.findViewById(IdRes.language_tv);
            recyclerView = (RecyclerView) itemView.findViewById(IdRes.language_recyclerview);
            nextTv = (TextView) itemView.findViewById(IdRes.language_next_tv);


            float radius = DensityUtil.dp2px(23);
            AppHelper.setRoundedBackground(nextTv, radius, nextTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }

    public class CharacticAdapter extends RecyclerView.Adapter<InnerViewholder>{

        private CharacticAdapter() {}

        @Override
        public int getItemCount() {
            return model.getCharacters().size();
        }

        @Override
        public void onBindViewHolder(InnerViewholder innerViewholder, int position) {

            // The first bind of a position records it as unchecked; later binds copy the stored
            // state onto whatever recycled view is given, so checks survive scrolling.
            if (!map.containsKey(position)){
                map.put(position,false);
                innerViewholder.checkTv.setChecked(false);
            }else {
                Boolean selected = map.get(position);
                innerViewholder.checkTv.setChecked(selected);
            }
            innerViewholder.checkTv.setText(model.getCharacters().get(position).getName());
        }

        @Override
        public InnerViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(LayoutRes.language_recyclerview_item, viewGroup, false);
            InnerViewholder innerViewholder = new InnerViewholder(view);

            // Assumes the chip's layout params are margin params; the 14 dp right and bottom
            // margins space out the wrapped chips.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) innerViewholder.checkTv.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dp2px(14);
            layoutParams.bottomMargin = DensityUtil.dp2px(14);
            innerViewholder.checkTv.setLayoutParams(layoutParams);

            return innerViewholder;
        }

    }

    public class InnerViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private CheckedTextView checkTv;

        public InnerViewholder(View itemView) {
            super(itemView);

            checkTv = (CheckedTextView) itemView.findViewById(IdRes.language_check_tv);
            checkTv.setOnClickListener(InnerViewholder.this);
        }

        @Override
        public void onClick(View view) {
            CheckedTextView checkedTextView = (CheckedTextView) view;
            // Counts the checked entries across all bound positions, including this chip if it is
            // already checked.
            int count = 0;
            Iterator<Integer> integerIterator = map.keySet().iterator();
            while (integerIterator.hasNext()){
                Integer key = integerIterator.next();
                if (map.get(key)){
                    count++;
                }
            }
            // at most five items may be selected
            if (count < 5) {
                checkedTextView.toggle();
            }else if (count == 5){
                if (checkedTextView.isChecked()){
                    checkedTextView.setChecked(false);
                }
            }
            // Stores the view's resulting state under the adapter position, so the map, not the
            // view, is what the next button reads.
            map.put(getAdapterPosition(),checkedTextView.isChecked());
        }
    }
}
