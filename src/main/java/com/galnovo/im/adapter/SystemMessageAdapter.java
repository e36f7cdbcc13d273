/*
 * Shows system messages, each row filling a content text and a time text from a SystemMessageBean
 * in the base class's items, with views inflated through its inflater.
 */
package com.galnovo.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.im.bean.SystemMessageBean;

import app.im.call.IdRes;
import app.im.call.LayoutRes;

public class SystemMessageAdapter extends RefreshAdapter<SystemMessageBean> {
    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SystemMessageViewHolder vh = (SystemMessageViewHolder) viewHolder;
        SystemMessageBean bean = items.get(i);
        vh.contentView.setText(bean.getContent());
        // The time string is shown exactly as the bean returns it. No formatting is done here.
        vh.timeView.setText(bean.getAddtime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new SystemMessageViewHolder(inflater.inflate(LayoutRes.item_sys_msg, viewGroup, false));
    }

    /**
     * Looks up the row's text views once per holder, so binding only sets their text.
     */
    public class SystemMessageViewHolder extends RecyclerView.ViewHolder {

        public TextView contentView, timeView;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(IdRes.content);
            timeView = itemView.findViewById(IdRes.time);
            ImageView imgView = itemView.findViewById(IdRes.img);

        }
    }
}
