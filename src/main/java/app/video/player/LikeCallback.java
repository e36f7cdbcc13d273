/*
 * Handles the like-toggle response. It parses the first info entry for the like count and flag,
 * updates the card's video and posts a like event, then refreshes the count text. A like plays the
 * frame animation; an unlike resets the button to its first-frame icon. A nonzero code shows the
 * server message instead.
 */
package app.video.player;

import android.animation.ValueAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.video.event.VideoLikeEvent;

import app.common.ToastUtil;
import app.event.EventBusHelper;
import app.video.res.DrawableIds;

/**
 * 点赞
 */
public class LikeCallback extends HttpCallback {

    public final VideoCardHolder holder;

    public LikeCallback(VideoCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        if (code == 0 && info != null && info.length > 0) {
            JSONObject obj = JSON.parseObject(info[0]);
            String likeNum = obj.getString("nums");
            int isLike = obj.getIntValue("islike");
            if (holder.video != null) {
                holder.video.setLikeNum(likeNum);
                holder.video.setLike(isLike);
                EventBusHelper.getInstance().post(new VideoLikeEvent(holder.video.getId(), isLike, likeNum));
            }
            if (holder.likeNumView != null) {
                holder.likeNumView.setText(likeNum);
            }
            if (holder.likeButton != null) {
                if (isLike == 1) {
                    // Created lazily and kept on the card. It runs from 0 to frames.length over
                    // 800 ms, so with 20 frames each frame lasts about 40 ms. With no frames no
                    // animator is made and the icon is left as it is.
                    if (holder.likeAnimator == null) {
                        if (holder.frames != null && holder.frames.length > 0) {
                            holder.likeAnimator = ValueAnimator.ofFloat(0, holder.frames.length);
                            holder.likeAnimator.setDuration(800);
                            holder.likeAnimator.addUpdateListener(new CoverFrameAnimatorListener(holder));
                        }

                    }
                    // Resetting to -1 makes the update listener treat frame 0 as new, so a
                    // repeated like redraws it from the start.
                    holder.frameIndex = -1;
                    if (holder.likeAnimator != null) {
                        holder.likeAnimator.start();//开始播放格子动画
                    }
                } else {
                    holder.likeButton.setImageResource(DrawableIds.icon_video_zan_01);
                }
            }
        } else {
            ToastUtil.show(msg);
        }
    }
}
