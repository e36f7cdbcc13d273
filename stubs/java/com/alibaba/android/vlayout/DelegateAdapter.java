// Stand-in for vlayout's DelegateAdapter (library not served, it is built on the support library): one
// androidx RecyclerView adapter showing several section adapters one after another. Each section's view
// types are kept apart, and a change in any section refreshes the whole list.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** One section: its own adapter and the layout it asks for. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final List<Adapter> adapters = new ArrayList<>();
    private final List<int[]> types = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /**
     * Both arguments are ignored in this stub, so view types always stay apart per section, while
     * vlayout with hasConsistItemType true passes each section's types through unchanged.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
    }

    public void setAdapters(List<? extends Adapter> list) {
        for (Adapter adapter : adapters) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapters.clear();
        if (list != null) {
            for (Adapter adapter : list) {
                // This stub never calls onCreateLayoutHelper, so every section lays out as the
                // manager's plain vertical list rather than with its own helper as in vlayout.
                adapters.add(adapter);
                adapter.registerAdapterDataObserver(observer);
            }
        }
        notifyDataSetChanged();
    }

    public void addAdapter(Adapter adapter) {
        adapters.add(adapter);
        adapter.registerAdapterDataObserver(observer);
        notifyDataSetChanged();
    }

    /** The section holding a list position and the position inside it, or null. */
    private Object[] find(int position) {
        int start = 0;
        for (Adapter adapter : adapters) {
            int count = adapter.getItemCount();
            if (position < start + count) {
                return new Object[]{adapter, position - start};
            }
            start += count;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Object[] at = find(position);
        int section = adapters.indexOf(at[0]);
        int type = ((Adapter) at[0]).getItemViewType((Integer) at[1]);
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i)[0] == section && types.get(i)[1] == type) {
                return i;
            }
        }
        types.add(new int[]{section, type});
        return types.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int[] type = types.get(viewType);
        return adapters.get(type[0]).onCreateViewHolder(parent, type[1]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object[] at = find(position);
        ((Adapter) at[0]).onBindViewHolder(holder, (Integer) at[1]);
    }
}
