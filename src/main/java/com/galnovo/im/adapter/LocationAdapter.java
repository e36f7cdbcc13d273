/*
 * Lists location points of interest with a single-choice check mark and reports each tapped item
 * to the base class's dataSource listener. setItems checks the first entry and resets
 * selectedPosition to 0. A tap moves the checked flag from the old row to the new one and asks for
 * a payload rebind of both rows. On a payload rebind, the three-argument onBindViewHolder redraws
 * only the check image. A full bind also sets the title, the address and the divider line. The
 * selection is stored twice, in selectedPosition and in each bean's checked flag, so any change
 * must update both.
 */
package com.galnovo.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.TxLocationPoiBean;

import java.util.List;

import app.im.call.DrawableIds;
import app.im.call.IdRes;
import app.im.call.LayoutRes;

public class LocationAdapter extends RefreshAdapter<TxLocationPoiBean> {
    /**
     * Index in items of the single checked bean, kept in step with the checked flags.
     */
    public int selectedPosition;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj == null) {
                return;
            }
            // The tag holds the row position written during the most recent bind.
            int position = (Integer) obj;
            TxLocationPoiBean bean = items.get(position);
            // Tapping the row that is already selected changes nothing, but the listener below is
            // still notified.
            if (selectedPosition != position) {
                // Relies on selectedPosition still being a valid index into the current items.
                // setItems resets it to 0 whenever the list is replaced.
                items.get(selectedPosition).setChecked(false);
                bean.setChecked(true);
                // The non-null payload makes the bind skip the text and divider and redraw only
                // the check mark. For example, with row 2 selected, tapping row 5 unchecks bean 2,
                // checks bean 5, rebinds both rows and sets selectedPosition to 5.
                notifyItemChanged(selectedPosition, "payload");
                notifyItemChanged(position, "payload");
                selectedPosition = position;
            }
            ItemClickListener<TxLocationPoiBean> listener = dataSource;
            if (listener != null) {
                listener.onItemClick(bean, position);
            }
        }
    };

    public LocationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void setItems(List<TxLocationPoiBean> list) {
        // An empty list leaves nothing checked, though selectedPosition is still set to 0.
        if (list.size() > 0) {
            list.get(0).setChecked(true);
        }
        selectedPosition = 0;
        super.setItems(list);
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List payloads) {
        // Only the first payload is looked at. An empty list means a full bind.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;

        LocationViewHolder holder = (LocationViewHolder) vh;
        TxLocationPoiBean bean = items.get(position);
        // The position tag is refreshed on payload binds too, so a later tap reports the row's
        // current index.
        holder.itemView.setTag(position);
        if (payload == null) {
            holder.titleView.setText(bean.getTitle());
            holder.addressView.setText(bean.getAddress());
            // The last row hides its divider with INVISIBLE, which keeps its space. The visibility
            // checks skip calls that would change nothing.
            if (position == items.size() - 1) {
                if (holder.lineView.getVisibility() == View.VISIBLE) {
                    holder.lineView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (holder.lineView.getVisibility() != View.VISIBLE) {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs for both full and payload binds, so the check mark always matches the bean's flag.
        if (bean.isChecked()) {
            holder.radioView.setImageResource(DrawableIds.icon_checked);
        } else {
            holder.radioView.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new LocationViewHolder(inflater.inflate(LayoutRes.item_location, viewGroup, false));
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, addressView;
        public ImageView radioView;
        public View lineView;

        public LocationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes.title);
            addressView = itemView.findViewById(IdRes.address);
            radioView = itemView.findViewById(IdRes.radioButton);
            lineView = itemView.findViewById(IdRes.line);
            // Every holder shares the adapter's one click listener and tells rows apart by their
            // tag.
            itemView.setOnClickListener(clickListener);
        }
    }
}
