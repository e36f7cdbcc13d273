/*
 * Drives a RecyclerView of posts with four row kinds (text, images, video, voice), chosen from
 * each bean's type. Every holder extends BaseViewHolder, which tags its clickable children with
 * the bound DynamicBean, so the adapter-level click listeners can find the post from the clicked
 * view alone. A bind with a null payload redraws the whole row; a bind with the "payload" marker
 * (used by the voice code) refreshes only the tags, like state, counts and voice animation. Voice
 * state lives in playingBean plus each bean's playing flag, and setItems stops both the video
 * player and any voice before it swaps the list.
 */
package app.dynamic.list;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.request.GetRequest;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.custom.ItemDecoration;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.dynamic.activity.AbsDynamicActivity;
import com.galnovo.dynamic.adapter.DynamicImgAdapter;
import com.galnovo.dynamic.bean.DynamicBean;
import com.galnovo.dynamic.custorm.DynamicVideoViewContainer;
import com.galnovo.dynamic.custorm.VideoPlayView;
import com.galnovo.dynamic.event.DynamicSayHiEvent;

import app.common.AppRouter;
import app.common.Md5Util;
import app.common.NumberFormatter;
import app.common.ScreenInfo;
import app.common.StringResolver;
import app.common.ToastUtil;

import app.dynamic.action.AttentionCallback;
import app.dynamic.action.DynamicMoreCallback;
import app.dynamic.action.DynamicUtil;
import app.dynamic.action.LikeCallback;

import app.event.EventBusHelper;
import app.guide.VoicePlaybackListener;
import app.image.ImageLoader;
import app.image.ImageSizeCallback;
import app.message.SayHiCallback;
import app.res3.AppSession;
import app.resource.DrawableIds;
import app.resource.DynamicLayoutIds;
import app.resource.DynamicViewIds;
import app.resource.ResStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The items list, context, inflater and dataSource used below are not declared in this class; the
 * listener fields are public, so holders and other code can reach them directly.
 */
public class DynamicListAdapter extends RefreshAdapter<DynamicBean> {
    /**
     * Drawn by BaseViewHolder.bind for any post whose getIslike() is non-zero; unlikeIcon is drawn
     * when it is 0.
     */
    public Drawable likeIcon2;
    public Drawable unlikeIcon;
    /**
     * Read only during a full bind. When false, followText keeps whatever visibility it already
     * had instead of being recalculated.
     */
    public boolean showFollow = true;
    /**
     * When false, a full bind hides the say-hi icon on every row; when true, the icon shows but is
     * disabled once getSayHi() is above 0.
     */
    public boolean showSayHi = true;
    /**
     * A single player view inflated with no parent. setItems detaches it from whichever container
     * it was added to, and the pause and resume methods act on it.
     */
    public VideoPlayView videoPlayView;
    /**
     * Keyed by adapter position. Each full bind of a video row overwrites its entry, so a position
     * maps to the container that bound it most recently.
     */
    public SparseArray<DynamicVideoViewContainer> videoContainers;
    /**
     * Target width for the video cover and the single-image layout; heights are derived from it
     * and the image's aspect ratio.
     */
    public int screenWidth;

    /**
     * toUid is captured by the head-click listener: tapping the header of a post by the current
     * user, or by toUid, does nothing.
     */
    public DynamicListAdapter(Context context, String toUid) {
        super(context);
        new HashMap<>();
        // Built here rather than as a field initializer because it needs the toUid argument.
        // Holders read it only when they are created, which is after this constructor has
        // finished.
        headClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicBean bean = (DynamicBean) v.getTag();
                if (!DynamicUtil.isSelf(bean.getUid()) && !bean.getUid().equals(toUid)) {
                    AppRouter.navigateToUserHome(bean.getUid(), false, "DynamicListAdapter");
                }
            }
        };
        unlikeIcon = context.getDrawable(DrawableIds.icon_dynamic_unlike);
        likeIcon2 = context.getDrawable(DrawableIds.icon_dynamic_like);
        // Passing a null root means the XML root's layout params are not applied, and the view
        // stays unattached until it is added to a container.
        videoPlayView = (VideoPlayView) LayoutInflater.from(context).inflate(DynamicLayoutIds.dynamic_videoplay_view, null);
        videoContainers = new SparseArray<>();
        screenWidth = ScreenInfo.getInstance().screenWidth;
    }

    @Override
    public void clearItems() {
        super.clearItems();
    }

    /**
     * Types 1, 2 and 3 map straight to the image, video and voice layouts. Any other type takes
     * the parent's value, and onCreateViewHolder turns every value outside 1 to 3 into a text-only
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = items.get(position).getType();
        if (type == 1) {
            return 1;
        }
        if (type == 2) {
            return 2;
        }
        if (type == 3) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    /**
     * Runs before the list is replaced. The player is stopped, removed from its parent and told it
     * left the window, and then stopVoicePlayback calls notifyItemChanged on the playing bean's
     * old position while that position still belongs to the old list. playingBean is then cleared
     * so no click compares against a bean that is gone.
     */
    @Override
    public void setItems(List<DynamicBean> items) {
        if (videoPlayView != null) {
            videoPlayView.stopPlay();
            ViewParent parent = videoPlayView.getParent();
            if (parent != null){
                ((ViewGroup)parent).removeView(videoPlayView);
            }
            videoPlayView.onDetchWindow();
        }
        stopVoicePlayback();
        if (playingBean != null) {
            playingBean = null;
        }
        super.setItems(items);
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, and all binding is done
     * there.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Only the first payload is used. An empty list means a full bind (payload stays null); a
        // non-null payload limits the holders to refreshing state.
        Object payload = null;
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        // The subclass checks come before the fallback cast. Every holder here extends
        // BaseViewHolder, and each subclass bind calls super.bind before doing its own work.
        if (holder instanceof ImagesViewHolder) {
            ((ImagesViewHolder) holder).bind(items.get(position), position, payload);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(items.get(position), position, payload);
        } else if (holder instanceof VoiceViewHolder) {
            ((VoiceViewHolder) holder).bind(items.get(position), position, payload);
        } else {
            ((DynamicListAdapter.BaseViewHolder) holder).bind(items.get(position), position, payload);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must stay in step with getItemViewType: 1 gives the image layout, 2 video, 3 voice, and
        // anything else the plain text layout.
        if (viewType == 1) {
            View view = inflater.inflate(DynamicLayoutIds.item_dynamic_img, parent, false);
            return new ImagesViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(DynamicLayoutIds.item_dynamic_video, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(DynamicLayoutIds.item_dynamic_voice, parent, false);
            return new VoiceViewHolder(view);
        } else {
            View view = inflater.inflate(DynamicLayoutIds.item_dynamic_text, parent, false);
            return new DynamicListAdapter.BaseViewHolder(view);
        }
    }

    /**
     * Adds a cover image, mute and play icons, and a player container to the common row. The mute
     * and play-event listeners are created once per holder and receive both the holder and the
     * adapter.
     */
    public class VideoViewHolder extends BaseViewHolder{
        public DynamicVideoViewContainer videoContainer;
        public ImageView coverImage;
        public ImageView quietIcon, playIcon;
        public boolean autoPlay = true;

        public VideoViewHolder(View view) {
            super(view);
            FrameLayout container = view.findViewById(DynamicViewIds.container);
            view.findViewById(DynamicViewIds.video_group);
            videoContainer = view.findViewById(DynamicViewIds.playViewContainer);
            coverImage = view.findViewById(DynamicViewIds.iv_video_cover);
            quietIcon = view.findViewById(DynamicViewIds.iv_quiet);
            playIcon = view.findViewById(DynamicViewIds.iv_play);
            // Both listeners get this holder rather than a bean, so they work with whichever post
            // the holder is bound to at the time of the event.
            quietIcon.setOnClickListener(new MuteToggleListener(this, DynamicListAdapter.this));
            videoContainer.setPlayEventListener(new VideoStateListener(this, DynamicListAdapter.this));
        }

        @Override
        public void bind(DynamicBean bean, int position, Object payload) {
            super.bind(bean, position, payload);
            // Only a full bind rebuilds the video part; a "payload" refresh leaves the container
            // and the cover as they are.
            if (payload == null) {
                String videoCover = bean.getVideo_thumb();
                // Re-created on each full bind so the click opens the video screen with the
                // current bean's href, not the href of a post this holder showed earlier.
                playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/dynamic/DynamicVideoPlayActivity").withString("url", bean.getHref()).navigation();
                    }
                });
                videoContainer.setDynamicBean(bean);
                // A recycled container can still hold child views from its previous post, so they
                // are removed before it is registered under this position.
                if(videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                }
                videoContainers.put(position, videoContainer);
                // Shows the cover again if it had been set to GONE, because a recycled holder
                // would otherwise show no cover for the new post.
                if (coverImage != null && coverImage.getVisibility() == View.GONE){
                    coverImage.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageWithSizeCallback(context, videoCover, coverImage, DrawableIds.image_place_holder_middle, new ImageSizeCallback() {
                    @Override
                    public void onSizeDetermined(int w, int h) {
                        // Width is always screenWidth. Images wider than 4:5 keep their own ratio,
                        // and taller ones are capped at width / 0.8. With a width of 1080:
                        // 1920x1080 gives a ratio of about 1.78 and a height of 607; 600x1200
                        // gives 0.5, so the height is capped at 1350. If h is 0 the ratio is
                        // infinite and the height becomes 0.
                        float percent = w * 1.0f / h;
                        if (percent > 0.8){
                            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                            params.width = screenWidth;
                            params.height = (int) (params.width / percent);
                            coverImage.setLayoutParams(params);
                        } else{
                            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                            params.width = screenWidth;
                            params.height = (int) (params.width / 0.8);
                            coverImage.setLayoutParams(params);
                        }
                    }
                });
            }
        }

        final DynamicListAdapter getAdapter(){
            return DynamicListAdapter.this;
        }
    }

    /**
     * Shows a post's thumbnails in one of three layouts: one large image, two side by side, or a
     * 3-column grid. The grid's adapter is created once and its URL list is refilled on each bind.
     */
    public class ImagesViewHolder extends BaseViewHolder {
        public RecyclerView imageList;
        public ImageView imageOne, imageTwoLeft, imageTwoRight;
        public LinearLayout twoImageLayout;
        public DynamicImgAdapter imageAdapter;
        public DynamicBean bean;

        public ImagesViewHolder(View view) {
            super(view);
            imageList =  view.findViewById(DynamicViewIds.recyclerView);
            imageOne = view.findViewById(DynamicViewIds.iv_one);
            twoImageLayout = view.findViewById(DynamicViewIds.ll_two);
            imageTwoLeft = view.findViewById(DynamicViewIds.iv_two_left);
            imageTwoRight = view.findViewById(DynamicViewIds.iv_two_right);
            imageOne.setOnClickListener(new ImageClickListener(this, DynamicListAdapter.this));
            imageTwoLeft.setOnClickListener(new LeftThumbClickListener(this, DynamicListAdapter.this));
            imageTwoRight.setOnClickListener(new RightThumbClickListener(this, DynamicListAdapter.this));
            // A vertical grid with 3 columns. The decoration only adds item offsets and draws
            // nothing, and nested scrolling is off so the grid scrolls with the outer list instead
            // of on its own.
            imageList.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
            ItemDecoration decoration = new ItemDecoration(context, 0, 3, 3);
            decoration.setOnlySetItemOffsetsButNoDraw(true);
            imageList.addItemDecoration(decoration);
            // The touch listener also receives the row view, alongside the holder and the adapter.
            imageList.setOnTouchListener(new TouchClickListener(this, DynamicListAdapter.this, view));
            imageList.setNestedScrollingEnabled(false);
            imageAdapter = new DynamicImgAdapter(context);
            // Thumbnail clicks in the grid come back through this callback, which holds the holder
            // and reads its bean field, set on every bind.
            imageAdapter.listener = new ThumbsCallback(this, DynamicListAdapter.this);
            imageList.setAdapter(imageAdapter);
        }

        @Override
        public void bind(DynamicBean bean, int position, Object payload) {
            super.bind(bean, position, payload);
            // Stored on every bind, including "payload" binds, so the thumbnail click listeners
            // always see the post currently shown.
            this.bean = bean;
            if (payload == null) {
                ArrayList<String> imgList = bean.getThumbs();
                int imgSize = imgList.size();
                // Layout is picked by thumbnail count: exactly 1 uses imageOne with the same
                // sizing rule as the video cover, exactly 2 uses the side-by-side pair, and every
                // other count, including 0, shows the grid.
                if (imgSize == 1) {
                    imageOne.setVisibility(View.VISIBLE);
                    imageList.setVisibility(View.GONE);
                    twoImageLayout.setVisibility(View.GONE);
                    ImageLoader.loadImageWithSizeCallback(context, imgList.get(0), imageOne, DrawableIds.image_place_holder_middle, new ImageSizeCallback() {
                        @Override
                        public void onSizeDetermined(int w, int h) {
                            float percent = w * 1.0f / h;
                            if (percent > 0.8){
                                ViewGroup.LayoutParams params = imageOne.getLayoutParams();
                                params.width = screenWidth;
                                params.height = (int) (params.width / percent);
                                imageOne.setLayoutParams(params);
                            } else{
                                ViewGroup.LayoutParams params = imageOne.getLayoutParams();
                                params.width = screenWidth;
                                params.height = (int) (params.width / 0.8);
                                imageOne.setLayoutParams(params);
                            }
                        }
                    });
                } else if (imgSize == 2) {
                    imageOne.setVisibility(View.GONE);
                    imageList.setVisibility(View.GONE);
                    twoImageLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithError(context, imgList.get(0), imageTwoLeft, DrawableIds.image_place_holder_middle);
                    ImageLoader.loadImageWithError(context, imgList.get(1), imageTwoRight, DrawableIds.image_place_holder_middle);
                } else {
                    imageOne.setVisibility(View.GONE);
                    imageList.setVisibility(View.VISIBLE);
                    twoImageLayout.setVisibility(View.GONE);
                    // The grid adapter's list object is kept and refilled in place, or created on
                    // first use, then fully redrawn with notifyDataSetChanged. For 0 thumbnails
                    // the grid ends up empty.
                    if (imageAdapter != null) {
                        List<String> listOld = imageAdapter.imageUrls;
                        if (listOld == null) {
                            imageAdapter.imageUrls = new ArrayList<>();
                        } else {
                            listOld.clear();
                        }
                        imageAdapter.imageUrls.addAll(imgList);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        final DynamicListAdapter getAdapter(){
            return DynamicListAdapter.this;
        }
    }


    /**
     * Both methods pass straight to the single player and do nothing if it is null.
     */
    public void pauseVideo(){
        if (videoPlayView != null) {
            videoPlayView.pausePlay();
        }
    }

    public void resumeVideo(){
        if (videoPlayView != null) {
            videoPlayView.resumePlay();
        }
    }

    /**
     * Adds a tap target, a play icon whose drawable animates while the post's voice plays, and a
     * duration label.
     */
    public class VoiceViewHolder extends BaseViewHolder {
        public View voiceView;
        public AnimationDrawable voiceAnim;
        public ImageView voicePlayIcon;
        public TextView voiceTime;

        public VoiceViewHolder(View view) {
            super(view);
            voiceView = view.findViewById(DynamicViewIds.voice_view);
            voicePlayIcon = view.findViewById(DynamicViewIds.voice_play);
            voiceTime = view.findViewById(DynamicViewIds.voice_time);
            // The play icon's drawable in this layout must be an AnimationDrawable, or this cast
            // fails when the holder is created.
            voiceAnim = (AnimationDrawable) voicePlayIcon.getDrawable();
            // voiceClickListener is a field initializer, so it is already set when any holder is
            // built. It reads the bean from the tag set in bind.
            voiceView.setOnClickListener(voiceClickListener);
        }

        @Override
        public void bind(DynamicBean bean, int position, Object payload) {
            super.bind(bean, position, payload);
            // Written on every bind because voiceClickListener reads the bean from the tag, and
            // stopVoice, stopVoicePlayback and the click handler refresh the row at
            // bean.getPosition().
            voiceView.setTag(bean);
            bean.setPosition(position);
            if (payload == null) {
                // Duration is shown as the length followed by "s", for example 15 becomes "15s".
                voiceTime.setText(bean.getLength() + "s");
            }
            // Checked on every bind, payload or not, so a "payload" refresh is enough to start or
            // reset the animation. When not playing, the animation goes back to frame 0 before
            // stopping, so the idle icon shows its first frame.
            if (bean.isVoicePlaying()) {
                if (voiceAnim != null) {
                    voiceAnim.start();
                }
            } else {
                if (voiceAnim != null) {
                    voiceAnim.selectDrawable(0);
                    voiceAnim.stop();
                }
            }
        }
    }

    /**
     * Common part of every row: header, text, like, comment, follow, say-hi and more controls.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public final DynamicListAdapter adapter = DynamicListAdapter.this;
        public View headView, moreButton;
        public ImageView avatar, likeIcon, commentIcon, sayHiIcon;
        public TextView nicknameText, dateText, contentText, likeCount, commentText, followText;
        /**
         * Wires the adapter's shared listeners once per holder. The comment text and comment icon
         * both go to itemClickListener, and the like count and like icon both go to likeListener.
         */
        public BaseViewHolder(View view) {
            super(view);
            headView = view.findViewById(DynamicViewIds.rl_dynamic_head);
            avatar = view.findViewById(DynamicViewIds.iv_avatar);
            nicknameText = view.findViewById(DynamicViewIds.tv_nickname);
            dateText = view.findViewById(DynamicViewIds.tv_date);
            contentText = view.findViewById(DynamicViewIds.tv_dynamic_text);
            moreButton = view.findViewById(DynamicViewIds.iv_more);
            likeCount = view.findViewById(DynamicViewIds.tv_like);
            likeIcon = view.findViewById(DynamicViewIds.iv_like);
            followText = view.findViewById(DynamicViewIds.tv_follow);
            commentText = view.findViewById(DynamicViewIds.tv_comment);
            commentIcon = view.findViewById(DynamicViewIds.iv_comment);
            sayHiIcon = view.findViewById(DynamicViewIds.iv_say_hi);
            likeCount.setOnClickListener(likeListener);
            likeIcon.setOnClickListener(likeListener);
            sayHiIcon.setOnClickListener(sayHiListener);
            moreButton.setOnClickListener(moreListener);
            headView.setOnClickListener(headClickListener);
            followText.setOnClickListener(followListener);
            commentText.setOnClickListener(itemClickListener);
            commentIcon.setOnClickListener(itemClickListener);
        }

        /**
         * Tags are reset on every bind, including "payload" refreshes, because the shared
         * listeners find the post only through the clicked view's tag.
         */
        public void bind(DynamicBean bean, int position, Object payload) {
            itemView.setTag(bean);
            likeCount.setTag(bean);
            moreButton.setTag(bean);
            headView.setTag(bean);
            followText.setTag(bean);
            likeIcon.setTag(bean);
            commentText.setTag(bean);
            commentIcon.setTag(bean);
            sayHiIcon.setTag(bean);
            if (payload == null) {
                String uid = bean.getUid();
                dateText.setText(bean.getDatetime());
                if (TextUtils.isEmpty(bean.getTitle())) {
                    contentText.setVisibility(View.GONE);
                } else {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(bean.getTitle());
                }
                UserBean u = bean.getUserinfo();
                if (u != null) {
                    ImageLoader.loadImageWithDefaultPlaceholder(context, u.getAvatarThumb(), avatar);
                    nicknameText.setText(u.getUserNiceName());
                }
                if (showFollow) {
                    // The follow button shows unless userinfo is present and getFollow() is 1, so
                    // a post with null userinfo still shows it.
                    followText.setVisibility(u != null && u.getFollow() == 1 ? View.GONE : View.VISIBLE);
                }
                if (showSayHi) {
                    // A post with getSayHi() above 0 shows the "sent" icon and is disabled, so it
                    // can't be tapped twice.
                    sayHiIcon.setImageResource(bean.getSayHi() > 0 ? DrawableIds.icon_dynamic_hied : DrawableIds.icon_dynamic_hi);
                    sayHiIcon.setEnabled(bean.getSayHi() > 0 ? false : true);
                    sayHiIcon.setVisibility(View.VISIBLE);
                } else {
                    sayHiIcon.setVisibility(View.GONE);
                }

                // Runs after the flag checks, so on the user's own posts both say-hi and follow
                // are hidden whatever showFollow and showSayHi say.
                if (!TextUtils.isEmpty(uid) && DynamicUtil.isSelf(uid)) {
                    sayHiIcon.setVisibility(View.GONE);
                    followText.setVisibility(View.GONE);
                }
            }
            // Like state and counts are outside the payload check, so any rebind, full or partial,
            // reflects the bean's current values.
            if (bean.getIslike() == 0) {
                likeIcon.setImageDrawable(unlikeIcon);
            } else {
                likeIcon.setImageDrawable(likeIcon2);
            }
            likeCount.setText(bean.getLikes());
            commentText.setText(bean.getComments());
        }
    }

    /**
     * Has no methods of its own. Every use casts the object to VoicePlaybackListener, so whatever
     * is assigned to voiceListener must also implement that type.
     */
    public interface VoiceListener {
    }

    /**
     * The voice post most recently started from this list. It stays set after pausing, and only
     * setItems clears it, so voiceClickListener can tell a resume from a new post.
     */
    public DynamicBean playingBean;
    public VoiceListener voiceListener;

    /**
     * Stops the playing post without going through the activity. It clears the playing flag,
     * passes the bean to the listener's setCurrent and redraws only that row with a "payload"
     * refresh. It does nothing when no voice is playing.
     */
    public static void stopVoice(DynamicListAdapter adapter) {
        if (adapter.playingBean != null && adapter.playingBean.isVoicePlaying()) {
            adapter.playingBean.setVoicePlaying(false);
            if (adapter.voiceListener != null) {
                ((VoicePlaybackListener) adapter.voiceListener).setCurrent(adapter.playingBean);
            }
            adapter.notifyItemChanged(adapter.playingBean.getPosition(), "payload");
        }
    }

    /**
     * Unlike stopVoice, this asks the host activity to stop playback, so when voiceListener is set
     * the context must be an AbsDynamicActivity. It does nothing if the post is already paused.
     */
    public void stopVoicePlayback() {

        if (playingBean == null)
            return;

        if (playingBean.isVoicePlaying()) {
            playingBean.setVoicePlaying(false);
            if (voiceListener != null) {
                ((AbsDynamicActivity) context).stopVoicePlayback();
            }
            notifyItemChanged(playingBean.getPosition(), "payload");
        }
    }

    /**
     * true calls voicePlayPause on the player and false calls voicePauseResume; both are skipped
     * if the player is null.
     */
    public void setVideoPaused(boolean proposedPaused) {
        if (proposedPaused) {
            if (videoPlayView != null) {
                videoPlayView.voicePlayPause();
            }
        } else {
            if (videoPlayView != null) {
                videoPlayView.voicePauseResume();
            }
        }
    }

    /**
     * Opens a post from its comment controls by passing the tagged bean to dataSource, always with
     * 0 as the position argument. Nothing happens if either is null.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicBean bean = (DynamicBean) v.getTag();
            if (bean != null && dataSource != null) {
                dataSource.onItemClick(bean, 0);
            }
        }
    };

    /**
     * Liking one's own post only shows a toast. Any other post sends a signed GET to
     * Dynamic.addLike, and LikeCallback gets the activity and the bean for the response.
     */
    public View.OnClickListener likeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicBean bean = (DynamicBean) v.getTag();
            AbsDynamicActivity activity = (AbsDynamicActivity) context;
            if (DynamicUtil.isSelf(bean.getUid())) {
                ToastUtil.show(StringResolver.getString(ResStrings.video_comment_cannot_self));
            } else {
                // The hashed text is "dynamicid=" + id + "&uid=" + uid + "&" + key, in that order;
                // changing the order or the names changes the sign value.
                String dynamicId = bean.getId();
                LikeCallback callback = new LikeCallback(activity, bean);
                // request signature: MD5 over the parameters followed by the signing key
                String sgin = Md5Util.md5(NumberFormatter.join("dynamicid=", dynamicId, "&uid=", AppSession.getInstance().getUid(), "&", "YOUR_SIGN_KEY"));
                ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) HttpClient.getInstance().get("Dynamic.addLike", "Dynamic.addLike")
                        .params("uid", AppSession.getInstance().getUid(), new boolean[0]))
                        .params("token", AppSession.getInstance().getToken(), new boolean[0]))
                        .params("dynamicid", dynamicId, new boolean[0]))
                        .params("sign", sgin, new boolean[0])).execute(callback);
            }
        }
    };

    /**
     * Posts a DynamicSayHiEvent carrying the post id, then sends a templated message from the
     * current user to the post's author via eas/message/send.
     */
    public View.OnClickListener sayHiListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicBean bean = (DynamicBean) v.getTag();
            AbsDynamicActivity activity = (AbsDynamicActivity) context;
            String dynamicid = bean.getId();
            EventBusHelper.getDefault().post(new DynamicSayHiEvent(dynamicid));
            String nicename = AppSession.getInstance().getUser().getUserNiceName();
            String fromAccountId = AppSession.getInstance().getUid();
            String toAccountId = bean.getUid();

            JSONObject result = new JSONObject();
            try {
                result.put("uid", AppSession.getInstance().getUid());
                result.put("token", AppSession.getInstance().getToken());
                result.put("syncOtherMachine", 1);
                result.put("msgTemplate", 10);
                result.put("language", AppSession.getInstance().getLanguageCode());

                // The nested params object carries only the sender's nickname, read from the
                // session user.
                JSONObject params = new JSONObject();
                params.put("userName", nicename);
                result.put("params", params);
                result.put("fromAccount", fromAccountId);
                result.put("toAccount", toAccountId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String string = result.toString();
            SayHiCallback callback = new SayHiCallback();
            HttpClient.getInstance().postJson("eas/message/send", result).execute(callback);
            // The bean is marked as greeted right away, without waiting for the response.
            // notifyDataSetChanged then fully rebinds every row, so this icon switches to its
            // sent, disabled state.
            bean.setSayHi(1);
            notifyDataSetChanged();
        }
    };


    /**
     * Builds a one-entry list dialog: the delete option for the user's own post, the report option
     * for anyone else's. DynamicMoreCallback receives the activity and the bean to act on the
     * choice.
     */
    public View.OnClickListener moreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicBean bean = (DynamicBean) v.getTag();
            AbsDynamicActivity activity = (AbsDynamicActivity) context;
            Integer[] items;
            if (DynamicUtil.isSelf(bean.getUid())) {
                items = new Integer[]{ResStrings.del_dynamic_tip};
            } else {
                items = new Integer[]{ResStrings.report};
            }
            DialogUitl.showListDialog(activity.mContext, items, true, new DynamicMoreCallback(activity, bean));
        }
    };

    /**
     * Sends a follow request for the post's author; AttentionCallback holds the activity and the
     * bean for the response.
     */
    public View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicBean bean = (DynamicBean) v.getTag();
            AbsDynamicActivity activity = (AbsDynamicActivity) context;
            CommonHttpUtil.setAttention(bean.getUid(), new AttentionCallback(activity, bean));
        }
    };

    /**
     * Set in the constructor instead of here because it depends on toUid.
     */
    public View.OnClickListener headClickListener;

    public View.OnClickListener voiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getChildAt(1) below requires the voice view to be a ViewGroup whose second child is
            // the duration TextView. The final notifyItemChanged uses the position stored during
            // bind to refresh the clicked row's animation.
            DynamicBean bean = (DynamicBean) v.getTag();
            if (playingBean == null) {  //当前没有已经播过或者正在播放的语音
                TextView voiceTimeTextView = (TextView) ((ViewGroup) v).getChildAt(1);
                bean.setVoicePlaying(true);
                playingBean = bean;
                if (voiceListener != null) {
                    ((VoicePlaybackListener) voiceListener).setCurrent(null);
                    ((VoicePlaybackListener) voiceListener).play(bean, voiceTimeTextView);
                }
            } else { //当前有已经播过或者正在播放的语音
                if (playingBean.getId().equals(bean.getId())) { //跟前例播放或者暂停那个语音一样
                    if (bean.isVoicePlaying()) {//在播放，暂停语音
                        bean.setVoicePlaying(false);
                        // Pausing only reports the bean through setCurrent; the activity is not
                        // called in this branch.
                        if (voiceListener != null) {
                            ((VoicePlaybackListener) voiceListener).setCurrent(playingBean);
                        }
                    } else {//暂停，播放语音
                        // Resuming goes through the activity with the post's href and is not
                        // guarded by the voiceListener null check.
                        bean.setVoicePlaying(true);
                        ((AbsDynamicActivity) context).toggleVoicePlayback(playingBean.getHref());
                    }
                } else {//不一样，先暂停上一个语音，再播放
                    // The old row is refreshed with a payload only if it was still playing.
                    // Playback is stopped through the activity before the new post is played, and
                    // playingBean is replaced last.
                    TextView voiceTimeTextView = (TextView) ((ViewGroup) v).getChildAt(1);
                    if (playingBean.isVoicePlaying()) {
                        playingBean.setVoicePlaying(false);
                        notifyItemChanged(playingBean.getPosition(), "payload");
                    }
                    if (voiceListener != null) {
                        ((AbsDynamicActivity) context).stopVoicePlayback();
                    }
                    if (voiceListener != null) {
                        ((VoicePlaybackListener) voiceListener).play(bean, voiceTimeTextView);
                    }
                    bean.setVoicePlaying(true);
                    playingBean = bean;
                }
            }
            notifyItemChanged(bean.getPosition(), "payload");
        }

    };
}
