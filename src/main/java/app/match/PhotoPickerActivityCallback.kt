/*
 * Handles the outcome of a permission request for picking certification photos. On success it
 * builds a PickerBuilder session around the fragment and sets cropping, preview, file provider,
 * selection limit and display options. It then starts the picker with a request code that depends
 * on isMore. On failure with a non-empty first list, it shows a confirm dialog whose positive
 * action leads to the settings page.
 */
package app.match

import result.ResultCallback
import app.common.PermissionDescriptionFormatter
import app.common.StringResolver
import app.dialog3.ConfirmDialog
import app.enums.CallbackDispatcher
import app.enums.SecondaryCallbackDispatcher
import capture.FileProviderConfig
import app.image4.GlideImageLoader
import app.res2.R
import app.res4.MediaRule
import pickerbuilder.PickerBuilder
import app.analytics.store.FragmentDelegate

class PhotoPickerActivityCallback(private val activity: CertificationPhotoFragment, private val isMore: Boolean) : ResultCallback<Boolean>() {

    override fun onSuccess(isSuc: Boolean) {
        if (isSuc) {
            val session = PickerBuilder(FragmentDelegate(activity), MediaRule.allTypes(), false)
            session.setCropEnabled(true)
            session.setPreviewEnabled(true)
            session.secondary.fileProvider =
                    FileProviderConfig(true, StringResolver.getString(R.string.FILE_PROVIDER), "photos")
            // In isMore mode one photo is picked. Otherwise the limit is six minus the paths
            // already held: with 2 paths it is 4, and with no adapter or no paths it is 6.
            session.setMaxSelectable(if (isMore) 1 else 6 - (activity.photoAdapter?.photoPaths?.size ?: 0))
            session.setOrientation(activity.resources.getDimensionPixelSize(R.dimen.dp_118))
            session.setDisplayMode(1)
            session.setThumbnailScale(0.85f)
            val spec = session.secondary
            spec.imageLoader = GlideImageLoader()
            spec.callbackDispatcher = SecondaryCallbackDispatcher.variant15
            session.setCountEnabled(true)
            session.setSpanCount(10)
            session.setSingleSelect(true)
            session.secondary.secondaryDispatcher = CallbackDispatcher.variant12
            // The request code is 25 for isMore and 24 otherwise, so whoever receives the result
            // can tell the two modes apart.
            session.startPicker(if (isMore) 25 else 24)
        }

    }

    override fun onFailure(isSuc: Boolean, list: List<List<String>>) {
        if (!isSuc) {
            // Only the first inner list decides whether the dialog is shown, and an empty outer
            // list would throw here.
            if (list[0].isNotEmpty()) {
                // Permission was denied: offer a dialog that links to the settings page
                val title = activity.getString(R.string.permission_setting_tip)
                val content = PermissionDescriptionFormatter.describePermissions(list)
                val negative = activity.getString(R.string.cancel)
                val positive = activity.getString(R.string.main_me_v2_item_title_setting)

                ConfirmDialog.newInstance(title, content, negative, positive,
                        DismissDialogFunction, PermissionSettingsAction(activity))
                        .show(activity.childFragmentManager, "ShowPhoto")
            }

        }
    }
}
