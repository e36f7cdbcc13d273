/*
 * Uploads the certification video once a file step ends: on error the original file is uploaded,
 * and on success the original is deleted if it exists and the resulting file is uploaded instead.
 */
package app.callback2

import app.file.FileCallback
import com.galnovo.main.activity.CertificationVideoPreviewActivity
import java.io.File

class CertificationVideoCallback(
    @JvmField val file: File,
    @JvmField val activity: CertificationVideoPreviewActivity
) : FileCallback {

    override fun onStart() {
    }

    override fun onError(e: Throwable) {
        CertificationVideoPreviewActivity.uploadFile(activity, file)
    }

    override fun onSuccess(file: File) {
        if (this.file.exists()) this.file.delete()
        CertificationVideoPreviewActivity.uploadFile(activity, file)
    }
}
