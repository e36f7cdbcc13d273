/*
 * Backs a list of followed users: each row shows avatar, name, country, fan count, badges and a
 * follow toggle, and routes taps either to the user's home page or to a follow/unfollow action.
 * Two shared listeners built in the constructor are attached to every holder. Each listener finds
 * its row by reading the FollowBean that onBindViewHolder stores as the view tag. Both listeners
 * do nothing until the public activity field is set, and the follow listener expects that host to
 * be a FollowActivity. All binding runs through the payload overload, so a refresh with a payload
 * redraws only the follow state and badges.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback2.AttentionCallback;
import app.callback2.UnfollowConfirmListener;
import app.common.AppHelper;
import app.common.AppRouter;
import app.common.NumberFormatter;
import app.common.StringResolver;
import app.dialog3.UnfollowTipDialog;
import app.stats.event.CallAnswerEvent;
import app.image.ImageLoader;
import app.res2.ColorRes;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.stats.EventTracker;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.FollowBean;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.main.activity.FollowActivity;

import java.util.List;

public class FollowAdapter extends RefreshAdapter<FollowBean> {

    /**
     * Host that enables the click actions; it is never assigned in this class, so while it stays
     * null both listeners return without acting.
     */
    public FollowHost activity;

    /**
     * Template passed to NumberFormatter.format together with the abbreviated fan count when a row
     * is fully bound.
     */
    public String fansText;
    public String followText;
    public String followCancelText;
    /**
     * Button drawables and colours are resolved once in the constructor and shared by every row;
     * the followCancel variants are applied when the row's user is followed.
     */
    public Drawable followBackground;
    public Drawable followCancelBackground;
    public int followTextColor;
    public int followCancelTextColor;

    /**
     * Single listener instances shared by all holders; they must be assigned before any holder is
     * created, because FollowViewHolder registers whatever these fields hold at construction time.
     */
    public View.OnClickListener itemClickListener;
    public View.OnClickListener followClickListener;

    public FollowAdapter(Context context) {
        super(context);
        followText = StringResolver.getString(StringRes.follow);
        followCancelText = StringResolver.getString(StringRes.follow_cancel);
        followBackground = context.getDrawable(DrawableIds2.common_purple_bg_15dp);
        followCancelBackground = context.getDrawable(DrawableIds2.btn_follow_0);
        followTextColor = context.getColor(ColorRes.white);
        followCancelTextColor = context.getColor(ColorRes.color_FEFFFF);
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when AppHelper.canClick() is false, so such a tap neither
                // navigates nor tracks an event.
                if (!AppHelper.canClick()) {
                    return;
                }
                Object tag = v.getTag();
                // A view that has not been bound yet carries no tag and is ignored.
                if (tag == null) {
                    return;
                }
                FollowBean bean = (FollowBean) tag;
                if (activity != null) {
                    AppRouter.navigateToUserHome(bean.getId(), false, "FollowActivity");
                    // The tracking event is enqueued only after navigation is requested, and it
                    // carries the tapped user's id.
                    EventTracker.buildAndEnqueue(new CallAnswerEvent("01010040100", bean.getId(), 14));
                }
            }
        };

        followClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.canClick()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                FollowBean bean = (FollowBean) tag;
                if (activity != null) {
                    // Cast precondition: the host assigned to activity must be a FollowActivity,
                    // since its fragment manager shows the dialog and it is handed to both
                    // callbacks.
                    FollowActivity followActivity = (FollowActivity) activity;
                    // Branch example: attent 1 opens the confirmation dialog and sends nothing
                    // yet; any other value, such as 0, calls setAttention at once with an
                    // AttentionCallback holding the activity and bean.
                    if (bean.getAttent() == 1) {
                        // already following: ask before unfollowing
                        UnfollowTipDialog dialog = UnfollowTipDialog.newInstance(bean.getUserNiceName());
                        dialog.setListener(new UnfollowConfirmListener(followActivity, bean));
                        dialog.show(followActivity.getSupportFragmentManager(), "UnfollowTipDialog");
                    } else {
                        CommonHttpUtil.setAttention(bean.getId(), new AttentionCallback(followActivity, bean));
                    }
                }
            }
        };

        StringResolver.getString(StringRes.search_id);
        fansText = StringResolver.getString(StringRes.search_fans);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowViewHolder(mInflater.inflate(LayoutRes.item_follow, parent, false));
    }

    /**
     * A bind with an empty payload list sets every field; when the first payload is non-null the
     * avatar, name, country and fan count are left untouched and only tags, mutual-follow icon,
     * follow button, VIP, gender, certification and status views are refreshed. Only the first
     * payload is examined.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List payloads) {
        Object payload = null;
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        FollowViewHolder holder = (FollowViewHolder) vh;
        FollowBean bean = items.get(position);
        // Both tags are rewritten on every bind, partial ones included, so a reused holder points
        // the shared listeners at its current row rather than the one it showed before.
        holder.itemView.setTag(bean);
        holder.followButton.setTag(bean);

        if (payload == null) {
            ImageLoader.loadImageWithDefaultPlaceholder(context, bean.getAvatar(), holder.avatarView);
            holder.nameView.setText(bean.getUserNiceName());
            holder.countryView.setText(bean.getCountry_name());
            holder.fansView.setText(NumberFormatter.format(fansText, NumberFormatter.abbreviate(bean.getFans())));
        }

        if (bean.getU2u() == 1) {
            holder.likeEachOtherIcon.setVisibility(View.VISIBLE);
        } else {
            holder.likeEachOtherIcon.setVisibility(View.GONE);
        }

        // The button state comes from isFollowing(), while the click listener decides from
        // getAttent(); the two are read separately.
        if (bean.isFollowing()) {
            holder.followButton.setText(followCancelText);
            holder.followButton.setBackground(followCancelBackground);
            holder.followButton.setTextColor(followCancelTextColor);
        } else {
            holder.followButton.setText(followText);
            holder.followButton.setBackground(followBackground);
            holder.followButton.setTextColor(followTextColor);
        }
        // Visibility is only changed when it differs; a hidden VIP icon becomes INVISIBLE and
        // keeps its space, whereas a hidden certification icon becomes GONE.
        if (bean.isVip()) {
            if (holder.vipIcon.getVisibility() != View.VISIBLE) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.vipIcon.getVisibility() == View.VISIBLE) {
                holder.vipIcon.setVisibility(View.INVISIBLE);
            }
        }

        // Selected is true for any sex value other than 1: 2 or 0 select it, 1 clears it.
        holder.genderIcon.setSelected(1 != bean.getSex());

        if (1 == bean.getAuth()) {
            if (holder.certificationIcon.getVisibility() != View.VISIBLE) {
                holder.certificationIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.certificationIcon.getVisibility() == View.VISIBLE) {
                holder.certificationIcon.setVisibility(View.GONE);
            }
        }
        // Status 2 and 3 each show the view with their own background; every other value, such as
        // 0 or 1, falls to default and hides it, even though default is written first.
        switch (bean.getOnline()) {
            default:
                holder.userStatusView.setVisibility(View.GONE);
                break;
            case 2:
                holder.userStatusView.setBackground(context.getDrawable(DrawableIds2.user_state_taliking_bg));
                holder.userStatusView.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.userStatusView.setBackground(context.getDrawable(DrawableIds2.user_state_online_bg));
                holder.userStatusView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Empty because all binding is done in the payload overload, which RecyclerView calls for both
     * full and partial binds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

    }

    /**
     * Inner class so its constructor can read the enclosing adapter's listener fields.
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public View userStatusView;
        public ImageView genderIcon;
        public ImageView likeEachOtherIcon;
        public TextView nameView;
        public TextView countryView;
        public TextView fansView;
        public TextView followButton;
        public ImageView certificationIcon;
        public ImageView vipIcon;

        public FollowViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(IdRes.avatar);
            userStatusView = itemView.findViewById(IdRes.view_user_status);
            genderIcon = itemView.findViewById(IdRes.gender_icon);
            likeEachOtherIcon = itemView.findViewById(IdRes.iv_like_each_other);
            nameView = itemView.findViewById(IdRes.name);
            countryView = itemView.findViewById(IdRes.tv_country);
            fansView = itemView.findViewById(IdRes.fans);
            followButton = itemView.findViewById(IdRes.btn_follow);
            certificationIcon = itemView.findViewById(IdRes.certification_icon);
            vipIcon = itemView.findViewById(IdRes.vip_icon);

            itemView.setOnClickListener(itemClickListener);
            followButton.setOnClickListener(followClickListener);
        }

    }

    /**
     * Marker type with no methods; it only types the activity field, and the follow listener still
     * casts that value to FollowActivity.
     */
    public interface FollowHost {
    }
}
