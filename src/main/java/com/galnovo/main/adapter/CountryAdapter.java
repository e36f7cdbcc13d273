/*
 * Lists countries with flag, name and phone prefix, grouped under section headers. getSortLetter
 * maps each country to a group key, and a row shows its header only when getPositionForSection
 * finds it is the first row with that key. Suggested countries form the "#" group, labelled
 * "#Suggestion". Taps pass the row's CountryBean to the inherited dataSource.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.main.bean.CountryBean;

import app.common.AppHelper;

import app.image.ImageLoader;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class CountryAdapter extends RefreshAdapter<CountryBean> {

    public View.OnClickListener clickListener;

    public CountryAdapter(Context context) {
        super(context);
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag != null) {
                    if (dataSource != null) {
                        dataSource.onItemClick((CountryBean) tag, 0);
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(inflater.inflate(LayoutRes.item_country, parent, false));
    }

    /**
     * Using the position as the view type gives every row its own type, so RecyclerView never
     * reuses a holder for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        CountryViewHolder h = (CountryViewHolder) vh;
        CountryBean bean = items.get(position);
        h.itemView.setTag(bean);
        ImageLoader.loadImageSimple(context, bean.getIcon(), h.flagView);
        h.nameView.setText(bean.getName());
        h.codeView.setText(bean.getPhonePrefix());

        // This is the key's first char as an int, for example 66 for 'B', and it is compared
        // against each item's key.
        int section = getSortLetter(items.get(position)).charAt(0);
        // Headers assume items are ordered so that equal keys are adjacent; a later run of the
        // same key gets no header.
        if (position == getPositionForSection(section)) {
            h.firstLetterView.setVisibility(View.VISIBLE);
            boolean suggest = items.get(position).isSuggest();
            h.firstLetterView.setText(suggest ? "#Suggestion" : getSortLetter(items.get(position)));
        } else {
            h.firstLetterView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "#" for suggestions, the uppercased first letter when it is A to Z, and "0"
     * otherwise: "brazil" gives "B" and "Åland" gives "0". An empty name throws
     * StringIndexOutOfBoundsException from substring.
     */
    public String getSortLetter(CountryBean country) {
        if (country.isSuggest()) {
            return "#";
        }
        String name = country.getName();
        String letter = name.substring(0, 1).toUpperCase();
        if (letter.matches("[A-Z]")) {
            return letter;
        } else {
            return "0";
        }
    }

    /**
     * A linear scan from the top, run once per bind. It returns the first index whose key starts
     * with section, or -1, which matches no row.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < items.size(); i++) {
            String l = getSortLetter(items.get(i));
            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public TextView codeView;
        public TextView firstLetterView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            flagView = (ImageView) itemView.findViewById(IdRes.iv_country_flag);
            nameView = (TextView) itemView.findViewById(IdRes.tv_country_name);
            codeView = (TextView) itemView.findViewById(IdRes.tv_phone_area_code);
            firstLetterView = (TextView) itemView.findViewById(IdRes.tv_firstLetter);
            itemView.setOnClickListener(clickListener);
        }
    }
}
