/*
 * Runs the audience side of a one-to-one video call. It reads a ChatV2AudienceParam from
 * "chatParamAud", passes its fields to a ChatV2AudiencePlayAndPushFragment and, when the call
 * ends, swaps that fragment for an AudienceEvaluationDialog. The activity registers with the event
 * bus in main and unregisters in onDestroy. Between those calls it listens for two events. A
 * FreeTrialRechargeResultEvent that reports success sets hasRecharged. A later
 * ChatAudienceEndClickEvent then either asks for camera, audio and storage permissions and starts
 * a new call, or opens the free-trial recharge page.
 */
package com.galnovo.one.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.chat3.ChatV2AudiencePlayAndPushFragment
import app.common.AppRouter
import app.common.NumberFormatter
import app.common.PermissionDescriptionFormatter
import app.common.StringResolver
import app.common.ToastUtil
import app.event.EventBusHelper
import app.util.ProcessResultUtil
import app.evaluation.AudienceEvaluationDialog
import app.res3.AppSession
import call.CallHelper
import app.callback.ResultCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovo.common.bean.ChatV2AudienceParam
import com.galnovo.common.bean.UserBean
import com.galnovo.common.event.ChatAudienceEndClickEvent
import com.galnovo.common.event.FinishCallEvent
import com.galnovo.common.event.FreeTrialRechargeResultEvent
import app.dialog3.ConfirmDialog
import drawable.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracker.EventTracker

/**
 * The ARouter annotation registers this activity under this path for navigation by route.
 */
@Route(path = "/oneonone/ChatV2AudienceActivity")
class ChatV2AudienceActivity : ChatV2BaseActivity() {
    /**
     * Reassigned on every showChatFragment call. onCallOrPay also reads it to build the callee for
     * a new call and to pass the price to the recharge page.
     */
    @JvmField
    var audienceParam: ChatV2AudienceParam? = null

    /**
     * Stays null until qualityCallback runs with needPermissionHelper true. While it is null, the
     * permission request in onCallOrPay is skipped through the safe call. It is released in
     * onDestroy.
     */
    @JvmField
    var permissionHelper: ProcessResultUtil? = null

    // 免费试用充值成功后置为 true
    @JvmField
    var hasRecharged: Boolean = false

    // 发起通话请求进行中
    @JvmField
    var isProcessing: Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.activity_chat_v2
    }


    override fun main() {
        // Registering before the fragment is shown means both events can be received for the whole
        // life of the activity.
        super.main()
        EventBusHelper.getDefault().register(this)
        AppSession.getInstance().audienceInCall = true
        showChatFragment()
    }

    fun showChatFragment() {
        audienceParam = intent.getParcelableExtra("chatParamAud")
        // The inherited roomId takes the anchor id, while ROOM_ID in the bundle takes
        // audienceParam.roomId.
        roomId = audienceParam?.anchorId
        val moduleSource = audienceParam?.moduleSource ?: 1
        // The price is held in a local because it goes into the bundle as PRICE.
        val price = audienceParam?.price

        val bundle = Bundle().apply {
            putBoolean("IS_ACTIVE", audienceParam?.isActive ?: false)
            putString("ROOM_ID", audienceParam?.roomId)
            putString("PUSH_STREAM_ID", audienceParam?.pushStreamId)
            putString("PLAY_STREAM_ID", audienceParam?.playStreamId)
            putString("UID", audienceParam?.anchorId)
            putString("AVATAR", audienceParam?.anchorAvatar ?: "")
            putString("NAME", audienceParam?.anchorName ?: "")
            putString("PRICE", price)
            // The anchor level defaults to 1 in the bundle, but the UserBean built in onCallOrPay
            // defaults it to 0.
            putInt("ANCHOR_LEVEL", audienceParam?.anchorLevel ?: 1)
            putBoolean("IS_ROBOT", audienceParam?.isRobot ?: false)
            putBoolean("NEED_PLAY_CALL_RING", audienceParam?.needPlayCallRing ?: true)
            putString("SYSTEM_LANGUAGE", audienceParam?.systemLanguage)
            putBoolean("IS_SKIP_INCOMING_CALL_PAGE", audienceParam?.isSkipInComingCallPage ?: false)
            putInt("CHAT_REQUEST_RESULT", audienceParam?.chatRequestResult ?: 0)
            putString("OPPOSITE_SIDE_PLATFORM", audienceParam?.oppositeSidePlatform ?: "")
            putString("OPPOSITE_SIDE_VERSION", audienceParam?.oppositeSideVersion ?: "")
            putString("CHAT_TOKEN", audienceParam?.token ?: "")
            putString("VIDEO_URL", audienceParam?.videoUrl ?: "")
            putString("VIDEO_COVER", audienceParam?.videoBanner ?: "")
            putInt("module_Source", moduleSource)
        }

        val chatFragment = ChatV2AudiencePlayAndPushFragment().apply {
            arguments = bundle
            // The two calls in the callback run in a fixed order: resources are released, then the
            // fragment is removed. A totalTime of 1 shows "0". Other values are multiplied by
            // 1000, so 45 becomes 45000.
            qualityCallback = { totalTime, needPermissionHelper ->
                releaseResources()  // 先释放资源
                if (isAdded) {
                    AppRouter.replaceFragment(this@ChatV2AudienceActivity, this)  // 然后才 detach/remove
                }
                firstBackGuard = null
                secondBackGuard = AudienceEvaluationDialog(
                    this@ChatV2AudienceActivity.mContext,
                    findViewById<FrameLayout>(R.id.chat_v2_activity_content_frame),
                    audienceParam?.anchorId ?: "",
                    audienceParam?.roomId ?: "",
                    audienceParam?.anchorName ?: "",
                    audienceParam?.anchorAvatar ?: "",
                    if (totalTime.toInt() == 1) "0" else NumberFormatter.formatDuration(totalTime * 1000)
                ).apply { show() }
                if (needPermissionHelper) {
                    // Creating the helper here is what lets the recharged path in onCallOrPay ask
                    // for permissions.
                    permissionHelper = ProcessResultUtil(this@ChatV2AudienceActivity)
                }
            }
        }

        // Stored so that onNewIntent can remove this fragment when a new intent arrives.
        firstBackGuard = chatFragment

        if (!chatFragment.isAdded) {
            AppRouter.addFragmentToContainer(this, chatFragment, R.id.chat_v2_activity_content_frame)
        }

    }

    /**
     * setIntent must come before showChatFragment, because showChatFragment reads its parameters
     * from `intent`. hasRecharged, isProcessing and permissionHelper keep their values across the
     * new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // 销毁当前 ChatFragment，为新的 Fragment 腾出空间
        firstBackGuard?.let {
            if (it.isAdded) {
                AppRouter.replaceFragment(this, it)
            }
            firstBackGuard = null
        }

        // Releases the previous evaluation dialog before the new fragment is added.
        secondBackGuard?.let { it.release();secondBackGuard = null }

        // 更新 Activity 的 Intent
        setIntent(intent)

        // 再根据新的 Intent 显示新的 Fragment
        showChatFragment()
    }

    // 已充值：申请权限后重新发起通话；未充值：打开免费试用充值页
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallOrPay(event: ChatAudienceEndClickEvent) {
        // hasRecharged starts as false and is only set to true by a successful recharge event.
        if (hasRecharged) {
            permissionHelper?.requestPermissions(
                arrayOf(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO"
                ),
                object : ResultCallback<Boolean>() {
                    override fun onResult(result: Boolean) {
                        // A new call is started only if every requested permission was granted and
                        // the activity is not closing.
                        if (result && !isFinishing) {
                            val bean = UserBean()
                            bean.id = audienceParam?.anchorId
                            bean.userNiceName = audienceParam?.anchorName
                            bean.avatar = audienceParam?.anchorAvatar
                            bean.levelAnchor = audienceParam?.anchorLevel ?: 0
                            // A tap that arrives while an earlier call request is pending shows a
                            // toast instead of sending a second request.
                            if (isProcessing) {
                                ToastUtil.show(StringResolver.getString(R.string.please_dont_repeat_your_action))
                            } else {
                                isProcessing = true
                                EventTracker.getInstance().logEvent("fire_popup_vip_for_call")
                                // The callback receives the activity and the bean, so it can act
                                // on this screen when the call request returns.
                                CallHelper.startCall(bean.id, 1, ChatAudienceCallback(this@ChatV2AudienceActivity, bean))
                            }
                        }
                    }

                    // Expects a non-null result. The settings prompt appears only when result is
                    // false and at least one permission name is in the list.
                    fun onDenied(result: Boolean?, list: List<String>) {
                        if (!isFinishing) {
                            if (!result!! && list.isNotEmpty()) {
                                val title = getString(R.string.permission_setting_tip)
                                // The denied list is wrapped as a single element of an outer list
                                // before it is described.
                                val content = PermissionDescriptionFormatter.describePermissions(listOf(list))
                                val cancelText = getString(R.string.cancel)
                                val confirmText = getString(R.string.main_me_v2_item_title_setting)
                                // Cancel just dismisses the dialog. Confirm opens this app's
                                // system settings page so the user can grant the permissions by
                                // hand.
                                ConfirmDialog.newInstance(
                                    title,
                                    content,
                                    cancelText,
                                    confirmText,
                                    DismissDialogAction,
                                    OpenAppSettingsAction(this@ChatV2AudienceActivity)
                                ).show(supportFragmentManager, "ShowPhoto")
                            }
                        }
                    }
                }
            )
        } else {
            // The recharge page is opened with the call's price, which may be null.
            AppRouter.openRecharge(null, "call_free_trial", "call_free_trial", 2, audienceParam?.price, true)
        }
    }

    override fun onDestroy() {
        // The permission helper is released and the session flag cleared before unregistering from
        // the bus and calling super.onDestroy.
        permissionHelper?.release()
        AppSession.getInstance().audienceInCall = false
        EventBusHelper.getDefault().post(FinishCallEvent(false))
        EventBusHelper.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchToMatchEvent(event: FreeTrialRechargeResultEvent) {
        // A failed payment leaves hasRecharged unchanged. Nothing in this class sets it back to
        // false.
        if (event.isPaySuccess) {
            hasRecharged = true
        }
    }
}
