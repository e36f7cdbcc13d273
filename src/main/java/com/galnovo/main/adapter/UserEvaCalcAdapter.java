/*
 * Fills a list with impression tags, each drawn by an ImpressTextView that receives the whole
 * ImpressBean through setBean; rows have no click handling.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.ImpressBean;
import com.galnovo.common.custom.ImpressTextView;

public class UserEvaCalcAdapter extends RefreshAdapter<ImpressBean> {


    public UserEvaCalcAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImpressViewHolder(inflater.inflate(LayoutRes.item_impress_calc, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ImpressViewHolder vh0 = (ImpressViewHolder) vh;
        ImpressBean i = items.get(position);
        // All display work is left to ImpressTextView.setBean, and the holder sets nothing else.
        vh0.impressText.setBean(i);
    }

    public class ImpressViewHolder extends RecyclerView.ViewHolder {

        public ImpressTextView impressText;

        public ImpressViewHolder(View itemView) {
            super(itemView);
            impressText = (ImpressTextView) itemView.findViewById(IdRes.text);
        }
    }

}
