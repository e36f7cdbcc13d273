/*
 * Lists guide steps, each an ItemManager that supplies its own layout, builds its own holder and
 * binds it. getItemViewType returns the position, so each view type is an index into the list.
 * onCreateViewHolder can then use it to ask the item at that position for its layout and holder.
 */
package com.galnovo.main.guide;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter<T extends ItemManager, H extends GuideAdapter.BaseViewHolder> extends RecyclerView.Adapter<H> {
    public void add(T item) {
        mData.add(item);
    }


    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private List<T> mData;
    public GuideAdapter(){
        mData = new ArrayList<>();
    }



    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view type equals the position, so this item is the one that will be bound at this
        // position.
        int layoutId = mData.get(viewType).getLayoutId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
        H viewHolder = (H) mData.get(viewType).createHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {

        // The item count is passed so each step can show how far through the guide it is.
        mData.get(position).bindViewHolder(holder,position,getItemCount());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void removeItems(int position){
        // Drops every item from position to the end. For example, with five items and position 2,
        // items 0 and 1 remain.
        mData.subList(position, mData.size()).clear();
    }

    public List<T> getmData() {
        return mData;
    }
}
