package app.callback2

import com.galnovo.main.activity.MyInfoEditActivity

/** Once the voice intro is saved, the edit screen shows it: the local file path and its mode. */
class VoiceUploadResultCallback(
    private val updateVoiceShow: (Any?, Any?) -> Unit,
    private val path: String,
    private val mode: Int,
    private val activity: MyInfoEditActivity
) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing) updateVoiceShow(path, mode)
    }
}
