/*
 * Shows a list of users behind one fixed header row. Position 0 is view type -1 and inflates an
 * empty header layout, so each user row sits one position after its index in items. Each row's
 * cancel button holds its UserBean as a tag, and the shared listener sends that user's id to
 * CommonHttpUtil.setBlack.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.LevelBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.http.CommonHttpUtil;

import app.common.AppHelper;
import app.common.NumberFormatter;
import app.common.StringResolver;

import app.image.ImageLoader;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import app.res3.AppSession;

public class BlackAdapter extends RefreshAdapter<UserBean> {

    /**
     * Shared by every row's cancel button. Taps are ignored when AppHelper.canClick() is false or
     * when the button has no bean tag yet.
     */
    public View.OnClickListener clickListener;
    public String searchId;

    public BlackAdapter(Context context) {
        super(context);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                UserBean userBean = (UserBean) tag;
                // Only the request is sent here; this listener changes neither items nor the
                // displayed rows.
                CommonHttpUtil.setBlack(userBean.getId());
            }
        };
        // Resolved once and passed as the first argument of NumberFormatter.formatId on every
        // bind.
        searchId = StringResolver.getString(StringRes.search_id);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new EmptyViewHolder(inflater.inflate(LayoutRes.item_empty_head, parent, false));
        }
        return new UserViewHolder(inflater.inflate(LayoutRes.item_black, parent, false));
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still reports one row.
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The header holder has nothing to bind.
        if (vh instanceof UserViewHolder) {
            UserViewHolder h = (UserViewHolder) vh;
            // Adapter position 3, for example, reads items index 2.
            UserBean bean = items.get(position - 1/*1 head*/);
            h.cancelButton.setTag(bean);
            ImageLoader.loadImageWithDefaultPlaceholder(context, bean.getAvatarThumb(), h.avatarView);
            h.nameView.setText(bean.getUserNiceName());
            LevelBean levelBean = AppSession.getInstance().getLevel(bean.getLevelAnchor());
            // Clearing the drawable when no level is found keeps a recycled holder from showing
            // the previous user's level icon.
            if (levelBean != null) {
                ImageLoader.loadImageSimple(context, levelBean.getThumb(), h.levelView);
            } else {
                h.levelView.setImageDrawable(null);
            }
            h.idView.setText(NumberFormatter.formatId(searchId, bean.getId()));
        }
    }


    public class UserViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public ImageView levelView;
        public TextView idView;
        public View cancelButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(IdRes.avatar);
            nameView = (TextView) itemView.findViewById(IdRes.name);
            levelView = (ImageView) itemView.findViewById(IdRes.level_anchor);
            idView = itemView.findViewById(IdRes.id_val);
            cancelButton = itemView.findViewById(IdRes.btn_cancel);
            cancelButton.setOnClickListener(clickListener);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
