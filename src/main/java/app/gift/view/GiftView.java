/*
 * Shows incoming chat gifts in two ways. Gifts with getGif() == 1 play one at a time as a full
 * effect (GIF, SVGA or static image) in gifView or svgaView, with a tip banner that slides in,
 * pauses, then slides out; busy gates this path and waitingQueue holds later arrivals. Other gifts
 * go to up to two GiftLane rows, merging into a lane that accepts them or queuing in pendingQueue
 * when both lanes are taken. One Handler drives every timeout. initViews must run before addGift
 * or release.
 */
package app.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.MediaController;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.galnovo.common.bean.ChatReceiveGiftBean;
import com.galnovo.common.http.CommonHttpUtil;

import app.common.DensityUtil;
import app.common.FileCallbackAdapter;
import app.common.FileDownloader;
import app.common.StringResolver;
import app.image.ImageLoader;
import app.res3.AppSession;
import app.res3.LayoutIds;
import app.res3.ResIds;
import app.res3.StringIds;
import app.util2.DoublePoint;

import app.callback.ResultCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.base.BaseViewHolder;
import giftlane.GiftLane;

import pl.droidsonroids.gif.GifImageView;


import pl.droidsonroids.gif.GifDrawable;

public class GiftView extends BaseViewHolder {

    public ViewGroup giftGroup;
    public View tipGroup;

    public GifImageView gifView;
    public SVGAImageView svgaView;

    public GifDrawable gifDrawable;

    /**
     * Index 0 is built in initViews and index 1 only on demand in addGift, so lanes[1] may be
     * null.
     */
    public GiftLane[] lanes;

    /**
     * The full-effect gift now loading or playing; the file, image and parse callbacks read it to
     * fill the banner and to key the SVGA cache.
     */
    public ChatReceiveGiftBean currentGift;

    public MediaController mediaController;
    public String sendText;
    public TextView tipText;

    public ObjectAnimator slideInAnimator;
    public ObjectAnimator slideOutAnimator;

    /**
     * Lane gifts waiting for a free lane, in arrival order; each lane timeout polls one.
     */
    public ConcurrentLinkedQueue<ChatReceiveGiftBean> pendingQueue;
    /**
     * Full-effect gifts that arrived while busy; each -1 message plays the next one.
     */
    public ConcurrentLinkedQueue<ChatReceiveGiftBean> waitingQueue;
    /**
     * Indexes pendingQueue by gift key so that repeats raise the queued gift's lianCount instead
     * of adding entries; an entry leaves the map when its gift is polled.
     */
    public Map<String, ChatReceiveGiftBean> pendingByKey;

    public SVGAParser svgaParser;
    public ResultCallback<File> fileCallback;
    public SVGAParser.ParseCompletion parseCallback;
    /**
     * Decoded SVGA movies by gift id, held softly so memory pressure can reclaim them; a cleared
     * reference just forces a fresh decode.
     */
    public Map<String, SoftReference<SVGAVideoEntity>> svgaCache;

    public Handler handler;

    public int laneGap;

    /**
     * Set when showGift starts an effect and cleared by the -1 message; while it is set, new
     * full-effect gifts wait in waitingQueue.
     */
    public boolean busy;
    public long showStartTime;

    /**
     * Stops timers, animations, downloads and playback, and drops every queued gift. It needs
     * initViews to have run because it indexes lanes directly. Once handler is null, endEffect and
     * scheduleHide post nothing; once fileCallback is null, showGift loads no files.
     */
    public void release() {
        // Uses the same tag that showGift passes to FileDownloader.
        CommonHttpUtil.cancel("downloadGif");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
        if (waitingQueue != null) {
            waitingQueue.clear();
        }
        if (pendingByKey != null) {
            pendingByKey.clear();
        }
        if (mediaController != null) {
            mediaController.hide();
            mediaController.setAnchorView(null);
        }
        if (gifView != null) {
            gifView.setImageDrawable(null);
        }
        if (gifDrawable != null && !gifDrawable.isRecycled()) {
            gifDrawable.stop();
            gifDrawable.recycle();
            gifDrawable = null;
        }
        if (svgaView != null) {
            svgaView.stopAnimation(true);
        }
        if (svgaCache != null) {
            svgaCache.clear();
        }
        if (lanes[0] != null) {
            lanes[0].release();
        }
        if (lanes[1] != null) {
            lanes[1].release();
        }
        if (svgaView != null) {
            svgaView.setCallback(null);
        }
        svgaView = null;
        fileCallback = null;
        handler = null;
    }

    public GiftView(Context context, ViewGroup group) {
        super(context, group);
    }


    @Override
    public int getLayoutId() {
        return LayoutIds.view_common_gift;
    }

    /**
     * Binds the views and builds both banner animators, lane 0, the queues, the Handler and the
     * file callback; the other methods rely on all of these being set.
     */
    @Override
    public void initViews() {
        giftGroup = (ViewGroup) findView(ResIds.gift_group_1);
        gifView = (GifImageView) findView(ResIds.gift_gif);
        svgaView = (SVGAImageView) findView(ResIds.gift_svga);
        svgaView.setCallback(new SVGACallback() {

        });
        tipGroup = findView(ResIds.gif_gift_tip_group);
        tipText = (TextView) findView(ResIds.gif_gift_tip);

        // 配置 gif/svga 面板入场动画（水平方向滑入）
        int translationX = DensityUtil.dp(500);
        // Starts 500 dp to the right; when it ends, the banner is held for 2 s before message -2
        // starts the exit.
        slideInAnimator = ObjectAnimator.ofFloat(tipGroup, "translationX", translationX, 0f);
        slideInAnimator.setDuration(1000L);
        slideInAnimator.setInterpolator(new LinearInterpolator());
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(-2, 2000);
                }
            }
        });
        laneGap = DensityUtil.dp(10);
        // 配置 gif/svga 面板出场动画（水平方向滑出）
        int translationX2 = 0;
        // Built with a placeholder value; the -2 handler sets the real end point on each run,
        // because the banner width is known only after layout.
        slideOutAnimator = ObjectAnimator.ofFloat(tipGroup, "translationX", translationX2);
        slideOutAnimator.setDuration(800L);
        slideOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Fades as it moves: at fraction 0.25 alpha is 0.75, and at the end it is 0.
        slideOutAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedFraction();
            tipGroup.setAlpha(1.0f - value);
        });
        sendText = StringResolver.getString(StringIds.live_send_gift_3);
        lanes = new GiftLane[2];
        lanes[0] = new GiftLane(context, (ViewGroup) findView(ResIds.gift_group_2));
        lanes[0].init();
        pendingQueue = new ConcurrentLinkedQueue<>();
        waitingQueue = new ConcurrentLinkedQueue<>();
        pendingByKey = new HashMap<>();
        // Handler() binds to the Looper of the thread running initViews, so every timeout runs
        // there. Codes: -1 ends a full effect, -2 starts the banner exit, and 0 or 1 is the lane
        // index whose display time ran out, so lane indexes double as message codes.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int msgId = msg.what;
                if (msgId == -1) {
                    // Clearing busy before polling lets showGift start the next waiting gift
                    // straight away.
                    busy = false;
                    if (gifView != null) {
                        gifView.setImageDrawable(null);
                    }
                    if (gifDrawable != null && !gifDrawable.isRecycled()) {
                        gifDrawable.stop();
                        gifDrawable.recycle();
                    }
                    ChatReceiveGiftBean next = waitingQueue.poll();
                    if (next != null) {
                        showGift(next);
                    }
                    return;
                }
                if (msgId == -2) {
                    // Moves the banner left by its width plus laneGap: a 300 px banner with a 30
                    // px gap ends at -330, fully past the left edge.
                    slideOutAnimator.setFloatValues(0f, -laneGap - tipGroup.getWidth());
                    slideOutAnimator.start();
                    return;
                }
                GiftLane lane = lanes[msgId];
                if (lane == null) {
                    return;
                }
                // A timed-out lane takes the oldest queued gift as a fresh show and restarts its 5
                // s timer; removing the key lets later repeats queue anew.
                ChatReceiveGiftBean next = pendingQueue.poll();
                if (next != null) {
                    pendingByKey.remove(next.getKey());
                    lane.show(next, false);
                    scheduleHide(msgId);
                } else {
                    // No queued gift: put the lane back into its idle state
                    View contentView = lane.contentView;
                    if (contentView != null) {
                        contentView.setTranslationX(-lane.slideDistance);
                    }
                    TextView countText = lane.countText;
                    if (countText != null && countText.getVisibility() == View.VISIBLE) {
                        lane.countText.setVisibility(View.INVISIBLE);
                    }
                    View countGroup = lane.countGroup;
                    if (countGroup != null && countGroup.getVisibility() == View.VISIBLE) {
                        lane.countGroup.setVisibility(View.INVISIBLE);
                    }
                    lane.avatarView.setImageDrawable(null);
                    lane.giftIconView.setImageDrawable(null);
                    lane.idle = true;
                    lane.showing = false;
                    lane.currentGift = null;
                }
            }
        };

        // Receives the downloaded or cached file. A null file means failure and ends the effect so
        // the next waiting gift plays.
        // Every path that starts nothing must clear busy, or the queue stalls.
        fileCallback = new ResultCallback<File>() {
            @Override
            public void onResult(File file) {
                if (file != null) {
                    // The type comes from getGitType, not from the URL suffix or the file name,
                    // which has no extension: 0 plays as a GIF and any other value is decoded as
                    // SVGA.
                    int animType = currentGift.getGitType();
                    if (animType == 0) {
                        if (currentGift != null) {
                            tipText.setText(currentGift.getUserNiceName() + "  " + sendText + currentGift.getGiftName());
                            tipGroup.setAlpha(1.0f);
                            slideInAnimator.start();
                        }
                        try {
                            String path = file.getPath();
                            gifDrawable = new GifDrawable(path);
                            gifDrawable.setLoopCount(1);
                            resizeToDrawable(gifDrawable);
                            gifView.setImageDrawable(gifDrawable);
                            // A single hidden MediaController is created lazily and reused;
                            // release detaches it.
                            if (mediaController == null) {
                                mediaController = new MediaController(context);
                                mediaController.setVisibility(View.GONE);
                            }
                            mediaController.setMediaPlayer((GifDrawable) gifView.getDrawable());
                            mediaController.setAnchorView(gifView);
                            // The effect lasts at least 4 s: a 2500 ms GIF still holds for 4000
                            // ms, while a 6200 ms one holds for 6200 ms.
                            int duration = gifDrawable.getDuration();
                            mediaController.show(duration);
                            if (duration < 4000) {
                                duration = 4000;
                            }
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(-1, duration);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            endEffect();
                        }
                    } else {
                        SVGAVideoEntity svgaMovie = null;
                        if (svgaCache != null) {
                            // A hit needs a movie cached under this gift id that has not yet been
                            // reclaimed.
                            SoftReference<SVGAVideoEntity> t = svgaCache.get(currentGift.getGiftId());
                            if (t != null) {
                                svgaMovie = t.get();
                            }
                        }
                        if (svgaMovie != null) {
                            showSvga(svgaMovie);
                        } else {
                            if (svgaParser == null) {
                                svgaParser = new SVGAParser(context);
                            }
                            if (parseCallback == null) {
                                parseCallback = new GiftParseCallback(GiftView.this);
                            }
                            try {
                                FileInputStream is = new FileInputStream(file);
                                BufferedInputStream inputStream = new BufferedInputStream(is);
                                // GiftParseCallback caches and plays the movie when decoding
                                // completes, and ends the effect on a parse error.
                                svgaParser.decodeFromInputStream(inputStream, file.getAbsolutePath(), parseCallback, true, null, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                endEffect();
                            }
                        }
                    }
                } else {
                    endEffect();
                }
            }
        };
    }

    /**
     * Full effects go to showGift. A lane gift tries these options in order: an idle lane 0
     * (unless lane 1 accepts it), a merge into a busy lane 0, lane 1 either fresh or merged, and
     * finally the pending queue. Any lane it lands on gets its 5 s hide timer restarted.
     */
    public void addGift(ChatReceiveGiftBean gift) {
        int gifState = gift.getGif();
        GiftLane lane;
        if (gifState == 1) {
            showGift(gift);
        } else {
            // 尝试将礼物放入可用通道
            if (lanes[0].idle) {
                // Even while lane 0 is idle, a gift that lane 1 accepts is merged into lane 1
                // rather than opened on lane 0.
                if (lanes[1] == null || !lanes[1].canAccept(gift)) {
                    lanes[0].show(gift, false);
                    scheduleHide(0);
                    return;
                }
                lane = lanes[1];
                lane.show(gift, true);
            } else if (lanes[0].canAccept(gift)) {
                lanes[0].show(gift, true);
                scheduleHide(0);
                return;
            } else {
                // 当前通道繁忙，使用备用通道
                if (lanes[1] == null) {
                    lanes[1] = new GiftLane(context, giftGroup);
                    lanes[1].init();
                }
                if (lanes[1].idle) {
                    lane = lanes[1];
                    lane.show(gift, false);
                } else if (lanes[1].canAccept(gift)) {
                    lane = lanes[1];
                    lane.show(gift, true);
                } else {
                    // 备用通道也不可用，进入待播队列
                    String key = gift.getKey();
                    // Equal keys collapse: three equal-key gifts arriving while both lanes are
                    // taken leave one queued entry whose lianCount rose by 2.
                    if (!pendingByKey.containsKey(key)) {
                        pendingByKey.put(key, gift);
                        pendingQueue.offer(gift);
                    } else {
                        ChatReceiveGiftBean pending = pendingByKey.get(key);
                        pending.setLianCount(pending.getLianCount() + 1);
                    }
                    return;
                }
            }
            scheduleHide(1);
        }
    }

    /**
     * Starts one full effect or queues it. An empty URL drops the gift without touching busy. URLs
     * ending in .gif or .svga go through the file cache and then fileCallback; any other URL is
     * loaded as a static drawable shown for 4 s.
     */
    public final void showGift(ChatReceiveGiftBean gift) {
        String giftUrl = gift.getGifUrl();
        gift.getGiftName();
        if (TextUtils.isEmpty(giftUrl)) {
            return;
        }
        if (busy) {
            if (waitingQueue != null) {
                waitingQueue.offer(gift);
            }
            return;
        }
        busy = true;
        currentGift = gift;
        if (giftUrl.endsWith(".gif") || giftUrl.endsWith(".svga")) {
            // The cache name depends only on the gift id, so an existing file for that id is
            // reused whatever its URL.
            String fileName = "gif_gift_" + gift.getGiftId();
            if (fileCallback != null) {
                File dir = new File(AppSession.gifCacheDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                if (!file.exists()) {
                    new FileDownloader().download("downloadGif", dir, fileName, giftUrl, new FileCallbackAdapter(fileCallback));
                } else {
                    fileCallback.onResult(file);
                }
            }
            return;
        }
        ImageLoader.loadDrawable(context, giftUrl, new ImageLoader.DrawableCallback() {
            @Override
            public void onLoadSuccess(Drawable drawable) {
                resizeToDrawable(drawable);
                gifView.setImageDrawable(drawable);
                tipText.setText(currentGift.getUserNiceName() + "  " + sendText + currentGift.getGiftName());
                tipGroup.setAlpha(1.0f);
                slideInAnimator.start();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(-1, 4000L);
                }
            }

            @Override
            public void onLoadFailed() {
                // Posting -1 at once clears busy and moves on to the next waiting gift.
                if (handler != null) {
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * Keeps gifView's width and sets its height from the drawable's aspect ratio; before layout
     * the width is 0, so the screen width is used. A 300x200 drawable in a 1080 px view gets
     * height 1080*200/300 = 720.
     */
    public final void resizeToDrawable(Drawable drawable) {
        float intrinsicWidth = drawable.getIntrinsicWidth();
        float intrinsicHeight = drawable.getIntrinsicHeight();
        ViewGroup.LayoutParams params = gifView.getLayoutParams();
        int gifViewWidth = gifView.getWidth();
        int displayWidth = gifViewWidth > 0 ? gifViewWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
        int displayHeight = (int) (displayWidth * intrinsicHeight / intrinsicWidth);
        params.height = displayHeight;
        gifView.setLayoutParams(params);
    }

    /**
     * Routes cleanup through message -1 so it runs on the handler's thread with the usual
     * next-gift logic; after release it only clears busy.
     */
    public final void endEffect() {
        if (handler != null) {
            handler.sendEmptyMessage(-1);
        } else {
            busy = false;
        }
    }

    /**
     * Removing the queued message first restarts the 5 s timer: a gift at 0 s followed by a merge
     * at 3 s hides the lane at 8 s, not at 5 s.
     */
    public final void scheduleHide(int key) {
        if (handler != null) {
            handler.removeMessages(key);
            handler.sendEmptyMessageDelayed(key, 5000L);
        }
    }

    /**
     * Sizes svgaView to the movie's aspect ratio at its current width, then plays it and slides in
     * the banner. A 750x1334 movie at 1080 px gets height 1920 (1920.86 truncated). Does nothing
     * once svgaView is null.
     */
    public final void showSvga(SVGAVideoEntity svgaMovie) {
        if (svgaView != null) {
            DoublePoint videoSize = svgaMovie.videoSize;
            double width = videoSize.x;
            double height = videoSize.y;
            ViewGroup.LayoutParams params = svgaView.getLayoutParams();
            params.height = (int) (svgaView.getWidth() * height / width);
            svgaView.setLayoutParams(params);
            svgaView.setVideoItem(svgaMovie);
            showStartTime = System.currentTimeMillis();
            svgaView.startAnimation();
            if (currentGift != null) {
                tipText.setText(currentGift.getUserNiceName() + "  " + sendText + currentGift.getGiftName());
                tipGroup.setAlpha(1.0f);
                slideInAnimator.start();
            }
        }
    }


}
