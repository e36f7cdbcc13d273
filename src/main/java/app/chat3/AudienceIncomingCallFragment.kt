/*
 * Shows the audience-side call screen. onViewCreated first copies the launch arguments into fields
 * inherited from RingingFragment, and every later step reads those fields. It then loads a
 * backdrop image and, when a video URL is given, plays a muted video through an AliPlayer. It
 * shows either the incoming layout, with a pulsing accept button, or the outgoing layout, starts
 * ringing and logs an analytics event. Last, it either sends a call invite or posts a delayed
 * message to timeoutHandler. The player lasts until onDestroy and pauses and resumes with the
 * fragment; the pulse animator is cancelled in onDestroyView.
 */
package app.chat3

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.call.CallSignalHandler
import app.image.ImageLoader
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.source.UrlSource
import com.google.firebase.analytics.FirebaseAnalytics
import drawable.DrawableIds
import drawable.LayoutIds
import drawable.ResourceIds
import drawable.StringResIds

/**
 * Most of the state it reads and writes, such as outgoing, state and timeoutHandler, is inherited
 * from RingingFragment.
 */
class AudienceIncomingCallFragment() : RingingFragment() {

    companion object {
        /**
         * Serves as the default for ANCHOR_LEVEL and as the state value that triggers sending an
         * invite.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Stays null unless sessionId is non-empty; any later use goes through safe calls.
     */
    var player: AliPlayer? = null

    /**
     * Set only in the incoming branch, so onDestroyView has something to cancel only there.
     */
    private var pulseAnimator: ObjectAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutIds.fragment_chat_v2_audience_incoming_call,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With null arguments the block is skipped and every field keeps the value it already
        // holds.
        arguments?.run {
            outgoing = getBoolean("IS_ACTIVE", false)
            callerId = getString("ROOM_ID")
            nickname = getString("STREAM_ID")
            roomId = getString("UID")
            streamId = getString("AVATAR")
            peerName = getString("NAME")
            avatarUrl = getString("PRICE")
            getInt("ANCHOR_LEVEL", DEFAULT_VALUE)
            ringing = getBoolean("IS_ROBOT")
            soundEnabled = getBoolean("NEED_PLAY_CALL_RING")
            state = getInt("CHAT_REQUEST_RESULT")
            peerAvatarUrl = getString("CHAT_TOKEN")
            sessionId = getString("VIDEO_URL")
            callId = getString("VIDEO_COVER")
            ringType = getInt("module_Source")
        }


        // The backdrop uses callId (read from VIDEO_COVER) when it is non-empty and otherwise
        // streamId (read from AVATAR); both paths use call_income_bg as placeholder and error
        // image.
        if (callId != null && callId != "") {
            ImageLoader.loadImageWithPlaceholderAndError(
                activity,
                callId,
                view.findViewById<ImageView>(ResourceIds.chat_v2_audience_incoming_call_fragment_root_bg),
                DrawableIds.call_income_bg,
                DrawableIds.call_income_bg
            )
        } else {
            ImageLoader.loadImageWithPlaceholderAndError(
                activity,
                streamId,
                view.findViewById<ImageView>(ResourceIds.chat_v2_audience_incoming_call_fragment_root_bg),
                DrawableIds.call_income_bg,
                DrawableIds.call_income_bg
            )
        }


        // A player is built only for a non-empty sessionId (read from VIDEO_URL); any earlier
        // instance is stopped and released first so a repeated call does not leave two native
        // players alive.
        if (sessionId != null && sessionId != "") {
            player?.stop()
            player?.release()
            player = AliPlayerFactory.createAliPlayer(activity);
            player?.setAutoPlay(true);
            player?.setVolume(1f)
            player?.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
            var cacheConfig = CacheConfig()

            // Disk cache goes in the activity's cache directory, capped at 100 seconds of media
            // and 200 MB; with a null activity mDir is null.
            cacheConfig.mEnable = true
            cacheConfig.mMaxDurationS = 100
            cacheConfig.mDir = activity?.cacheDir?.absolutePath
            cacheConfig.mMaxSizeMB = 200
            player?.setCacheConfig(cacheConfig)
            var mConfig: PlayerConfig? = player?.config
            //设置network网络超时时间
            mConfig?.mNetworkTimeout = 5000
            //设置network重试次数
            mConfig?.mNetworkRetryCount = 2
            //最大延迟时间
            mConfig?.mMaxDelayTime = 5000

            // Buffer marks in milliseconds: start after 500 ms, 3000 ms high mark, at most 50000
            // ms held.
            mConfig?.mMaxBufferDuration = 50000
            mConfig?.mHighBufferDuration = 3000
            mConfig?.mStartBufferDuration = 500
            player?.setConfig(mConfig)
            // Volume is set to 1 above, but the mute keeps the video silent.
            player?.setMute(true)
            // One listener class handles both events, told apart by mode 0 for completion and 1
            // for rendering start.
            player?.setOnCompletionListener(PlaybackListener(this, 0))
            player?.setOnRenderingStartListener(PlaybackListener(this, 1))
            player?.setOnVideoSizeChangedListener { width, height ->
            }
            val textureView =
                view.findViewById<TextureView>(ResourceIds.chat_v2_audience_incoming_call_fragment_root_video_bg)
            textureView.surfaceTextureListener = VideoSurfaceListener(this)

            // Failures while setting the source, preparing or starting are only printed; the
            // screen still shows the image backdrop.
            try {
                val source = UrlSource()
                source.uri = sessionId
                player?.setDataSource(source)
                player?.prepare()
                player?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // When outgoing is false, the accept controls are shown and pulse; otherwise only the
        // tip_1 text is set.
        if (!outgoing) {
            view.findViewById<Group>(ResourceIds.chat_v2_audience_incoming_call_fragment_accept_group).visibility =
                View.VISIBLE
            view.findViewById<ImageView>(ResourceIds.chat_v2_audience_incoming_call_fragment_accept_button)
                .setOnClickListener(VideoAnswerClickListener(this))
            view.findViewById<TextView>(ResourceIds.chat_v2_audience_incoming_call_fragment_tips)
                .setText(StringResIds.chat_invite_tip_2)


            // 创建动画属性
            val alphaAnimation = PropertyValuesHolder.ofFloat("alpha", 0.7f, 0f)
            val scaleXAnimation = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.4f)
            val scaleYAnimation = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.4f)

            // 创建 ObjectAnimator 实例
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                view.findViewById<View?>(ResourceIds.chat_v2_audience_incoming_call_fragment_accept_button_animation_view),
                alphaAnimation,
                scaleXAnimation,
                scaleYAnimation
            ).apply {
                // Each 700 ms cycle fades the halo from alpha 0.7 to 0 while scaling it from 1 to
                // 1.4, then restarts endlessly until cancelled.
                duration = 700
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
            }

            // 启动动画
            animator.start()
            // Kept so onDestroyView can stop the infinite animation before the view it targets is
            // gone.
            pulseAnimator = animator
        } else {
            view.findViewById<TextView>(ResourceIds.chat_v2_audience_incoming_call_fragment_tips)
                .setText(StringResIds.chat_invite_tip_1)
        }

        // Shown only for a non-empty avatarUrl (read from PRICE) other than "0" when ringType is
        // not 4: "30" with ringType 2 is shown, "0" is not. INVISIBLE keeps the area's space in
        // the layout.
        view.findViewById<LinearLayout>(ResourceIds.chat_v2_audience_incoming_call_fragment_price_area).visibility =
            if (!avatarUrl.isNullOrEmpty() && "0" != avatarUrl && ringType != 4
            ) View.VISIBLE else View.INVISIBLE
        view.findViewById<TextView>(ResourceIds.chat_v2_audience_incoming_call_fragment_price).text =
            avatarUrl
        view.findViewById<ImageView>(ResourceIds.chat_v2_audience_incoming_call_fragment_reject_button)
            .setOnClickListener(VideoCancelClickListener(this))

        ImageLoader.loadImageSimple(
            this@AudienceIncomingCallFragment.activity,
            streamId,
            view.findViewById<ImageView>(ResourceIds.chat_v2_audience_incoming_call_fragment_avatar)
        )
        view.findViewById<TextView>(ResourceIds.chat_v2_audience_incoming_call_fragment_name).text =
            peerName
        startRinging()
        if (activity != null) {
            // The event name gets the "_rb" suffix when ringing is true.
            val event: String = if (ringing) {
                "fire_popup_answer_video_rb_call"
            } else {
                "fire_popup_answer_video_call"
            }
            FirebaseAnalytics.getInstance(activity!!).logEvent(event, null)
        }

        // Only an outgoing call with state 0 sends the invite, with callerId and nickname falling
        // back to empty strings and ringType to 1; an incoming call with state 0 schedules
        // nothing.
        if (outgoing && state == DEFAULT_VALUE) {
            CallSignalHandler.sendInvite(
                roomId,
                callerId ?: "",
                1,
                avatarUrl,
                false,
                nickname ?: "",
                ringType ?: 1,
                peerAvatarUrl,
                ConnectCallback(this)
            )
        } else if (state == 1) {
            // Request result 1 or 2: post the matching delayed message to the timeout handler
            timeoutHandler?.sendEmptyMessageDelayed(4397, 2000)
        } else if (state == 2) {
            timeoutHandler?.sendEmptyMessageDelayed(4398, 3000)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the endless animator; clearing the reference lets a new view start fresh.
        pulseAnimator?.cancel()
        pulseAnimator = null
    }

    /**
     * The player is released here or before a new one is created; pause and resume just stop and
     * restart playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.start()
    }
}
