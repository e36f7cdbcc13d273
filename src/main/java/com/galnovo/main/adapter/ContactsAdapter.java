/*
 * Lists contacts with avatar, nickname and signature. Tapping a row passes the UserBean stored as
 * its tag to the inherited dataSource's onItemClick. The divider is hidden on the last row only.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.UserBean;

import app.common.AppHelper;

import app.image.ImageLoader;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class ContactsAdapter extends RefreshAdapter<UserBean> {

    /**
     * One listener serves all rows. It is attached once per holder and reads the current bean from
     * the row's tag.
     */
    public View.OnClickListener clickListener;

    public ContactsAdapter(Context context) {
        super(context);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag != null) {
                    // With no dataSource set, taps do nothing.
                    if (dataSource != null) {
                        // The second argument is always 0, not the row's position.
                        dataSource.onItemClick((UserBean) tag, 0);
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(LayoutRes.item_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ContactViewHolder h = (ContactViewHolder) vh;
        UserBean bean = items.get(position);
        // The tag is reset on every bind, so a recycled row reports its current bean.
        h.itemView.setTag(bean);
        ImageLoader.loadImageWithDefaultPlaceholder(context, bean.getAvatarThumb(), h.avatarView);
        h.nameView.setText(bean.getUserNiceName());
        h.signView.setText(bean.getSignature());
        // Both branches are needed because holders are recycled: with 8 rows, position 7 hides the
        // line and positions 0 to 6 show it. INVISIBLE keeps the line's space, so the last row
        // keeps the same height.
        if (position == getItemCount() - 1) {
            if(h.lineView.getVisibility() == View.VISIBLE){
                h.lineView.setVisibility(View.INVISIBLE);
            }
        } else{
            if(h.lineView.getVisibility() != View.VISIBLE){
                h.lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public TextView signView;
        public View lineView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(IdRes.avatar);
            nameView = (TextView) itemView.findViewById(IdRes.name);
            signView = (TextView) itemView.findViewById(IdRes.sign);
            lineView = (View) itemView.findViewById(IdRes.line);
            itemView.setOnClickListener(clickListener);
        }
    }

}
