/*
 * Runs one side of a one-to-one video call. It reads a ChatV2AnchorParam from the "chatParamAnc"
 * intent extra, copies its fields into a Bundle and mounts a ChatV2AnchorPlayAndPushFragment in
 * the content frame. When the fragment fires qualityCallback, the fragment is removed and an
 * AwardEvaluationDialog is shown in its place. firstBackGuard holds the fragment and
 * secondBackGuard holds the dialog, so onNewIntent can tear both down before building again from
 * the new intent. The AppSession refreshing flag is true from main until onDestroy.
 */
package com.galnovo.one.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.chat3.ChatV2AnchorPlayAndPushFragment
import app.common.AppRouter
import app.common.NumberFormatter
import app.event.EventBusHelper
import app.evaluation.AwardEvaluationDialog
import app.res3.AppSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovo.common.bean.ChatV2AnchorParam
import com.galnovo.common.event.FinishCallEvent
import drawable.R

/**
 * The ARouter annotation registers this activity under this path, so it can be opened by route
 * instead of by class.
 */
@Route(path = "/oneonone/ChatV2AnchorActivity")
class ChatV2AnchorActivity : ChatV2BaseActivity() {

    /**
     * Reassigned on every showChatFragment call. If the extra is missing it is null, and each
     * bundle entry then falls back to its default, for example isActive false, needPlayCallRing
     * true and moduleSource 1.
     */
    @JvmField
    var anchorParam: ChatV2AnchorParam? = null
    
    /**
     * Read from the "isFromMatch" extra, defaulting to false, and passed to the fragment as
     * IS_MATCH.
     */
    @JvmField
    var isFromMatch: Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.activity_chat_v2
    }
    
    override fun main() {
        // The base setup runs before the session flag is set and the fragment is built.
        super.main()
        AppSession.getInstance().refreshing = true
        showChatFragment()
    }
    
    fun showChatFragment() {
        anchorParam = intent.getParcelableExtra("chatParamAnc")
        // The inherited roomId takes the audience id, while the bundle's ROOM_ID below takes
        // anchorParam.roomId.
        roomId = anchorParam?.audienceId
        val moduleSource = anchorParam?.moduleSource ?: 1
        isFromMatch = intent.getBooleanExtra("isFromMatch", false)
        
        val bundle = Bundle().apply {
            putBoolean("IS_ACTIVE", anchorParam?.isActive ?: false)
            putString("ROOM_ID", anchorParam?.roomId)
            putString("PUSH_STREAM_ID", anchorParam?.pushStreamId)
            putString("PLAY_STREAM_ID", anchorParam?.playStreamId)
            putString("UID", anchorParam?.audienceId)
            putString("AVATAR", anchorParam?.audienceAvatar ?: "")
            putString("NAME", anchorParam?.audienceName ?: "")
            putString("PRICE", anchorParam?.price)
            putBoolean("NEED_PLAY_CALL_RING", anchorParam?.needPlayCallRing ?: true)
            putString("SYSTEM_LANGUAGE", anchorParam?.systemLanguage)
            putBoolean("IS_MATCH",isFromMatch)
            putString("OPPOSITE_SIDE_PLATFORM",anchorParam?.oppositeSidePlatform ?: "")
            putString("OPPOSITE_SIDE_VERSION",anchorParam?.oppositeSideVersion ?: "")
            putBoolean("must_time_charge", anchorParam?.mustTimeCharge ?: false)
            putInt("module_Source", moduleSource)
        }
        
        val chatFragment = ChatV2AnchorPlayAndPushFragment().apply {
            arguments = bundle 
            // Only the total time is used. A totalTime of 1 shows "0". Any other value is
            // multiplied by 1000 before formatting, so 90 is passed as 90000.
            qualityCallback = { totalTime, _ ->
                releaseResources()  // 先释放资源
                if (isAdded) {
                    AppRouter.replaceFragment(this@ChatV2AnchorActivity, this)  // 然后才 detach/remove
                }
                firstBackGuard = null
                secondBackGuard = AwardEvaluationDialog(
                    this@ChatV2AnchorActivity.mContext,
                    findViewById<FrameLayout>(R.id.chat_v2_activity_content_frame),
                    anchorParam?.audienceId ?: "",
                    anchorParam?.roomId ?: "",
                    anchorParam?.audienceName ?: "",
                    anchorParam?.audienceAvatar ?: "",
                    if (totalTime.toInt() ==1 ) "0" else NumberFormatter.formatDuration(totalTime* 1000)
                ).apply { show() }
            }
        }

        // Storing the fragment here lets onNewIntent find it and remove it later.
        firstBackGuard = chatFragment
        
        // The fragment was constructed just above, so at this point it is not yet added and the
        // add runs.
        if (!chatFragment.isAdded) {
            AppRouter.addFragmentToContainer(this, chatFragment, R.id.chat_v2_activity_content_frame)
        }
    }

    /**
     * A new call intent reuses this activity, so the old fragment and any open dialog are cleared
     * first. setIntent must run before showChatFragment, because showChatFragment reads `intent`.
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

        // Releases the evaluation dialog left over from the previous call so it does not stay over
        // the new fragment.
        secondBackGuard?.let { it.release();secondBackGuard = null }

        // 更新 Activity 的 Intent
        setIntent(intent)

        // 再根据新的 Intent 显示新的 Fragment
        showChatFragment()
    }

    override fun onDestroy() {
        // The flag is reset and FinishCallEvent(false) is posted before super.onDestroy runs.
        AppSession.getInstance().refreshing = false
        EventBusHelper.getDefault().post(FinishCallEvent(false))
        super.onDestroy()
    }
    
}
