/*
 * Backs a RecyclerView with the list mDatas. delegateManager picks each position's view type, the
 * row layout to inflate and the binding. onCreateViewHolder inflates the delegate's layout, runs
 * the two creation hooks in order, and attaches a single click listener per row. setData, setItems
 * and refreshList replace the whole list and redraw every row. insertItem and addData change the
 * list with ranged notifications. add changes it with no notification, so its caller must notify
 * the adapter itself.
 */
package com.galnovo.common.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import delegate.ItemViewDelegateManager;
import ui.recycler.ViewHolder;

/**
 * A RecyclerView adapter over a list whose rows are drawn by item delegates (see BaseItemAdapter).
 * A click on a row reaches the item click listener, which its callers name onItemClickListener,
 * itemClickListener or listener.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public Context mContext;
    /**
     * setData never stores null here, but getItemCount still treats a null list as zero rows.
     */
    public List<T> mDatas = new ArrayList<>();
    public ItemViewDelegateManager<T> delegateManager = new ItemViewDelegateManager<>();
    public OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setData(List<T> data) {
        // A null list becomes a new empty one. A non-null list is kept by reference, so later
        // changes the caller makes to it show once the adapter is notified.
        mDatas = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mDatas;
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    /** Replaces the rows with a copy of the list. */
    public void refreshList(List<T> items) {
        // Copying keeps the rows apart from the caller's list, which can then be edited without
        // touching the adapter.
        setData(items == null ? null : new ArrayList<>(items));
    }

    public void add(int position, T item) {
        // Changes the data without notifying RecyclerView, so the shown rows lag until the caller
        // notifies it.
        mDatas.add(position, item);
    }

    public void insertItem(int position, T item) {
        mDatas.add(position, item);
        notifyItemInserted(position);
    }

    public void addData(List<T> data) {
        // The old size is where the new rows start; with 5 rows and 3 added, rows 5 to 7 are
        // announced as inserted.
        int start = mDatas.size();
        mDatas.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * This setter and setItemClickListener and setListener all write the same field, so whichever
     * runs last wins.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getItemClickListener() {
        return onItemClickListener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getListener() {
        return onItemClickListener;
    }

    public void setListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it maps back to the delegate that chose it and
        // to that delegate's layout.
        int layoutId = delegateManager.getDelegate(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(mContext, itemView);
        // Both hooks run before the click listener is attached, in this order, once for each new
        // row view.
        onViewHolderCreated(holder, itemView);
        onItemViewCreated(holder, itemView);
        itemView.setOnClickListener(v -> {
            // The position is read at click time, not at bind time, because rows can move after
            // binding. NO_POSITION, for a row being removed or not yet laid out, makes the click
            // do nothing.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, position);
            }
        });
        return holder;
    }

    /** Called once per new row view; subclasses set up what stays for its whole life. */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    public void onItemViewCreated(ViewHolder holder, View itemView) {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delegate for this item and position writes the item into the reused holder.
        delegateManager.convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
