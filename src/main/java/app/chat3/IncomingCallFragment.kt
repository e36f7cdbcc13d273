/*
 * Shows the ringing screen of a one-to-one video call, both for the side placing the call and for
 * the side receiving it. newInstance packs the call data into arguments. onViewCreated copies them
 * into inherited RingingFragment fields, styles and wires the buttons, loads images and calls
 * startRinging(). When outgoing, it also builds a "call" JSON message, enqueues an analytics event
 * and sends the message through ImMessageHandler2, with a ConnectCallback bound to this fragment
 * for the reply. onCreateView supplies the layout that every lookup in onViewCreated depends on.
 */
package app.chat3

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.stats.event.AnalyticsEvent
import app.call.ImMessageHandler2
import app.gift.JsonUtils
import app.image.ImageLoader
import app.res3.AppSession
import app.stats.EventTracker
import com.alibaba.fastjson.JSONObject
import com.galnovo.common.bean.UserBean
import com.galnovo.common.widget.roundwidget.OhRoundLinearLayout
import java.util.Locale

class IncomingCallFragment : RingingFragment() {
    /**
     * Declared as Long because the literal is above Int.MAX_VALUE; toInt() keeps its low 32 bits
     * as the packed color int passed to ColorStateList.valueOf.
     */
    val bgColor: Long = 2908024362

    companion object {
        /**
         * Each key here must match the key read in onViewCreated; outgoing is stored under
         * IS_ACTIVE.
         */
        fun newInstance(
            outgoing: Boolean,
            roomId: String?,
            streamId: String?,
            uid: String?,
            avatar: String?,
            name: String?,
            price: String?,
            needPlayCallRing: Boolean,
            moduleSource: Int
        ): IncomingCallFragment {
            val fragment: IncomingCallFragment = IncomingCallFragment()
            val args: Bundle = Bundle()
            args.putBoolean("IS_ACTIVE", outgoing)
            args.putString("ROOM_ID", roomId)
            args.putString("STREAM_ID", streamId)
            args.putString("UID", uid)
            args.putString("AVATAR", avatar)
            args.putString("NAME", name)
            args.putString("PRICE", price)
            args.putBoolean("NEED_PLAY_CALL_RING", needPlayCallRing)
            args.putInt("module_Source", moduleSource)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys land in differently named fields: ROOM_ID in callerId, STREAM_ID in nickname, UID
        // in roomId, AVATAR in streamId, NAME in peerName, PRICE in avatarUrl. The code below
        // reads these fields, and without arguments they keep whatever RingingFragment holds.
        if (arguments != null) {
            outgoing = getArguments()!!.getBoolean("IS_ACTIVE", false)
            callerId = getArguments()!!.getString("ROOM_ID")
            nickname = getArguments()!!.getString("STREAM_ID")
            roomId = getArguments()!!.getString("UID")
            streamId = getArguments()!!.getString("AVATAR")
            peerName = getArguments()!!.getString("NAME")
            avatarUrl = getArguments()!!.getString("PRICE")
            soundEnabled = getArguments()!!.getBoolean("NEED_PLAY_CALL_RING")
            ringType = getArguments()!!.getInt("module_Source")
        }
        // Module source 4 shows the free-answer style
        if (ringType == 4) {
            requireView().findViewById<OhRoundLinearLayout>(R.id.chat_v2_anchor_incoming_call_fragment_accept_button_animation_view)
                .setBgData(ColorStateList.valueOf(bgColor.toInt()))
            requireView().findViewById<ImageView>(R.id.chat_v2_anchor_incoming_call_fragment_accept_button)
                .setImageResource(R.drawable.icon_free_answer_call)
            requireView().findViewById<ImageView>(R.id.iv_chat_v2_anchor_income_fragment_free).visibility =
                View.VISIBLE
        }
        // The background comes from streamId, which holds the AVATAR argument, with call_income_bg
        // as both placeholder and error image.
        ImageLoader.loadImageWithPlaceholderAndError(
            getActivity(),
            streamId,
            requireView().findViewById<ImageView?>(R.id.chat_v2_anchor_incoming_call_fragment_root_bg),
            R.drawable.call_income_bg,
            R.drawable.call_income_bg
        )

        // Only the receiving side shows the accept group and attaches a click listener to the
        // accept button.
        if (!outgoing) {
            requireView().findViewById<Group?>(R.id.chat_v2_anchor_incoming_call_fragment_accept_group).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView?>(R.id.chat_v2_anchor_incoming_call_fragment_accept_button)
                .setOnClickListener(VideoDeclineClickListener(this@IncomingCallFragment))
            requireView().findViewById<TextView?>(R.id.chat_v2_anchor_incoming_call_fragment_tips)
                .setText(R.string.chat_invite_tip_2)
            // Each 700 ms cycle fades the ring from 0.7 alpha to 0 while scaling it from 1.0 to
            // 1.4. RESTART jumps back to the start values instead of reversing, so the pulse
            // repeats forever.
            val alphaHolder =
                PropertyValuesHolder.ofFloat("alpha", 0.7f, 0.0f)
            val xHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.4f)
            val yHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.4f)
            val animator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                requireView()
                    .findViewById<View?>(R.id.chat_v2_anchor_incoming_call_fragment_accept_button_animation_view),
                alphaHolder,
                xHolder,
                yHolder
            )
            animator.setDuration(700)
            animator.setRepeatMode(ValueAnimator.RESTART)
            animator.setRepeatCount(ValueAnimator.INFINITE)
            animator.start()
        } else {
            // The calling side shows only a tip, and the accept group keeps its visibility from
            // the layout.
            requireView().findViewById<TextView>(R.id.chat_v2_anchor_incoming_call_fragment_tips)
                .setText(R.string.chat_invite_tip_1)
        }

        // The cancel button is wired in both directions.
        requireView().findViewById<View>(R.id.chat_v2_anchor_incoming_call_fragment_cancel_button)
            .setOnClickListener(CallDialogCancelClickListener(this))

        // The avatar also comes from streamId, the AVATAR argument.
        ImageLoader.loadImageSimple(
            getActivity(),
            streamId,
            requireView().findViewById<View?>(R.id.chat_v2_anchor_incoming_call_fragment_avatar) as ImageView?
        )
        requireView().findViewById<TextView?>(R.id.chat_v2_anchor_incoming_call_fragment_name)
            .setText(
                peerName
            )

        // Ringing starts after the views are set up and before any outgoing message is sent.
        startRinging()

        // For example, newInstance(true, "r1", "s1", "u1", avatar, name, "30", ...) sends to "u1"
        // with showid "r1", total "30" and zego_stream_id "s1". Null callerId, avatarUrl or
        // nickname become "", but a null roomId passes through as the recipient.
        if (outgoing) {
            val userId: String? = roomId
            val message: String? =
                if (callerId == null) "" else callerId
            val price: String? = if (avatarUrl == null) "" else avatarUrl
            val streamId: String =
                if (nickname == null) "" else nickname!!
            val videoAuth: String? =
                AppSession.getInstance().user?.videoAuth
            val videoCover: String? =
                AppSession.getInstance().user?.videoBanner
            val responseCallback: ConnectCallback = ConnectCallback(this)
            val loggedInUser: UserBean? = AppSession.getInstance().user
            // Without a logged-in session user, no message or event is produced, although ringing
            // has already started.
            if (loggedInUser != null) {
                // Build message object
                val jsonParams: JSONObject? = JsonUtils.createJsonObject("method", "call")
                jsonParams?.put("action", 2.toByte())
                jsonParams?.put("id", loggedInUser.id)
                jsonParams?.put("user_nickname", loggedInUser.userNiceName)
                jsonParams?.put("avatar", loggedInUser.avatar)
                jsonParams?.put("level_anchor", loggedInUser.levelAnchor)
                jsonParams?.put("showid", message)
                jsonParams?.put("type", 1)
                jsonParams?.put("total", price)
                jsonParams?.put("zego_stream_id", streamId)
                jsonParams?.put("system_language", Locale.getDefault().getLanguage())
                // country_flag falls back to "" when the user has no countryInfo.
                jsonParams?.put(
                    "country_flag",
                    if (loggedInUser.countryInfo != null) loggedInUser.countryInfo.country_icon else ""
                )
                jsonParams?.put("fans", loggedInUser.fans)
                // video and cover fall back to "" when the session user or the field is null.
                jsonParams?.put("video", videoAuth ?: "")
                jsonParams?.put("cover", videoCover ?: "")
                jsonParams?.put(
                    "is_match_v2",
                    false
                )
                jsonParams?.put("platform", "Android")
                jsonParams?.put(
                    "version",
                    AppSession.getInstance().versionName
                )

                // Analytics failures are caught and printed, so they never stop the message send
                // below.
                try {
                    val event: AnalyticsEvent =
                        AnalyticsEvent(
                            "01010000000",
                            userId ?: "",
                            "",
                            "",
                            message,
                            15
                        )
                    EventTracker.buildAndEnqueue(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The reply to the sent message goes to the ConnectCallback created above.
                ImMessageHandler2.getInstance()
                    .sendCustomMessage(
                        userId,
                        jsonParams!!.toJSONString(),
                        false,
                        responseCallback
                    )
            }
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_v2_anchor_incoming_call, container, false)
    }
}
