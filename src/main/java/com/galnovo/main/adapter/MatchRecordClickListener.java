/*
 * Makes the clicked row the adapter's selection, reports the click to the adapter's item listener,
 * then refreshes every row.
 */
package com.galnovo.main.adapter;

import android.view.View;

import com.galnovo.main.bean.MatchRecordBean;

public class MatchRecordClickListener implements View.OnClickListener {
    public final MatchRecordAdapter adapter;
    public final int position;
    public final MatchRecordBean.MatchUserBean bean;

    public MatchRecordClickListener(MatchRecordAdapter adapter, int position, MatchRecordBean.MatchUserBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Selection is stored before the callback, so the item listener already sees the new
        // selectedPosition.
        adapter.selectedPosition = position;
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(bean, position);
        }
        // The previously selected row's index is not kept here, so a full refresh is what rebinds
        // both the old and the new selected row.
        adapter.notifyDataSetChanged();
    }
}
