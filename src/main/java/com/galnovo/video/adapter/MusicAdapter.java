/*
 * Binds a list of music entries to a RecyclerView and handles three taps on each row: collect, use
 * and expand. While binding, each row's position is stored as a view tag, and the shared click
 * listeners read that tag back to find the entry in mList. A collect tap sends a request. On
 * success it updates the entry and plays a shrink-grow pulse on the tapped image, and the icon is
 * swapped at the pulse's midpoint. Expand taps track one expanded row through expandedPosition and
 * rebind changed rows with a payload, so only the icons and the use button are refreshed.
 */
package com.galnovo.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.video.bean.MusicBean;

import app.common.AppHelper;
import app.image.ImageLoader;
import app.res3.AppSession;
import app.video2.VideoApi;

import java.util.List;

import compat.ResourceHolder;

import videores.DrawableIds;
import videores.LayoutIds;
import videores.VideoIdRes;

public class MusicAdapter extends RefreshAdapter<MusicBean> {

    public Drawable collectedIcon, uncollectedIcon;
    public Drawable playIcon, pauseIcon;

    /**
     * -1 means no row was expanded by expandClickListener; otherwise it holds that row's index in
     * mList.
     */
    public int expandedPosition = -1;
    /**
     * selectedBean and clickedImage are set by the latest collect tap and read later by the HTTP
     * callback and the pulse listener, so a newer tap replaces them.
     */
    public MusicBean selectedBean;
    public Animation pulseAnimation;
    public ImageView clickedImage;

    public MusicAdapter(Context context) {
        super(context);
        // Value is read but not used
        Object resourceHolder = ResourceHolder.instance;
        collectedIcon = context.getDrawable(DrawableIds.icon_video_music_collect_1);
        uncollectedIcon = context.getDrawable(DrawableIds.icon_video_music_collect_0);
        playIcon = context.getDrawable(DrawableIds.icon_video_music_play);
        pauseIcon = context.getDrawable(DrawableIds.icon_video_music_pause);

        // Scales from full size down to 30% around the view's centre. With one repeat in REVERSE
        // mode, it shrinks for 200 ms and then grows back for 200 ms, and onAnimationRepeat fires
        // once between the two halves.
        pulseAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(200);
        pulseAnimation.setRepeatCount(1);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Swap the icon at the midpoint of the shrink/grow pulse
                if (clickedImage != null && selectedBean != null) {
                    if (selectedBean.getCollect() == 1) {
                        clickedImage.setImageResource(DrawableIds.icon_video_music_collect_1);
                    } else {
                        clickedImage.setImageResource(DrawableIds.icon_video_music_collect_0);
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only the first payload is looked at. Any non-null payload skips reloading the image and
        // texts, so a payload rebind refreshes only the collect icon, the play icon and the use
        // button.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        MusicViewHolder vh = (MusicViewHolder) holder;
        MusicBean bean = mList.get(position);
        // Tags are reset on every bind because holders are recycled; a stale tag would make a
        // listener act on the wrong entry.
        vh.itemView.setTag(position);
        vh.btn_collect.setTag(position);
        vh.btn_use.setTag(position);
        if (payload == null) {
            ImageLoader.loadImageSimple(mContext, bean.getImgUrl(), vh.img);
            vh.title.setText(bean.getTitle());
            vh.author.setText(bean.getAuthor());
            vh.length.setText(bean.getLength());
        }
        if (bean.getCollect() == 1) {
            vh.btn_collect.setImageDrawable(collectedIcon);
        } else {
            vh.btn_collect.setImageDrawable(uncollectedIcon);
        }

        if (bean.isExpand()) {
            vh.btn_play.setImageDrawable(pauseIcon);
            if (vh.btn_use.getVisibility() != View.VISIBLE) {
                vh.btn_use.setVisibility(View.VISIBLE);
            }
        } else {
            vh.btn_play.setImageDrawable(playIcon);
            if (vh.btn_use.getVisibility() == View.VISIBLE) {
                vh.btn_use.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are wrapped in MusicViewHolder, whose constructor sets listeners on
        // btn_collect and btn_use, so both layouts must contain those views.
        return new MusicViewHolder(mInflater.inflate(viewType == 1 ? LayoutIds.item_music_head : LayoutIds.item_music, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets view type 1. It still binds mList.get(0), because getItemCount adds
        // no extra row for it.
        return position == 0 ? 1 : 0;
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public ImageView img, btn_play;
        public TextView title, author, length;
        public ImageView btn_collect;
        public View btn_use;

        public MusicViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(VideoIdRes.img);
            title = (TextView) itemView.findViewById(VideoIdRes.title);
            author = (TextView) itemView.findViewById(VideoIdRes.author);
            length = (TextView) itemView.findViewById(VideoIdRes.length);
            btn_play = (ImageView) itemView.findViewById(VideoIdRes.btn_play);
            btn_collect = (ImageView) itemView.findViewById(VideoIdRes.btn_collect);
            btn_use = itemView.findViewById(VideoIdRes.btn_use);

            // These are single listener instances shared by every holder; each one finds its row
            // only through the clicked view's tag.
            btn_collect.setOnClickListener(collectClickListener);
            btn_use.setOnClickListener(useClickListener);
            itemView.setOnClickListener(expandClickListener);
        }
    }

    public View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AppHelper.canClick()) return;
            Object tag = v.getTag();
            if (tag == null) return;
            int position = (int) tag;
            MusicBean bean = mList.get(position);
            selectedBean = bean;
            clickedImage = (ImageView) v;
            // The new request below uses the same "setMusicCollect" tag, so a still-pending
            // collect request is cancelled before its callback could act on the replaced
            // selectedBean.
            VideoApi.cancelRequest("setMusicCollect");
            int musicId = bean.getId();
            HttpCallback httpCallback = new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Only code 0 with at least one info string counts. info[0] is parsed as JSON,
                    // and getIntValue yields 0 when "iscollection" is absent, which binds as not
                    // collected.
                    if (code == 0 && info != null && info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        int iscollection = obj.getIntValue("iscollection");
                        if (selectedBean != null) {
                            selectedBean.setCollect(iscollection);
                            if (clickedImage != null && pulseAnimation != null) {
                                // The icon is not set here. The pulse listener sets it at the
                                // midpoint from the collect value just stored, so the change
                                // happens while the image is smallest.
                                clickedImage.startAnimation(pulseAnimation);
                            }
                        }
                    }
                }
            };
            HttpClient.getInstance()
                    .get("Music.SetCollection", "setMusicCollect")
                    .params("uid", AppSession.getInstance().getUid())
                    .params("token", AppSession.getInstance().getToken())
                    .params("musicid", musicId)
                    .execute(httpCallback);
        }
    };

    public View.OnClickListener useClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AppHelper.canClick()) return;
            Object tag = v.getTag();
            if (tag == null) return;
            int position = (int) tag;
            MusicBean bean = mList.get(position);
            if (bean == null) return;
            // Using a track collapses its row and clears expandedPosition, without rebinding any
            // other row.
            bean.setExpand(false);
            notifyItemChanged(position, "payload");
            expandedPosition = -1;
        }
    };

    public View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) return;
            int position = (int) tag;
            MusicBean bean = mList.get(position);
            if (bean == null) return;
            // Tapping the expanded row collapses it. For example, with expandedPosition 2, a tap
            // on row 5 collapses row 2, expands row 5 and stores 5; a second tap on row 5
            // collapses it and stores -1.
            if (expandedPosition == position) {
                expandedPosition = -1;
                bean.setExpand(false);
                notifyItemChanged(position, "payload");
            } else {
                // The bounds check skips -1 and an index that no longer fits the list.
                if (expandedPosition >= 0 && expandedPosition < mList.size()) {
                    mList.get(expandedPosition).setExpand(false);
                    notifyItemChanged(expandedPosition, "payload");
                }
                bean.setExpand(true);
                notifyItemChanged(position, "payload");
                expandedPosition = position;
            }
        }
    };
}
