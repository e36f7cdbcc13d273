/*
 * Shows a user's profile over a looping video preview. main reads a MainPageBean from the intent
 * and fills the avatar, name, age, online state, intro and at most five tags. It then builds an
 * AliPlayer with caching and buffering settings and attaches it to the SurfaceView through a
 * SurfaceHolder callback. Pause and resume are shown only through the visibility of startPlayImg,
 * set by updatePlayControlState. Lifecycle callbacks pause, restart and finally release the
 * player. Follow changes arrive as FollowEvents on the main thread and update both the like button
 * and the bean.
 */
package com.galnovo.main.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.event.FollowEvent;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.im.activity.ChatRoomActivity;
import com.galnovo.main.bean.MainPageBean;

import app.api.UserApi;
import app.callback.ResultCallback;
import callbacks.TaskDispatcher;
import ixvotro.AnchorCallLauncher;
import app.common.AppHelper;
import app.common.AppRouter;
import app.common.DebouncedClickListener;
import app.common.DensityUtil;
import app.common.FontUtils;
import app.stats.event.AnalyticsEvent2;
import app.stats.event.CallAnswerEvent;
import app.stats.event.ClickEvent;
import app.stats.event.DeviceInfoRequest;
import app.event.EventBusHelper;
import app.util.ProcessResultUtil;
import app.image.CircleBorderTransform;
import app.callback2.ActivityPermissionListener;
import app.callback2.PlayerCompletionListener;
import app.callback2.PlayerErrorListener;
import app.callback2.PlayerInfoListener;
import app.callback2.PlayerLoadingListener;
import app.callback2.PlayerRenderingStartListener;
import app.callback2.PlayerStateListener;
import app.callback2.UserDetailCallback;
import app.player.CacheConfigFactory;
import app.res2.ColorRes;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res3.AppSession;
import app.stats.EventTracker;
import app.analytics.store.ActivityHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserVideoActivity extends AbsActivity implements View.OnClickListener {

   public ImageView backImg;
   public ImageView videoThumbImg;
   public View playerControlView;
   public ImageView userPortraitImg;
   public TextView userNameTv;
   public TextView birthdayTv;
   public TextView userStatusTv;
   public LinearLayout userStatusLayout;
   public View userStatusCircleView;
   public TextView userInfoTv;
   public LinearLayout tagLayout;
   public TextView coinNumTv;
   public ImageView startPlayImg;
   public ImageView likeImg;
   public ImageView coinImg;
   public SurfaceView videoView;
   public LottieAnimationView likeAnimationView;
   public View userMessageView;
   public Group userVideoGroup;
   public View userVideoPhoneView;
   public TextView unitTv;
   public MainPageBean mainPageBean;

   public boolean isLoaded = false;
   /**
    * Created in main and set to null in onDestroy; onPause, onResume and surfaceDestroyed
    * null-check it before use.
    */
   public AliPlayer player;
   public ProcessResultUtil permissionHelper;
   /**
    * Only read in onDestroy: when non-null, the two pending chat start requests are cancelled
    * there.
    */
   public AnchorCallLauncher chatHelper;
   public UserBean userBean;
   /**
    * The message button does nothing until both this and userBean are non-null. Its isauth value
    * compared with 1 becomes a boolean argument to ChatRoomActivity.launch.
    */
   public JSONObject authInfo;
   /**
    * Subtracted from the current time in onStop to report elapsed milliseconds with the analytics
    * event.
    */
   public long startTimeMillis;
   public static final int defaultIndex = 0;

   @Override
   public int getLayoutId() {
      return LayoutRes.activity_user_video;
   }

   @Override
   public void main() {
      // Without the serialized MainPageBean extra, main returns before any view is bound, no
      // player is created and nothing registers on the event bus.
      mainPageBean = (MainPageBean) getIntent().getSerializableExtra("UserVideoActivity_key");
      if (mainPageBean == null) return;
      // Registration lets onFollowEvent receive follow changes on the main thread; onDestroy
      // unregisters.
      EventBusHelper.getInstance().register(this);

      backImg = findViewById(IdRes.iv_video_back);
      playerControlView = findViewById(IdRes.player_control_view);
      userPortraitImg = findViewById(IdRes.user_portrait);
      userNameTv = findViewById(IdRes.user_name_tv);
      FontUtils.applyFontForWeight(userNameTv, 2);
      birthdayTv = findViewById(IdRes.user_age_tv);
      userStatusTv = findViewById(IdRes.user_status_tv);
      userStatusLayout = findViewById(IdRes.user_status_layout);
      AppHelper.setRoundedBackground(userStatusLayout, DensityUtil.dp(10), userStatusLayout.getContext().getColor(ColorRes.oye_black_bg_33));
      userStatusCircleView = findViewById(IdRes.user_status_circle_view);
      userInfoTv = findViewById(IdRes.user_info_tv);
      FontUtils.applyFontForWeight(userInfoTv, 2);
      tagLayout = findViewById(IdRes.tag_layout);
      coinNumTv = findViewById(IdRes.coin_num_tv);
      startPlayImg = findViewById(IdRes.start_play_img);
      likeImg = findViewById(IdRes.like_img);
      coinImg = findViewById(IdRes.coin_img);
      likeAnimationView = findViewById(IdRes.like_animation_view);
      userMessageView = findViewById(IdRes.user_message_view);
      userVideoGroup = findViewById(IdRes.user_video_group);
      findViewById(IdRes.user_video_phone_animation_view);
      userVideoPhoneView = findViewById(IdRes.user_video_phone_view);
      FontUtils.applyFontForWeight((TextView) findViewById(IdRes.phone_call_tv), 2);
      unitTv = findViewById(IdRes.unit_tv);
      FontUtils.applyFontForWeight(unitTv, 1);

      userMessageView.setOnClickListener(this);
      // Debounced so a quick double tap does not launch two permission requests for the video
      // call.
      userVideoPhoneView.setOnClickListener(new DebouncedClickListener() {
         @Override
         public void onNoDoubleClick(View v) {
            FirebaseAnalytics.getInstance(UserVideoActivity.this).logEvent("fire_profile_click_video", null);
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            // Asks for storage, camera and microphone together; ActivityPermissionListener gets
            // this activity and request code 1 to act on the result.
            permissionHelper.requestPermissions(permissions, new ActivityPermissionListener(UserVideoActivity.this, 1));
            // Falls back to an empty id when the bean or its id is null, so the click event is
            // always queued.
            EventTracker.buildAndEnqueue(new ClickEvent("01010160302", mainPageBean != null && mainPageBean.getId() != null ?mainPageBean.getId():"", 14));
         }
      });
      likeImg.setOnClickListener(this);
      backImg.setOnClickListener(this);
      playerControlView.setOnClickListener(this);
      startPlayImg.setOnClickListener(this);

      // Assigned after the click listeners that use it are set; those listeners only read it when
      // clicked, which happens after main has run.
      permissionHelper = new ProcessResultUtil(this);
      Glide.with(mContext)
              .load(mainPageBean.getAvatar())
              .transform(new CircleBorderTransform(DensityUtil.dp(1), Color.WHITE))
              .into(userPortraitImg);
      userPortraitImg.setOnClickListener(this);
      userNameTv.setText(mainPageBean.getUserNickname());

      // A birthday of "0" hides the age badge. Otherwise the badge is tinted by sex ("1" gets the
      // ocean colour, any other value pink) and shows the age computed from the birthday string.
      if ("0".equals(mainPageBean.getBirthday())) {
         birthdayTv.setVisibility(View.GONE);
      } else {
         birthdayTv.setVisibility(View.VISIBLE);
         int bgColor = "1".equals(mainPageBean.getSex()) ? ColorRes.oye_ocean : ColorRes.oye_pink;
         AppHelper.setRoundedBackground(birthdayTv, DensityUtil.dp(8), getColor(bgColor));
         birthdayTv.setText(String.valueOf(AppSession.getAge(mainPageBean.getBirthday())));
      }

      // Integer.parseInt throws NumberFormatException when getOnline is null or not numeric, which
      // would stop main at this point.
      AppHelper.updateOnlineState(userStatusTv, userStatusCircleView, Integer.parseInt(mainPageBean.getOnline()));

      if (TextUtils.isEmpty(mainPageBean.getIntrinfo())) {
         userInfoTv.setVisibility(View.GONE);
      } else {
         userInfoTv.setText(mainPageBean.getIntrinfo());
      }

      List<MainPageBean.CharacterinfoBean> tags = mainPageBean.getCharacterinfo();
      if (tags != null && tags.size() != 0) {
         // at most five tags are shown
         for (int i = 0; i < tags.size(); i++) {
            // Example: with 8 tags, indices 0 to 4 are added and the loop stops when i reaches 5.
            if (i == 5) break;
            TextView tagView = createTagView(tags.get(i).getName());
            tagLayout.addView(tagView);
         }
      }

      videoView = findViewById(IdRes.video_view);
      videoThumbImg = findViewById(IdRes.iv_video_thumb);
      // isattent "1" hides the like button; isNotify is false so no animation plays on first
      // display.
      updateAttentionState("1".equals(mainPageBean.getIsattent()), false);
      coinNumTv.setText(mainPageBean.getVideoValue());
      Glide.with(this).load(mainPageBean.getVideoBanner()).into(videoThumbImg);

      player = AliPlayerFactory.createAliPlayer(mContext);
      // Autoplay is off, so playback begins only through the explicit prepare and start below or
      // through onResume. Looping keeps the preview running.
      player.setAutoPlay(false);
      player.setVolume(1);
      player.setLoop(true);
      // The factory gets the player and aspect-fill scale mode; its result is then overridden to
      // cache into the app's cache directory.
      CacheConfig cacheConfig = CacheConfigFactory.create(player, IPlayer.ScaleMode.SCALE_ASPECT_FILL);
      cacheConfig.mEnable = true;
      cacheConfig.mMaxDurationS = 100;
      cacheConfig.mDir = mContext.getCacheDir().getAbsolutePath();
      cacheConfig.mMaxSizeMB = 200;
      player.setCacheConfig(cacheConfig);
      // The config is fetched, edited and written back with setConfig before any data source is
      // prepared.
      PlayerConfig config = player.getConfig();
      config.mNetworkTimeout = 5000;
      config.mNetworkRetryCount = 2;
      config.mMaxDelayTime = 5000;
      config.mMaxBufferDuration = 50000;
      config.mHighBufferDuration = 3000;
      config.mStartBufferDuration = 500;
      player.setConfig(config);
      // Each listener is given this activity, so player callbacks can reach its views and state.
      player.setOnLoadingStatusListener(new PlayerLoadingListener(this));
      player.setOnStateChangedListener(new PlayerStateListener(this));
      player.setOnErrorListener(new PlayerErrorListener(this));
      player.setOnInfoListener(new PlayerInfoListener(this));
      player.setOnCompletionListener(new PlayerCompletionListener(this));
      player.setOnRenderingStartListener(new PlayerRenderingStartListener(this));
      EventTracker.buildAndEnqueue(new AnalyticsEvent2("01010160000", "", "", "", "", 21));
      // Attaches the player's display when the surface exists. Detaches it when the surface goes
      // away; the null check is needed because onDestroy sets player to null.
      videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
         @Override
         public void surfaceCreated(SurfaceHolder holder) {
            player.setDisplay(holder);
         }

         @Override
         public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            player.redraw();
         }

         @Override
         public void surfaceDestroyed(SurfaceHolder holder) {
            if (player != null) player.setDisplay(null);
         }
      });

      // This local String shadows the authInfo JSONObject field, which stays untouched here. The
      // string is used directly as the video URL.
      String authInfo = mainPageBean.getVideoAuth();
      // An empty value leaves the player without a source, so only the thumbnail shows. Exceptions
      // from setting, preparing or starting are logged and swallowed so the profile still loads.
      if (!TextUtils.isEmpty(authInfo)) {
         try {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(authInfo);
            player.setDataSource(urlSource);
            player.prepare();
            player.start();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      // Requests the user's details; UserDetailCallback receives this activity to apply the
      // result.
      UserApi.getUserHome(mainPageBean.getId(),new UserDetailCallback(this));
      EventTracker.buildAndEnqueue(new AnalyticsEvent2("01010160000", mainPageBean.getId(), "",  17));
   }

   /**
    * Builds a white 13sp tag label with 12/6 dp padding and a 17 dp rounded, translucent
    * background. The 10 dp top margin is set after setLayoutParams but still applies, because the
    * view holds that same params object.
    */
   private TextView createTagView(String text) {
      TextView tagView = new TextView(this);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      tagView.setLayoutParams(params);
      params.topMargin = DensityUtil.dp(10);
      tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
      tagView.setTextColor(Color.WHITE);
      tagView.setPadding(DensityUtil.dp(12), DensityUtil.dp(6), DensityUtil.dp(12), DensityUtil.dp(6));
      FontUtils.applyFontForWeight(tagView, 1);
      tagView.setText(text);
      AppHelper.setRoundedBackground(tagView, DensityUtil.dp(17), getColor(ColorRes.color_4b4c4f_80));
      return tagView;
   }

   /**
    * Dispatches by view id; each branch besides back and play also queues its own tracking event.
    */
   @Override
   public void onClick(View view) {
      if (view.getId() == IdRes.iv_video_back) {
         finish();
      } else if (view.getId() == IdRes.user_portrait) {
         AppRouter.navigateToUserHome(mainPageBean.getId(), false, "UserVideoActivity");
         EventTracker.buildAndEnqueue(new ClickEvent("01010160101", 18));
      } else if (view.getId() == IdRes.like_img) {
         // The server result is cast to Integer and passed to sendLikeEvent. A non-Integer result
         // would throw ClassCastException in the callback.
         CommonHttpUtil.setAttention(mainPageBean.getId(), new ResultCallback() {
            @Override
            public void onResult(Object result) {
               AppHelper.sendLikeEvent((Integer) result);
            }
         });
         EventTracker.buildAndEnqueue(new CallAnswerEvent("01010160102",  mainPageBean != null && mainPageBean.getId() != null ?mainPageBean.getId():"", 17));
      } else if (view.getId() == IdRes.player_control_view) {
         // Pausing shows the play button (state 1); tapping start_play_img hides it (state 2) and
         // resumes the same player.
         player.pause();
         updatePlayControlState(1);
         EventTracker.buildAndEnqueue(new DeviceInfoRequest("01010160200", "", "", "", "", "", "", "", "", "", "", "", ""));
      } else if (view.getId() == IdRes.user_message_view) {
         // Both values must already be loaded; until then a tap is ignored without logging any
         // event.
         if (authInfo == null || userBean == null) return;
         FirebaseAnalytics.getInstance(this).logEvent("fire_profile_click_message", null);
         EventTracker.buildAndEnqueue(new ClickEvent("01010160301", 18));
         // Passes the user's follow and block flags from userBean, plus isauth == 1 from authInfo,
         // to the chat screen.
         ChatRoomActivity.launch(UserVideoActivity.this, userBean, userBean.isFollowing(), userBean.isBlacking(), 1 == authInfo.getIntValue("isauth"), true);
      } else if (view.getId() == IdRes.start_play_img) {
         updatePlayControlState(2);
         player.start();
      }
   }

   @Override
   public void onPause() {

      // Pauses before super.onPause and shows the play button so the UI matches the paused player.
      if (player != null) {
         player.pause();
         updatePlayControlState(1);
      }

      super.onPause();
   }

   @Override
   public void onDestroy() {
      // Stop, then release, then null: the null stops onPause, onResume and surfaceDestroyed from
      // touching a released player.
      if (player != null) {
         player.stop();
         player.release();
         player = null;
      }
      EventBusHelper.getInstance().unregister(this);
      // The two chat start requests are cancelled only if a chat helper was created.
      if (chatHelper != null) {
         ActivityHolder.cancelRequest("chatAudToAncStart");
         ActivityHolder.cancelRequest("chatAncToAudStart2");
      }
      super.onDestroy();
   }

   /**
    * Followed: hides the like button and, when isNotify is set, plays the Lottie animation. A
    * TaskDispatcher is posted 100 ms after the animation ends. Old listeners are removed first, so
    * repeated follows do not stack end callbacks. Not followed: shows the like button with the
    * attention drawable.
    */
   public final void updateAttentionState(boolean isAttention, boolean isNotify) {
      if (isAttention) {
         likeImg.setVisibility(View.GONE);
         if (isNotify) {
            likeAnimationView.setVisibility(View.VISIBLE);
            likeAnimationView.playAnimation();
            likeAnimationView.removeAllAnimatorListeners();
            likeAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
               @Override
               public void onAnimationStart(Animator animation) {

               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  likeAnimationView.postDelayed(new TaskDispatcher(UserVideoActivity.this), 100);
               }
            });
         }
      } else {
         likeImg.setVisibility(View.VISIBLE);
         likeImg.setBackground(mContext.getDrawable(DrawableIds2.ic_attention));
      }
   }

   /**
    * Only state 1 shows the play button. Any other value, 2 in this class, hides it with
    * INVISIBLE, so its layout space is kept.
    */
   public final void updatePlayControlState(int state) {
      startPlayImg.setVisibility(state == 1 ? View.VISIBLE : View.INVISIBLE);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onFollowEvent(FollowEvent event) {
      // The integer flag becomes a boolean for the UI and is stored back as a string, so the bean
      // matches the "1" check used in main.
      updateAttentionState(event.getIsAttention() == 1, true);
      mainPageBean.setIsattent(String.valueOf(event.getIsAttention()));
   }

   @Override
   public void onResume() {
      super.onResume();
      // Runs on every resume, including the first one after main, so playback starts even after
      // autoplay was disabled; the play button is hidden.
      if (player != null) {
         player.start();
         updatePlayControlState(2);
      }
   }

   @Override
   public void onStop() {
      super.onStop();
      try {
         // Reports milliseconds since startTimeMillis with the video auth string (empty when
         // null). Any exception while building or queuing the event is logged rather than thrown.
         AnalyticsEvent2 analyticsEvent = new AnalyticsEvent2("01010160000", String.valueOf(System.currentTimeMillis() - startTimeMillis), "", mainPageBean.getVideoAuth() == null ? "" : mainPageBean.getVideoAuth(), 28);
         EventTracker.buildAndEnqueue(analyticsEvent);
      }catch (Exception e){
         e.printStackTrace();
      }
   }

}
