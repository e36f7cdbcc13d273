/*
 * Adapter for a coin-charge list whose rows would be inflated from item_coin_charge into a
 * CoinViewHolder. It reports no items, so an attached RecyclerView shows nothing and requests no
 * holders in normal use. The holder looks up each of its sub-views once, at construction.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class CoinChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public View.OnClickListener clickListener;
    /**
     * Starts at 0, the Java default for an int field, because the constructor does not set it.
     */
    public int selectedPosition;

    /**
     * Only a LayoutInflater is taken from the context, and no field holds the context itself.
     */
    public CoinChargeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                if (selectedPosition != position) {
                    if (getItemCount() > 0) {
                        throw null;
                    }
                    notifyDataSetChanged();
                    selectedPosition = position;
                }
                throw null;
            }
        };
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CoinViewHolder vh = new CoinViewHolder(inflater.inflate(LayoutRes.item_coin_charge, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        CoinViewHolder h = (CoinViewHolder) vh;
        // Binding is unsupported: getItemCount() always returns 0
        throw null;
    }

    /**
     * Each field is found by id in the inflated item; an id missing from the layout leaves that
     * field null.
     */
    public class CoinViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootView;
        public TextView coinNumView;
        public TextView priceView;
        public LinearLayout basicLayout;
        public LinearLayout firstLayout;
        public LinearLayout offLayout;
        public ImageView hotIcon;
        public ImageView coinIcon;
        public TextView firstOffView;
        public TextView offView;

        public CoinViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(IdRes.item_root);
            coinNumView = itemView.findViewById(IdRes.tv_coin_num);
            priceView = itemView.findViewById(IdRes.tv_coin_price);
            basicLayout = itemView.findViewById(IdRes.ll_basic);
            firstLayout = itemView.findViewById(IdRes.ll_first);
            offLayout = itemView.findViewById(IdRes.ll_off);
            hotIcon = itemView.findViewById(IdRes.iv_hot);
            coinIcon = itemView.findViewById(IdRes.iv_coin);
            firstOffView = itemView.findViewById(IdRes.tv_first_off);
            offView = itemView.findViewById(IdRes.tv_off);
        }
    }
}
