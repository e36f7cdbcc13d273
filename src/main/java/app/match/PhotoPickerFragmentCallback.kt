/*
 * Handles the outcome of a permission request for the edit-photo screen. On success it writes a
 * full configuration into the shared PickerConfig singleton and launches MatisseActivity for
 * result code 101. The fragment is preferred as the caller so that the result returns to it. On
 * failure with a non-empty first list, it shows a confirm dialog offering the settings page.
 */
package app.match

import android.content.Intent
import result.ResultCallback
import app.common.PermissionDescriptionFormatter
import app.common.StringResolver
import app.dialog3.ConfirmDialog
import app.enums.CallbackDispatcher
import app.enums.SecondaryCallbackDispatcher
import capture.FileProviderConfig
import app.image4.GlideImageLoader
import app.media.PickerConfig
import app.res2.R
import app.res4.MediaRule
import app.res4.Theme
import com.galnovo.matisse.ui.MatisseActivity
import java.lang.ref.WeakReference

class PhotoPickerFragmentCallback(private val f: EditPhotoFragment) : ResultCallback<Boolean>() {

    override fun onSuccess(isSuc: Boolean) {
        if (isSuc) {
            // Both references are read back below. get() yields null once the referent has been
            // collected, and in that case the fallbacks apply.
            val context = WeakReference(f.activity)
            val fWeak = WeakReference(f)

            // The singleton holds state that is shared with its next reader, so every field is set
            // here. Several fields are assigned twice and the later value wins: mediaType goes 0,
            // then -1, then 1, and mMaxSelectable ends at 10 rather than Int.MAX_VALUE.
            PickerConfig.Holder.INSTANCE.apply {
                mediaTypes = null
                isCountable = true
                isExcludeGif = false
                theme = Theme.Matisse_Zhihu
                mediaType = 0
                isCapture = false
                sourceType = 1
                sourceType1 = null
                isPlayVideo = false
                mCaptureStrategy = null
                ratio = 3
                imageType = 0
                isPlayAudio = 0.5f
                imageEngine = GlideImageLoader()
                isCheckGIF = true
                isCheckVIP = false
                mMaxSelectable = Integer.MAX_VALUE
                showPreview = true
                mediaTypes = MediaRule.allTypes()
                isCountable = false
                mediaType = -1
                isCapture = false
                isPlayVideo = true
                mCaptureStrategy = FileProviderConfig(true, StringResolver.getString(R.string.FILE_PROVIDER), "photos")
                // Pixel size of the dp_118 dimension for the current display density.
                imageType = f.getResources().getDimensionPixelSize(R.dimen.dp_118)
                mediaType = 1
                isPlayAudio = 0.85f
                imageEngine = GlideImageLoader()
                isCutPhoto = CallbackDispatcher.variant7
                isExcludeGif = true
                mMaxSelectable = 10
                isCheckVIP = true
                sourceSecond = SecondaryCallbackDispatcher.variant9
            }

            // With no host activity, nothing is launched.
            val matisse = context.get()
            if (null != matisse) {
                val intent = Intent(matisse, MatisseActivity::class.java)
                val fragment = fWeak.get()
                // Starting from the fragment routes the result to its onActivityResult. The
                // activity is used only when the fragment reference is gone.
                if (null != fragment) {
                    fragment.startActivityForResult(intent, 101)
                } else {
                    matisse.startActivityForResult(intent, 101)
                }
            }
        }
    }

    override fun onFailure(isSuc: Boolean, list: List<List<String>>) {
        if (!isSuc) {
            // An empty outer list would throw here, and only the first inner list decides whether
            // the dialog appears.
            if (list[0].isNotEmpty()) {
                // Permission was denied: offer a dialog that links to the settings page
                val title = f.getString(R.string.permission_setting_tip)
                val content = PermissionDescriptionFormatter.describePermissions(list)
                val negative = f.getString(R.string.cancel)
                val positive = f.getString(R.string.main_me_v2_item_title_setting)

                // The negative button only closes the dialog. The positive button opens the app's
                // settings page.
                ConfirmDialog.newInstance(title, content, negative, positive,
                        DismissDialogFunction, OpenAppSettingsAction(f))
                        .show(f.childFragmentManager, "ShowPhoto")
            }

        }

    }
}
