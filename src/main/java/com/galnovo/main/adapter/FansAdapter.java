/*
 * Lists fans with avatar, nickname, level icon, coin text, VIP badge and online-status icon. The
 * level table lives in AppSession. If it is not yet loaded, the first bind builds it from the
 * "level" field of the JSON string saved under "config" in AppPrefs. Each row's message button
 * carries its UserBean, and the shared listener opens ChatRoomActivity for that user while host is
 * set.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.LevelBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.im.activity.ChatRoomActivity;

import app.common.AppPrefs;
import app.common.AppHelper;

import app.image.ImageLoader;

import app.res2.IdRes;
import app.res2.LayoutRes;

import app.res3.AppSession;

import app.ads.IconMapping;

public class FansAdapter extends RefreshAdapter<UserBean> {
    /**
     * Only tested for null by the click listener; the adapter never calls it.
     */
    public FansHost host;
    /**
     * Attached to the message button only; the row also gets the bean as a tag but no listener in
     * this class.
     */
    public View.OnClickListener clickListener;

    public FansAdapter(Context context) {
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
                UserBean user = (UserBean) tag;
                if (host != null) {
                    // The adapter's context launches the chat. The auth flag is true only when
                    // getAuth() is 1.
                    ChatRoomActivity.launch(context, user, user.isFollowing(), user.isBlacking(), user.getAuth() == 1, false);
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FansViewHolder vh = new FansViewHolder(inflater.inflate(LayoutRes.item_fans, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        FansViewHolder h = (FansViewHolder) vh;
        UserBean bean = items.get(position);
        h.itemView.setTag(bean);
        // The click listener reads the button's tag, so each bind refreshes it for the recycled
        // row.
        h.msgButton.setTag(bean);
        ImageLoader.loadImageWithDefaultPlaceholder(context, bean.getAvatar(), h.avatarView);
        h.nameView.setText(bean.getUserNiceName());
        AppSession appSession = AppSession.getInstance();
        int level = bean.getLevel();
        // Runs only while AppSession.levels is null. An empty or missing "config" leaves it null,
        // so later binds try again and rows show no level icon until it loads.
        if (appSession.levels == null) {//初始化
            AppPrefs pres = AppPrefs.getInstance();
            String cfg = pres.prefs.getString("config", "");
            if (!TextUtils.isEmpty(cfg)) {
                JSONObject data = JSON.parseObject(cfg);
                String dataStr = data.getString("level");
                appSession.setLevels(dataStr);
            }
        }
        LevelBean levelBean = null;
        // SparseArray.get, keyed by bean.getLevel(), returns null for a level with no entry, which
        // clears the icon below.
        SparseArray<LevelBean> mLevels = appSession.levels;
        if (mLevels != null) {
            if (mLevels.size() != 0) {
                levelBean = appSession.levels.get(level);
            }
        }

        // Clearing the drawable keeps a recycled row from showing another user's level.
        if (levelBean != null) {
            ImageLoader.loadImageSimple(context, levelBean.getThumb(), h.levelView);
        } else {
            h.levelView.setImageDrawable(null);
        }
        h.coinView.setText(bean.getCoin());
        // Visibility is changed only when it differs, and GONE removes the badge's space from the
        // layout.
        if (bean.isVip()) {
            if (h.vipView.getVisibility() != View.VISIBLE) {
                h.vipView.setVisibility(View.VISIBLE);
            }
        } else {
            if (h.vipView.getVisibility() == View.VISIBLE) {
                h.vipView.setVisibility(View.GONE);
            }
        }
        // The int from IconMapping for the online status is used as a drawable resource id.
        h.onlineView.setImageResource(IconMapping.getMainLineIcon(bean.getOnLineStatus()));
    }

    public class FansViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public ImageView levelView;
        public TextView coinView;
        public View msgButton;
        public View vipView;
        public ImageView onlineView;

        public FansViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(IdRes.avatar);
            nameView = itemView.findViewById(IdRes.name);
            levelView = itemView.findViewById(IdRes.level);
            coinView = itemView.findViewById(IdRes.coin);
            msgButton = itemView.findViewById(IdRes.btn_pri_msg);
            vipView = itemView.findViewById(IdRes.vip);
            msgButton.setOnClickListener(clickListener);

            onlineView = itemView.findViewById(IdRes.on_line);
        }
    }

    /**
     * Marker interface: the screen that lists the fans; the message button acts only while it is set.
     */
    public interface FansHost {
    }
}
