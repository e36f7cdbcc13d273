/*
 * Lists users found by a search, showing avatar, nickname, anchor level icon, formatted id, fan
 * count and a VIP badge. The id and fan format strings are resolved once in the constructor and
 * reused on every bind. Each row is tagged with its UserBean, and a tap that AppHelper.canClick()
 * allows passes that bean to the dataSource listener.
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
import app.res2.StringRes;
import app.res3.AppSession;

import listener.ItemClickListener;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.LevelBean;
import com.galnovo.common.bean.UserBean;

import app.common.AppHelper;
import app.common.NumberFormatter;
import app.common.StringResolver;

public class SearchAdapter extends RefreshAdapter<UserBean> {
    public String idFormat;
    public String fansFormat;

    public SearchAdapter(Context context) {
        super(context);
        // Resolved once, so each bind only fills these formats through NumberFormatter.
        this.idFormat = StringResolver.getString(StringRes.search_id);
        this.fansFormat = StringResolver.getString(StringRes.search_fans);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(inflater.inflate(LayoutRes.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        UserViewHolder vh0 = (UserViewHolder) vh;
        UserBean u = items.get(position);
        vh0.itemView.setTag(u);
        ImageLoader.loadImageWithDefaultPlaceholder(context, u.getAvatar(), vh0.avatar);
        vh0.nameText.setText(u.getUserNiceName());
        // The level comes from the session, keyed by the user's anchor level; with no match the
        // icon is cleared so a recycled row does not keep a previous user's level image.
        LevelBean level = AppSession.getInstance().getLevel(u.getLevelAnchor());
        if (level != null) {
            ImageLoader.loadImageSimple(context, level.getThumb(), vh0.levelIcon);
        } else {
            vh0.levelIcon.setImageDrawable(null);
        }
        vh0.idText.setText(NumberFormatter.format(idFormat, u.getId()));
        // formatCount first turns the fan count into a string, which then fills fansFormat.
        vh0.fansText.setText(NumberFormatter.format(fansFormat, NumberFormatter.formatCount(u.getFans())));
        // Visibility is set only when it has to change; non-VIP rows use INVISIBLE so the badge
        // keeps its space.
        if (u.isVip()) {
            if (vh0.vipBadge.getVisibility() != View.VISIBLE) {
                vh0.vipBadge.setVisibility(View.VISIBLE);
            }
        } else if (vh0.vipBadge.getVisibility() == View.VISIBLE) {
            vh0.vipBadge.setVisibility(View.INVISIBLE);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameText;
        public ImageView levelIcon;
        public TextView idText;
        public TextView fansText;
        public View vipBadge;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(IdRes.avatar);
            nameText = (TextView) itemView.findViewById(IdRes.name);
            levelIcon = (ImageView) itemView.findViewById(IdRes.level_anchor);
            idText = (TextView) itemView.findViewById(IdRes.id_val);
            fansText = (TextView) itemView.findViewById(IdRes.fans);
            vipBadge = itemView.findViewById(IdRes.vip);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When AppHelper.canClick() returns false, the tap is dropped before the tag is even
            // read.
            if (!AppHelper.canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            UserBean u = (UserBean) tag;
            ItemClickListener<UserBean> dataSource = SearchAdapter.this.dataSource;
            if (dataSource == null) {
                return;
            }
            // Index 0 is passed, not the row position, so the listener identifies the user by the
            // bean.
            dataSource.onItemClick(u, 0);
        }
    };


}
