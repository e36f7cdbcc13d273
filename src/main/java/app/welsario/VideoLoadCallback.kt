/*
 * Handles a server reply on the video screen. Code 0 may send a message push, swaps the prompt
 * views for the video views and builds a configured player in activity.player. It then attaches
 * listeners and the surface callback, plays activity.videoUrl and posts a VideoBurnedEvent. Code
 * 1005 opens the recharge dialog, and any other code shows msg as a toast.
 */
package app.welsario

import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.event.EventBusHelper
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.source.UrlSource
import com.galnovo.common.welsario.WelsaRioVideoActivity
import com.galnovo.common.event.VideoBurnedEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.widget.roundwidget.OhRoundLinearLayout
import app.common.AppRouter
import app.common.ToastUtil
import app.res3.AppSession
import app.res3.ResIds

class VideoLoadCallback(
    private val activity: WelsaRioVideoActivity
): HttpCallback() {

    override fun onSuccess(
        code: Int,
        msg: String,
        ss: Array<String>?
    ) {
        when (code) {
            0 -> {
                // The push goes out only when activity.contentPrice is non-null, with that price
                // as the fourth argument. It is sent even when the activity is finishing, because
                // the isFinishing check comes after it.
                activity.contentPrice?.let {
                    CommonHttpUtil.messagePush(
                        8,
                        2,
                        AppSession.getInstance().user.userNiceName,
                        it,
                        AppSession.getInstance().uid,
                        activity.toUid,
                        MessagePushCallback()
                    )
                }

                // When the activity is finishing, no views change, no player is created and no
                // event is posted.
                if (!activity.isFinishing) {
                    // The blur background, fire icon, both tips, the coin area and the video icon
                    // are hidden, and the content group and video surface are shown.
                    activity.findViewById<ImageView>(ResIds.burn_after_reading_video_activity_blur_bg).visibility = View.GONE

                    activity.findViewById<ImageView>(ResIds.burn_after_reading_video_activity_fire_icon).visibility = View.GONE

                    activity.findViewById<TextView>(ResIds.burn_after_reading_video_activity_burn_tips).visibility = View.GONE

                    activity.findViewById<TextView>(ResIds.burn_after_reading_video_activity_tap_to_read_tips).visibility = View.GONE

                    activity.findViewById<OhRoundLinearLayout>(ResIds.burn_after_reading_video_activity_coin_area).visibility = View.GONE

                    activity.findViewById<Group>(ResIds.burn_after_reading_video_activity_image_content_group).visibility = View.VISIBLE

                    activity.findViewById<SurfaceView>(ResIds.burn_after_reading_video_activity_video_view).visibility = View.VISIBLE

                    activity.findViewById<ImageView>(ResIds.burn_after_reading_video_activity_video_icon).visibility = View.GONE

                    // All later player calls use ?. because activity.player is a nullable field.
                    activity.player = AliPlayerFactory.createAliPlayer(activity.mContext)

                    // 自动播放
                    activity.player?.setAutoPlay(true)

                    // 设置默认音量
                    activity.player?.setVolume(1f)

                    // 已最小的资源边缩放充填可用画面
                    activity.player?.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)

                    // Cache files go to the app cache directory, capped at 100 seconds and 200 MB.
                    // The PlayerConfig is read from the player, edited and passed back, and stays
                    // null if the player is null.
                    val cache = CacheConfig()
                    // 开启缓存
                    cache.mEnable = true

                    // 缓存目录的位置
                    cache.mDir = activity.mContext.cacheDir.absolutePath

                    // 缓存最大时长 (单位 s)
                    cache.mMaxDurationS = 100

                    // 缓存大小 (单位 MB)
                    cache.mMaxSizeMB = 200

                    // 设置缓存配置给到播放器
                    activity.player?.setCacheConfig(cache)

                    // 获取播放器配置
                    val config: PlayerConfig? = activity.player?.config

                    // 设置播放器的最大延迟
                    // maxDelayTime: The maximum delay time (ms)
                    config?.mMaxDelayTime = 5000

                    // mMaxBufferDuration: The buffer duration (ms)
                    config?.mMaxBufferDuration = 50000

                    // mHighBufferDuration: high buffer duration (ms)
                    config?.mHighBufferDuration = 3000

                    // 启动缓冲的监控值
                    config?.mStartBufferDuration = 500

                    // 设置网络超时时间
                    config?.mNetworkTimeout = 5000

                    // 设置网络重试次数
                    config?.mNetworkRetryCount = 2

                    // 刷新以使设置生效
                    activity.player?.setConfig(config)

                    // Each listener slot gets its own VideoPlayerListener instance with a
                    // different integer, 0 to 4.
                    activity.player?.setOnLoadingStatusListener(VideoLoadingListener(activity))

                    // 设置播放器状态（播放状态、缓冲状态、idle 状态）
                    activity.player?.setOnStateChangedListener(VideoPlayerListener(activity, 0))

                    // 设置播放异常回调
                    activity.player?.setOnErrorListener(VideoPlayerListener(activity, 1))

                    // 设置信息提示
                    activity.player?.setOnInfoListener(VideoPlayerListener(activity, 2))

                    // 设置播放完成监听
                    activity.player?.setOnCompletionListener(VideoPlayerListener(activity, 3))

                    // 设置视频渲染监听
                    activity.player?.setOnRenderingStartListener(VideoPlayerListener(activity, 4))

                    // The callback is added only after activity.player is assigned, because
                    // VideoSurfaceCallback reads that field on each surface event.
                    activity.findViewById<SurfaceView>(ResIds.burn_after_reading_video_activity_video_view).holder.addCallback(
                        VideoSurfaceCallback(activity)
                    )

                    // An exception from the source, prepare or start is only printed, and the
                    // VideoBurnedEvent below is still posted.
                    try {
                        val source = UrlSource()

                        // 播放地址
                        source.uri = activity.videoUrl

                        // 选择播放源
                        activity.player?.setDataSource(source)

                        // 准备播放
                        activity.player?.prepare()

                        // 开始播放
                        activity.player?.start()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    EventBusHelper.getInstance().post(VideoBurnedEvent(activity.mVideoId, activity.videoUrl))
                }
            }

            // Code 1005 only opens the recharge dialog; no views change and no player is created.
            1005 -> {
                AppRouter.navigateToRechargeDialog("screen_profile_view_private_video", "recharge",
                    "achorpage_PrivateContent", 0, null)
            }

            else -> {
                // Any code other than 0 or 1005 shows the server's msg as a toast.
                ToastUtil.showToast(msg)
            }
        }
    }
}
