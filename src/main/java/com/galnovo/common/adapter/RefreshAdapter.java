package com.galnovo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

/**
 * Base of the refreshable lists: holds the rows (items, also reachable as mList), the context and
 * inflater, and the row-tap listener (dataSource, also mOnItemClickListener).
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<T> items = new ArrayList<>();
    public final List<T> mList = items;
    public Context context;
    protected Context mContext;
    protected LayoutInflater inflater;
    protected LayoutInflater mInflater;
    public ItemClickListener<T> dataSource;
    public ItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        this.context = context;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mInflater = inflater;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        dataSource = listener;
        mOnItemClickListener = listener;
    }
}
