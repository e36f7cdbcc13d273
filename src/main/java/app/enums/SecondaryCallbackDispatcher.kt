/*
 * Gives a second set of shared listener objects, each enum constant carrying a variantIndex that
 * its methods switch on. Besides progress text, renaming and the list check, it supplies a camera
 * preview surface built on a detached texture and, for every index other than 9, handles a
 * finished push-token task by sending the token to the server and storing it in the chat settings
 * and preferences. Several methods only load a class picked by the index.
 */
package app.enums

import android.app.Dialog
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import app.api.UserApi
import app.chat4.ChatSettings
import app.chatbot.ChatLauncher
import app.match.AudienceMatchFragment
import app.match.CertificationPhotoFragment
import app.match.CertificationVideoFragment
import app.match.EditPhotoFragment
import app.push.EventRecord
import camera.SurfaceListener
import com.google.firebase.iid.InstanceIdResult
import com.galnovo.common.welsario.WelsaRioPhotoActivity
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.CertificationVideoActivity
import com.galnovo.main.activity.EditAlbumActivity
import com.galnovo.main.activity.EditMyPhotoActivity
import com.galnovo.main.activity.FeedPublishActivity
import com.galnovo.main.activity.LoginActivityV2
import com.galnovo.main.activity.MainActivity
import com.galnovo.main.activity.MatchAudienceActivity
import com.galnovo.main.activity.TransparentDialogActivity
import com.galnovo.main.activity.VipNewActivity
import com.galnovo.main.activity.VisitorsV2VipRechargeActivity
import compress.FileNameProvider
import mapping.ValueMapper
import picker.CheckListener
import picker.SelectionListener
import surface.SurfaceCallback
import tasks.FailureListener
import com.google.android.gms.tasks.OnCompleteListener
import tasks.ResultListener
import com.google.android.gms.tasks.Task
import java.util.Objects

/**
 * Shared callback instances; variantIndex picks the behaviour of each one.
 * The bare static field reads only make sure the owning class is loaded.
 */
enum class SecondaryCallbackDispatcher(val variantIndex: Int) : CheckListener, SelectionListener, ValueMapper<Boolean?, Any?>, EdithProgressBar.EdithProgressBarTextGenerator, FailureListener, FileNameProvider, ResultListener<EventRecord?>, SurfaceListener, OnCompleteListener<Any>, DialogUitl.ConfirmListener {


    /**
     * Index 1 is EDIT_PHOTO's alone and the named roles repeat indexes, so compare variantIndex rather than ordinal.
     */
    variant0(0),variant2(2),variant3(3),variant4(4), variant5(5) ,variant6(6) ,variant7(7) , variant8(8), variant9(9) ,variant10(10),variant11(11) ,variant12(12),variant13(13),variant14(14), variant15(15),variant16(16),variant17(17),variant18(18),variant19(19),variant20(20),
    // The media pickers' named roles: the feed publisher's image (7) and video (8) pickers, the
    // certification photo (15) and the photo editor (the default branch).
    IMAGE(7), VIDEO(8), CERTIFICATION(15), EDIT_PHOTO(1);

    /**
     * Builds a Surface over a new SurfaceTexture sized to the requesting view and hands it over
     * with a callback that receives both objects.
     */
    override fun onSurfaceAvailable(t: SurfaceProvideRequest) {
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(t.textureView.width, t.textureView.height)
        // The texture is detached from the GL context it was created in, so a consumer can attach
        // it to its own context.
        texture.detachFromGLContext()
        val surface = Surface(texture)
        // The direct executor runs the request's result callback on whichever thread completes it.
        t.attachSurface(surface, com.google.common.util.concurrent.MoreExecutors.directExecutor(), SurfaceCallback(surface, texture))
    }


    /**
     * Indexes 3 and 12 truncate the remaining time, so 800 ms left shows "0"; 11 and the default
     * add 1000 first and show "1" for the same 800 ms.
     */
    override fun generateText(
        progressBar: EdithProgressBar?,
        progress: Int,
        max: Int
    ): String = when (variantIndex) {
        3 -> {
            WelsaRioPhotoActivity.INITIAL_ZERO
            ((max - progress) / 1000).toString()
        }
        11 -> {
            MatchAudienceActivity.DEFAULT_INDEX
            ((max + 1000 - progress) / 1000).toString()
        }
        12 -> {
            TransparentDialogActivity.REQUEST_NONE
            ((max - progress) / 1000).toString()
        }
        else -> {
            AudienceMatchFragment.INITIAL_STATE
            ((max - progress + 1000) / 1000).toString()
        }
    }

    override fun onMediaSelected(
        uriList: List<Uri>,
        pathList: List<String>
    ) {
        when (variantIndex) {
            15 -> { CertificationPhotoFragment }
            else -> { CertificationVideoFragment.DEFAULT_INT }
        }
        // Fails when either list is null, whichever branch ran above.
        ListArgumentChecker.checkLists(uriList, "uriList", pathList, "pathList", uriList, pathList)
    }


    override fun onSuccess(p: EventRecord?) {
        VisitorsV2VipRechargeActivity
        val uri = p?.event?.packageName?.let { Uri.parse(it) }
        "onSuccess: $uri"
    }

    override fun rename(filePath: String): String {
        when (variantIndex) {
            5 -> { EditAlbumActivity.DEFAULT_MODE }
            else -> { CertificationVideoFragment.DEFAULT_INT }
        }
        // Strips the directory and marks the image as compressed: "/x/y.jpg" becomes "y_c.jpg".
        return filePath.substring(filePath.lastIndexOf("/") + 1).replace(".jpg", "_c.jpg")
    }

    /**
     * Index 9 only reads a Boolean result; every other index treats the result as a push instance
     * id.
     */
    override fun onComplete(task: Task<Any>) {
        when (variantIndex) {
            9 -> {
                LoginActivityV2.ZERO_CODE
                if (task.isSuccessful()) {
                    task.getResult() as Boolean
                }
            }
            else -> {
                MainActivity.Companion
                if (!task.isSuccessful()) {
                    // On failure nothing further runs, so no token is sent or stored.
                    task.getException()
                } else {
                    // The cast throws if a variant other than 9 is given a task whose result is
                    // not an InstanceIdResult.
                    val push_token = (task.getResult() as InstanceIdResult).token
                    // The token goes to the server before the blank check below, so a blank token
                    // is still sent.
                    UserApi.setPushToken(push_token)
                    val currentActivity = ChatLauncher.currentActivity
                    val net = ChatSettings.AppConfig.instance
                    val config = net.sessionData
                    // Throws before any session field is written when no session data exists.
                    Objects.requireNonNull(config)
                    if (!com.miraro.chatbot.utils.StringChecks.isNullOrBlank(push_token)) {
                        // The token is written into the session before the change check runs and
                        // before it is saved under "set_mqtt_push_token".
                        config.name = push_token
                        com.miraro.chatbot.utils.CrmPushSender.sendTokenIfChanged()
                        com.miraro.chatbot.utils.HelpDeskPrefsWriter.putString("set_mqtt_push_token", push_token)
                    }
                    // Priority and the saved platform value are set to 2 even when the token is
                    // blank.
                    net.sessionData.priority = 2
                    com.miraro.chatbot.utils.HelpDeskPrefsWriter.putInt("set_mqtt_push_platform", 2)
                }
            }
        }
    }


    override fun onFailure(e: Exception) {
        VipNewActivity.NONE_VALUE
    }


    override fun apply(t: Boolean?): Any? {
        ImageCache.DEFAULT_ENTRY
        return null
    }

    override fun onCheck(isChecked: Boolean) {
        when (variantIndex) {
            4 -> { }
            6 -> { EditMyPhotoActivity.defaultValue }
            7 -> { FeedPublishActivity.defaultIndex }
            8 -> { FeedPublishActivity.defaultIndex }
            else -> { EditPhotoFragment.initialCount }
        }
        "onCheck: isChecked=$isChecked"
    }


    /**
     * Does nothing for any dialog or button.
     */
    override fun onConfirm(dialog: Dialog?, btnName: String?) {}

}
