/*
 * Shows a bottom sheet with a single-choice list of strings taken from the fragment arguments and
 * reports the chosen index through the event bus. onCreateView builds the items list from the
 * "data" list and the preselected "position". The adapter, the view holders and the submit handler
 * all read and change that same list. Tapping a row makes it the only selected item, enables the
 * submit button and redraws the list. Submitting posts a LanguagePotision with the selected index
 * and the "type" argument, then dismisses. onStart makes the sheet background transparent and
 * opens the sheet fully expanded.
 */
package app.dialog2;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galnovo.main.bean.LanguagePotision;
import com.galnovo.main.custom.CheckLanguageIItemView;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHelper;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class LanguageSelectDialog extends BottomSheetDialogFragment {
    /**
     * Holds one entry per data string. At most one entry starts selected, and none does when
     * position is -1 or not below the list size. After a row tap, exactly one entry is selected
     * unless the adapter position was unknown.
     */
    public List<LanguageItem> items;
    public TextView submitButton;
    public LanguageAdapter adapter;
    /**
     * Taken from the "type" argument (default 0) and passed back unchanged in the posted event.
     */
    public int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The arguments bundle and its "data" list must both be present; a null bundle or list
        // throws here or at data.size() below.
        ArrayList<String> data = bundle.getStringArrayList("data");
        int position = bundle.getInt("position", -1);
        type = bundle.getInt("type", 0);
        String title = bundle.getString("title");
        items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Example: position 2 with four strings marks only the third item selected, and the
            // default of -1 marks none.
            if (position != -1 && position == i) {
                items.add(new LanguageItem(data.get(i), true));
            } else {
                items.add(new LanguageItem(data.get(i), false));
            }
        }

        View view = inflater.inflate(LayoutRes.dialog_language_layout, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(IdRes.language_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LanguageAdapter();
        recyclerView.setAdapter(adapter);

        TextView title_tv = (TextView) view.findViewById(IdRes.title_tv);
        title_tv.setText(title);

        //提交按钮
        submitButton = (TextView) view.findViewById(IdRes.sumit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selected index is posted. If nothing is selected, the click does
                // nothing and the sheet stays open.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).selected) {
                        EventBusHelper.getInstance().post(new LanguagePotision(i, type));
                        dismiss();
                        break;
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Replaces the sheet container's background with a fully transparent color.
        dialog.getWindow().findViewById(IdRes.design_bottom_sheet).setBackground(new ColorDrawable(0));
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(IdRes.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // Expanding on start shows the whole list at once instead of the default collapsed
            // peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Binds each row to the item at the same index in items, so the row count always follows the
     * list size.
     */
    public class LanguageAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(LayoutRes.language_recyclvew_item, parent, false);
            LanguageViewHolder languageViewHolder = new LanguageViewHolder(view);
            return languageViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
            LanguageItem item = items.get(position);
            languageViewHolder.languageItemView.fillView(item.name, item.selected);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckLanguageIItemView languageItemView;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            languageItemView = itemView.findViewById(IdRes.language_item_view);
            languageItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // While an adapter update is pending, getAdapterPosition can return NO_POSITION (-1).
            // No index then matches, so every item ends up unselected.
            int position = getAdapterPosition();
            for (int i = 0; i < items.size(); i++) {
                if (position == i) {
                    // Tapping the row that is already selected returns without a refresh. Earlier
                    // rows were already unselected, because at most one row holds the selection.
                    if (items.get(i).selected) {
                        return;
                    }
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            submitButton.setEnabled(true);
            // A full rebind is needed because both the old and the new selected rows change their
            // look.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mutable row model; the view holder flips selected in place and the adapter reads it on the
     * next bind.
     */
    public class LanguageItem {
        public String name;
        public boolean selected;

        public LanguageItem(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }
    }
}
