/*
 * Binds MainPageBean profiles into RecyclerView rows that all use one home-page layout. Each
 * holder finds its views once and sets fonts and the status background in its constructor.
 * onBindViewHolder fills avatar, flag, online state, age, coins, name and fans from the bean at
 * that position, then enqueues a tracking event. A click maps the holder's current adapter
 * position back into mList and passes that bean and position to mOnItemClickListener, if one is
 * set.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.main.bean.MainPageBean;

import app.shared.main.ColorResources;
import app.shared.main.DrawableResources;
import app.shared.main.IdResources;
import app.shared.main.LayoutResources;
import app.stats.EventTracker;
import app.stats.event.SpmEvent;
import app.res3.AppSession;
import app.image.ImageLoader;
import app.common.DensityUtil;
import app.common.AppHelper;
import app.common.FontUtils;
import app.common.ViewUtil;

public class MainPageRecyclerAdapter extends RefreshAdapter<MainPageBean> {
    public MainPageRecyclerAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(int position) {
        // The first item gets its own view type
        if (position == 0) {
            // onCreateViewHolder inflates the same layout for every type, so this separate type
            // only makes RecyclerView pool the first row's holder apart from the others.
            return 10000;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainPageViewHolder(mInflater.inflate(LayoutResources.item_main_home_page_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MainPageViewHolder mainPageViewHolder = (MainPageViewHolder) holder;
        MainPageBean bean = mList.get(position);
        // The avatar shows the shared portrait placeholder while it loads; the flag icon loaded
        // next has none.
        ImageLoader.loadImageWithPlaceholder(mContext, bean.getAvatar()
                , DrawableResources.common_big_portrait_place_holder
                , mainPageViewHolder.coverImage);
        ImageLoader.loadImage(mContext, bean.getIcon()
        ,  mainPageViewHolder.flagImage);
        String sex = bean.getSex();
        // getOnline() must hold integer text, because Integer.parseInt throws
        // NumberFormatException on null or non-numeric input and binding of this row stops there.
        AppHelper.updateOnlineState(mainPageViewHolder.statusText,mainPageViewHolder.userStatusCircle,Integer.parseInt(bean.getOnline()));
        // A birthday of "0" hides the age badge; any other value shows it and is converted to an
        // age by AppSession.getAge.
        if("0".equals(bean.getBirthday())){
            mainPageViewHolder.ageText.setVisibility(View.GONE);
        }else {
            mainPageViewHolder.ageText.setVisibility(View.VISIBLE);
            // Sex "1" gets the oye_ocean badge and every other value, null included, gets
            // color_EA5395. The corner radius is 8dp in pixels.
            if ("1".equals(sex)) {
                ViewUtil.setRoundBackground(mainPageViewHolder.ageText, DensityUtil.dp2px(8), mContext.getColor(ColorResources.oye_ocean));
            } else {
                ViewUtil.setRoundBackground(mainPageViewHolder.ageText, DensityUtil.dp2px(8), mContext.getColor(ColorResources.color_EA5395));
            }

            int age = AppSession.getAge(bean.getBirthday());
            mainPageViewHolder.ageText.setText(String.valueOf(age));
        }
        // Coins are shown only for sex "1", but the coin text is set in both cases.
        mainPageViewHolder.coinsGroup.setVisibility("1".equals(sex) ?View.VISIBLE : View.GONE);
        mainPageViewHolder.coinsText.setText(bean.getCoin());
        mainPageViewHolder.nameText.setText(bean.getUserNickname());
        mainPageViewHolder.likeNumText.setText(bean.getFans());
        // The introduction and character texts are hidden on every bind, so a recycled view never
        // keeps them visible.
        mainPageViewHolder.introText.setVisibility(View.GONE);
        mainPageViewHolder.characterText.setVisibility(View.GONE);
        // Runs on each bind, so a row scrolled out and back in is recorded again.
        EventTracker.buildAndEnqueue(new SpmEvent("01010010001", bean.getId()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MainPageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout userStatusLayout;
        public ImageView flagImage;
        public TextView ageText,nameText,likeNumText,coinsText,introText,characterText,statusText;
        public RoundedImageView coverImage;
        public View userStatusCircle;
        public Group coinsGroup;
        public MainPageViewHolder(View itemView) {
            super(itemView);
            userStatusLayout = itemView.findViewById(IdResources.user_status_layout);
            // The 10dp rounded status background does not depend on the bean, so it is set once
            // per holder rather than on each bind.
            ViewUtil.setRoundBackground(userStatusLayout, DensityUtil.dp2px(10), userStatusLayout.getContext().getColor(ColorResources.oye_black_bg_33));
            userStatusCircle = itemView.findViewById(IdResources.user_status_circle_view);
            coinsGroup = itemView.findViewById(IdResources.group_coins);
            coinsText = itemView.findViewById(IdResources.tv_coins);
            coverImage = itemView.findViewById(IdResources.user_cover_img);
            nameText = itemView.findViewById(IdResources.name_tv);
            FontUtils.applyFontForWeight(nameText, 2);
            statusText = itemView.findViewById(IdResources.user_status_tv);
            ageText = itemView.findViewById(IdResources.age_tv);
            flagImage = itemView.findViewById(IdResources.user_flag_img);
            likeNumText = itemView.findViewById(IdResources.like_num_tv);
            introText = itemView.findViewById(IdResources.self_introduce_tv);
            FontUtils.applyFontForWeight(introText, 2);
            characterText = itemView.findViewById(IdResources.character_tv);
            FontUtils.applyFontForWeight(characterText, 2);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is read at click time, so it follows inserts and removals.
                // NO_POSITION means the row has no current position, and the click is ignored.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    try {
                        // If the lookup throws ArrayIndexOutOfBoundsException, the click is
                        // dropped and the app does not crash.
                        mOnItemClickListener.onItemClick(mList.get(pos), pos);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.toString();
                    }
                }
            }
        }
    }
}
