package app.match

import android.Manifest

/** The add tile of [EditPhotoFragment]'s grid: asks for the picker's permissions, then opens the picker. */
class PhotoAddAction(private val fragment: EditPhotoFragment) : () -> Unit {
    override fun invoke() {
        fragment.processResultUtil.requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ),
            PhotoPickerFragmentCallback(fragment)
        )
    }
}
