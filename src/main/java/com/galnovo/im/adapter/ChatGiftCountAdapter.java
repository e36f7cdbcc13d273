/*
 * Shows a fixed set of gift quantity choices as tappable text rows and reports the tapped quantity
 * to a listener. At bind time each row's view is tagged with its count string. One click listener,
 * built in the constructor and shared by every holder, reads that tag and passes it to mListener.
 * mListener can be set at any time after construction, and clicks are ignored while it is null.
 */
package com.galnovo.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;

import app.im.call.LayoutRes;

public class ChatGiftCountAdapter extends RecyclerView.Adapter {
    /**
     * The array order sets the row order, and its length is the item count.
     */
    public String[] counts = new String[]{"1", "7", "17", "33", "77"};
    public LayoutInflater mInflater;
    public ItemClickListener<String> mListener;
    public View.OnClickListener tagClickListener;

    @Override
    public int getItemCount() {
        return counts.length;
    }

    public ChatGiftCountAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        tagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object obj = view.getTag();
                if (obj != null) {
                    if (mListener != null) {
                        // The second argument is always 0, not the row index, so the receiver
                        // learns only the chosen count string.
                        mListener.onItemClick((String) obj, 0);
                    }
                }
            }
        };
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        GiftCountViewHolder h = (GiftCountViewHolder) vh;
        String c = counts[position];
        // The click listener reads this tag, so the tag is set again on every bind to follow the
        // row's current count.
        h.itemView.setTag(c);
        ((TextView) h.itemView).setText(c);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new GiftCountViewHolder(mInflater.inflate(LayoutRes.item_chat_gift_count, viewGroup, false));
    }

    public class GiftCountViewHolder extends RecyclerView.ViewHolder {
        public GiftCountViewHolder(View itemView) {
            super(itemView);
            // tagClickListener is assigned in the adapter constructor, before any holder can be
            // created, so it is non-null here.
            itemView.setOnClickListener(tagClickListener);
        }
    }
}
