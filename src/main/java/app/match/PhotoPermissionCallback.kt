/*
 * Runs after the storage, camera and audio permission request made by PreviewClickListener. When
 * every permission is granted, it configures and opens a single-choice video picker for
 * CertificationVideoFragment. When some are denied, it shows a confirm dialog describing them, and
 * the dialog's second button opens the app settings.
 */
package app.match

import com.galnovo.main.R
import app.common.PermissionDescriptionFormatter
import app.common.StringResolver
import app.dialog3.ConfirmDialog
import permission.ResultCallback
import app.ads.VideoSizeRule
import app.analytics.store.FragmentDelegate
import app.enums.CallbackDispatcher
import app.enums.SecondaryCallbackDispatcher
import app.image4.GlideImageLoader
import app.res4.MediaRule
import capture.FileProviderConfig
import pickerbuilder.PickerBuilder

class PhotoPermissionCallback(private val fragment: CertificationVideoFragment) : ResultCallback() {
    override fun onResult(allGranted: Any?) {
        // The granted flag arrives untyped and is cast to Boolean, so a null or non-Boolean value
        // throws.
        if (allGranted as Boolean) {
            // The picker works through a FragmentDelegate that wraps the fragment, and
            // MediaRule.videoRules() limits it to video.
            val config = PickerBuilder(FragmentDelegate(fragment), MediaRule.videoRules(), false)
            config.setCropEnabled(false)
            config.setPreviewEnabled(false)
            config.secondary.fileProvider = FileProviderConfig(true,
                StringResolver.getString(R.string.FILE_PROVIDER), "oye")
            config.setMaxSelectable(1)
            config.addCallback(VideoSizeRule(10000, 15000, 26214400))
            config.setOrientation(fragment.resources
                .getDimensionPixelSize(R.dimen.dp_118))
            config.setDisplayMode(1)
            config.setThumbnailScale(0.85f)
            val spec = config.secondary
            spec.imageLoader = GlideImageLoader()
            spec.callbackDispatcher = SecondaryCallbackDispatcher.variant16
            config.setPublicMode(false)
            config.setCountEnabled(true)
            config.setSpanCount(10)
            config.setSingleSelect(true)
            spec.secondaryDispatcher = CallbackDispatcher.variant13

            config.startPicker(24)
        }
    }

    override fun onResultWithList(hasGranted: Any?, deniedList: List<*>) {
        // The dialog is shown only when permission was not granted and the first entry of
        // deniedList is a non-empty collection. An empty deniedList throws on index 0. For the
        // description, the whole list is cast to lists of permission names.
        if (!(hasGranted as Boolean) && (deniedList[0] as Collection<*>).isNotEmpty()) {
            ConfirmDialog.newInstance(fragment.getString(R.string.permission_setting_tip),
                PermissionDescriptionFormatter.describePermissions(deniedList as List<List<String>>),
                fragment.getString(R.string.cancel),
                fragment.getString(R.string.main_me_v2_item_title_setting),
                DismissDialogFunction,
                OpenAppSettingsAction(fragment))
                .show(fragment.childFragmentManager, "ShowPhoto")
        }
    }
}
