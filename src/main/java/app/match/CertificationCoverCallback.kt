package app.match

import app.file.FileCallback
import java.io.File

/**
 * Hands the compressed cover of the certification video to [CertificationVideoFragment.uploadFile];
 * if compressing fails, the original cover goes up instead.
 */
class CertificationCoverCallback(
    @JvmField val file: File,
    @JvmField val fragment: CertificationVideoFragment
) : FileCallback {

    override fun onStart() {
    }

    override fun onError(e: Throwable) {
        CertificationVideoFragment.uploadFile(fragment, file)
    }

    override fun onSuccess(file: File) {
        if (this.file != file && this.file.exists()) this.file.delete()
        CertificationVideoFragment.uploadFile(fragment, file)
    }
}
