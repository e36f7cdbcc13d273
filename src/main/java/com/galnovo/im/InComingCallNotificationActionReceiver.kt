/*
 * Handles a tap on an incoming-call notification by comparing the intent's parcel with the call
 * CallNotifier still holds. When both are the same kind and share a roomId, it opens the matching
 * anchor or audience chat; if the user is not loaded yet, it routes to MainActivity with the
 * parcel instead.
 */
package com.galnovo.im

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import app.im.call.CallNotifier
import app.common.AppRouter
import app.router.ArouterBuilder
import app.res3.AppSession

import com.galnovo.common.bean.ChatV2AnchorParam
import com.galnovo.common.bean.ChatV2AudienceParam

public class InComingCallNotificationActionReceiver : BroadcastReceiver() {
    public override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, a missing extra or no pending call leaves everything unchanged.
        val clickData = if (intent == null) null else intent.getParcelableExtra<Parcelable>("CALL_NOTIFICATION_DATE")
        val callData = CallNotifier.getInstance().callData
        // Only acts when the tapped notification belongs to the call that is still pending.
        if (clickData != null && callData != null) {
            // A kind or roomId mismatch returns early and keeps the pending call.
            if (callData is ChatV2AnchorParam) {
                if (clickData !is ChatV2AnchorParam) {
                    return
                }
                if (clickData.roomId != callData.roomId) {
                    return
                }
                // Before the user is loaded, the pending call is cleared and MainActivity gets the
                // anchor parcel under chatParamAnc with chatParamType 2; the audience branch uses
                // chatParamAud and 1.
                if (!AppSession.getInstance().userLoaded) {
                    CallNotifier.getInstance().callData = null
                    ArouterBuilder.getInstance().build("/main/MainActivity").withInt("chatParamType", 2)
                            .withParcelable("chatParamAnc", clickData).navigation()
                    return
                }
                AppRouter.navigateToChatAnchor(clickData)
            } else {
                if (callData !is ChatV2AudienceParam || clickData !is ChatV2AudienceParam) {
                    return
                }
                if (clickData.roomId != callData.roomId) {
                    return
                }
                if (!AppSession.getInstance().userLoaded) {
                    CallNotifier.getInstance().callData = null
                    ArouterBuilder.getInstance().build("/main/MainActivity").withInt("chatParamType", 1)
                            .withParcelable("chatParamAud", clickData).navigation()
                    return
                }
                AppRouter.navigateToChatAudience(clickData)
            }
            // Cleared only after a direct navigation, so a second tap on the same notification
            // finds no pending call and does nothing.
            CallNotifier.getInstance().callData = null
        }
    }
}
