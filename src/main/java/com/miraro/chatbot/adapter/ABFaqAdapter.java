/*
 * Feeds a list view one text row per GiftInfo item, showing each item's path field, and reuses a
 * row whenever the list hands back a TextView.
 */
package com.miraro.chatbot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.gift.model.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested FAQs under the chat input, one title a row.
 */
public class ABFaqAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Can be replaced or changed from outside; the list shows new contents only after the adapter
     * is told its data changed.
     */
    public List<GiftInfo> items = new ArrayList<>();

    public ABFaqAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A missing recycled view, or one that is not a TextView, gets a fresh TextView; the
        // padding values are in pixels.
        TextView text = view instanceof TextView ? (TextView) view : new TextView(context);
        text.setPadding(24, 16, 24, 16);
        text.setText(items.get(position).path);
        return text;
    }
}
