/*
 * Lists countries with their flag, name and phone prefix, and hands a tapped country to the
 * dataSource listener inherited from RefreshAdapter. Each row's view tag holds its CountryBean,
 * which the click listener reads back. A click is dropped when AppHelper.canClick() returns false,
 * when no tag is set or when no dataSource is attached.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.res2.IdRes;
import app.res2.LayoutRes;

import listener.ItemClickListener;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.main.bean.CountryBean;

import app.common.AppHelper;

public class PhoneSearchAdapter extends RefreshAdapter<CountryBean> {

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AppHelper.canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            ItemClickListener<CountryBean> dataSource = PhoneSearchAdapter.this.dataSource;
            if (dataSource == null) {
                return;
            }
            CountryBean c = (CountryBean) tag;
            // The index argument is always 0 here, not the row's position, so the bean alone
            // identifies the country.
            dataSource.onItemClick(c, 0);
        }
    };

    public PhoneSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView never reuses a holder made for one
        // row in a different row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(inflater.inflate(LayoutRes.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        CountryViewHolder vh0 = (CountryViewHolder) vh;
        CountryBean c = items.get(position);
        // The tag is replaced on every bind so a recycled holder reports its current country.
        vh0.itemView.setTag(c);
        ImageLoader.loadImageSimple(context, c.getIcon(), vh0.flagView);
        vh0.nameText.setText(c.getName());
        vh0.phoneAreaText.setText(c.getPhonePrefix());
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public ImageView flagView;
        public TextView nameText;
        public TextView phoneAreaText;

        public CountryViewHolder(View view) {
            super(view);
            flagView = view.findViewById(IdRes.iv_country_flag);
            nameText = view.findViewById(IdRes.tv_country_name);
            phoneAreaText = view.findViewById(IdRes.tv_phone_area_code);
            TextView textView = view.findViewById(IdRes.tv_firstLetter);
            view.setOnClickListener(itemClickListener);
        }
    }
}
