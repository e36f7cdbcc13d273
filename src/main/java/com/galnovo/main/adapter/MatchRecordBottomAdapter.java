/*
 * Shows match-record cards, one per user. Each card has an avatar, a name, a country, an online
 * status, verification and VIP icons, an age badge and a follow button. Report, delete, chat and
 * avatar taps go to an OnBottomActionListener. Listeners for those four views are created once per
 * holder and find their user through view tags that onBindViewHolder rewrites on every bind, so a
 * recycled holder acts on the user it currently shows. The follow button instead gets a new
 * MatchRecordBottomClickListener on each bind, which carries the user and the position. The users
 * list and actionListener are public fields set by the caller.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnovo.main.bean.MatchRecordBean;

import app.chatroom.ChatEventUtil;
import app.common.AppHelper;
import app.common.DebouncedClickListener;
import app.common.DensityUtil;
import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res3.AppSession;

import java.util.ArrayList;
import java.util.List;

public class MatchRecordBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;

    /**
     * A null entry leaves the row's tags null, so its report, delete, chat and avatar taps do
     * nothing.
     */
    public List<MatchRecordBean.MatchUserBean> users = new ArrayList<>();
    /**
     * Read on each tap, so it may be set or replaced after holders exist. While it is null, taps
     * are ignored.
     */
    public OnBottomActionListener actionListener;

    public MatchRecordBottomAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.item_match_record_bottom, parent, false);
        return new BottomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BottomHolder botHolder = (BottomHolder) holder;
        MatchRecordBean.MatchUserBean userBean = users.get(position);
        // The tags are written before the null check, so a null entry also removes the user left
        // on a recycled holder and its four tappable views stop acting.
        botHolder.reportButton.setTag(userBean);
        botHolder.deleteButton.setTag(userBean);
        botHolder.chatLayout.setTag(userBean);
        botHolder.avatarImage.setTag(userBean);

        if (userBean != null) {
            Glide.with(context).load(userBean.getAvatar()).into(botHolder.avatarImage);
            botHolder.nameText.setText(userBean.getUser_nickname());
            botHolder.countryText.setText(userBean.getCountryName());
            // AppHelper.updateOnlineState fills both the status text and its circle from the
            // online value.
            AppHelper.updateOnlineState(botHolder.statusText, botHolder.statusCircle, userBean.getOnline());
            // The icon shows only for a value of exactly 1. Any other value hides it, which undoes
            // state left by a recycled row; the VIP icon below follows the same rule.
            if (1 == userBean.getIs_auth()) {
                botHolder.certificationIcon.setVisibility(View.VISIBLE);
            } else {
                botHolder.certificationIcon.setVisibility(View.GONE);
            }
            if (1 == userBean.getIs_vip()) {
                botHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                botHolder.vipIcon.setVisibility(View.GONE);
            }
            botHolder.countryText.setText(userBean.getCountryName());

            String gender = userBean.getSex();
            // A birthday that is empty or the literal "0" hides the whole age badge, and no age is
            // computed from it.
            if (TextUtils.isEmpty(userBean.getBirthday()) || "0".equals(userBean.getBirthday())) {
                botHolder.ageArea.setVisibility(View.GONE);
            } else {
                botHolder.ageArea.setVisibility(View.VISIBLE);
                // Sex "1" puts the badge and the gender icon in the unselected state. Any other
                // value, including null, selects them. The selected flag is the only difference
                // between the two cases.
                if ("1".equals(gender)) {
                    botHolder.ageArea.setSelected(false);
                    botHolder.genderIcon.setSelected(false);
                } else {
                    botHolder.ageArea.setSelected(true);
                    botHolder.genderIcon.setSelected(true);
                }
                // AppSession.getAge derives the age from the birthday string, and the age is shown
                // as plain digits.
                int age = AppSession.getAge(userBean.getBirthday());
                botHolder.ageText.setText(String.valueOf(age));
            }

            // The follow button is selected and reads "following" only when isattent is the string
            // "1"; otherwise it reads "follow".
            if ("1".equals(userBean.getIsattent())) {
                botHolder.followLayout.setSelected(true);
                botHolder.followIcon.setSelected(true);
                botHolder.followText.setText(StringRes.following);
            } else {
                botHolder.followLayout.setSelected(false);
                botHolder.followIcon.setSelected(false);
                botHolder.followText.setText(StringRes.follow);
            }
            // The captured position is from this bind, so it stays correct only until the list
            // shifts without a rebind.
            botHolder.followLayout.setOnClickListener(new MatchRecordBottomClickListener(this, userBean, position));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list; otherwise returns its size.
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    public class BottomHolder extends RecyclerView.ViewHolder {
        public ImageView reportButton;
        public ImageView deleteButton;
        public ImageView avatarImage;
        public TextView countryText;
        public TextView statusText;
        public TextView nameText;
        public ConstraintLayout chatLayout;
        public ConstraintLayout followLayout;
        public ImageView followIcon;
        public TextView followText;
        public LinearLayout statusLayout;
        public TextView ageText;
        public LinearLayout ageArea;
        public ImageView genderIcon;
        public ImageView certificationIcon;
        public ImageView vipIcon;
        public View statusCircle;

        public BottomHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(IdRes.riv_mr_head);
            reportButton = itemView.findViewById(IdRes.iv_mr_report);
            deleteButton = itemView.findViewById(IdRes.iv_mr_delete);
            countryText = itemView.findViewById(IdRes.country);
            chatLayout = itemView.findViewById(IdRes.cl_chat);
            nameText = itemView.findViewById(IdRes.tv_mr_name);
            followLayout = itemView.findViewById(IdRes.cl_follow);
            followIcon = itemView.findViewById(IdRes.iv_follow);
            followText = itemView.findViewById(IdRes.tv_follow);
            statusLayout = itemView.findViewById(IdRes.user_status_layout);
            statusText = itemView.findViewById(IdRes.user_status_tv);
            statusCircle = itemView.findViewById(IdRes.user_status_circle_view);
            // The status pill gets a rounded background once per holder, with a 12 dp radius
            // converted to pixels and the oye_black_bg_33 color.
            AppHelper.setRoundedBackground(statusLayout, DensityUtil.dpToPx(12), statusLayout.getContext().getColor(ColorRes.oye_black_bg_33));
            certificationIcon = itemView.findViewById(IdRes.certification_icon);
            vipIcon = itemView.findViewById(IdRes.vip_icon);
            ageArea = itemView.findViewById(IdRes.age_area);
            ageText = itemView.findViewById(IdRes.age_tv);
            genderIcon = itemView.findViewById(IdRes.age_gender_logo);

            // Each DebouncedClickListener routes the tap to onNoDoubleClick. Each of the four
            // handlers does nothing when the tag or actionListener is null.
            reportButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Object obj = v.getTag();
                    if (obj != null) {
                        MatchRecordBean.MatchUserBean userBean = (MatchRecordBean.MatchUserBean) obj;
                        if (actionListener != null) {
                            actionListener.onReportClick(userBean);
                        }
                    }
                }
            });

            deleteButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Object obj = v.getTag();
                    if (obj != null) {
                        MatchRecordBean.MatchUserBean userBean = (MatchRecordBean.MatchUserBean) obj;
                        if (actionListener != null) {
                            actionListener.onDeleteClick(userBean);
                        }
                    }
                }
            });

            chatLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Object obj = v.getTag();
                    if (obj != null) {
                        MatchRecordBean.MatchUserBean userBean = (MatchRecordBean.MatchUserBean) obj;
                        if (actionListener != null) {
                            // Before the chat callback runs, an event is posted through
                            // ChatEventUtil with a code joined from fixed string parts and the
                            // value 18. The avatar tap below posts the same event.
                            String ext = "0101";
                            ChatEventUtil.postEvent(ext + "023" + "0101", 18);
                            actionListener.onChatClick(userBean);
                        }
                    }
                }
            });

            avatarImage.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Object obj = v.getTag();
                    if (obj != null) {
                        MatchRecordBean.MatchUserBean userBean = (MatchRecordBean.MatchUserBean) obj;
                        if (actionListener != null) {
                            String ext = "0101";
                            ChatEventUtil.postEvent(ext + "023" + "0101", 18);
                            actionListener.onAvatarClick(userBean);
                        }
                    }
                }
            });

        }
    }

    // 接口定义
    public interface OnBottomActionListener {
        void onReportClick(MatchRecordBean.MatchUserBean user);
        void onDeleteClick(MatchRecordBean.MatchUserBean user);
        void onChatClick(MatchRecordBean.MatchUserBean user);
        /**
         * Unlike the other four callbacks, the follow callback also receives the position.
         */
        void onFollowClick(MatchRecordBean.MatchUserBean user, int position);
        void onAvatarClick(MatchRecordBean.MatchUserBean user);
    }
}
