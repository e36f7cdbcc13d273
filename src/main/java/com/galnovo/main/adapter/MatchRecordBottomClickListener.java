/*
 * Forwards a click on a bottom-list row to the adapter's action listener as a follow action,
 * passing the user bean and position captured when this listener was built.
 */
package com.galnovo.main.adapter;

import android.view.View;

import com.galnovo.main.bean.MatchRecordBean;

import app.common.DebouncedClickListener;

public class MatchRecordBottomClickListener extends DebouncedClickListener {
    public final MatchRecordBottomAdapter adapter;
    public final MatchRecordBean.MatchUserBean bean;
    public final int position;

    public MatchRecordBottomClickListener(MatchRecordBottomAdapter adapter, MatchRecordBean.MatchUserBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The listener is read when the click happens, so one set after binding is still used;
        // with none set the click does nothing.
        if (adapter.actionListener != null) {
            adapter.actionListener.onFollowClick(bean, position);
        }
    }
}
