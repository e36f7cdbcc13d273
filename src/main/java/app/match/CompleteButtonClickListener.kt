/*
 * Runs on a debounced tap that completes a certification video. It shows a loading dialog that
 * cannot be cancelled and stores it in the fragment's loadingDialog field. It then takes the
 * video's first frame and writes it as a JPEG cover beside the video. It passes that cover to
 * Compressor with a CertificationCoverCallback. If no frame is read or the write fails, it shows a
 * tip and returns before any compression starts.
 */
package app.match

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.common.DebouncedClickListener
import app.res2.R
import app.res3.AppSession
import compress.Compressor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CompleteButtonClickListener(val fragment: CertificationVideoFragment) :
    DebouncedClickListener() {

    override fun onNoDoubleClick(v: View?) {
        val loadingDialog = AppCompatDialog(fragment.activity, R.style.dialog)
        loadingDialog.setContentView(R.layout.dialog_feed_publish_loading)
        loadingDialog.findViewById<TextView>(R.id.tips)?.text = fragment.getString(R.string.feed_publishing_tips)
        // Back presses and outside touches are both blocked, so the user cannot dismiss the dialog
        // while the cover is being built.
        loadingDialog.setCancelable(false)
        loadingDialog.setCanceledOnTouchOutside(false)
        fragment.loadingDialog = loadingDialog
        loadingDialog.show()

        var coverFile: File? = null
        var fos: FileOutputStream? = null
        var mmr: MediaMetadataRetriever? = null
        var bitmap: Bitmap? = null
        try {
            mmr = MediaMetadataRetriever()
            mmr.setDataSource(fragment.videoPath)
            // Time 0 with OPTION_CLOSEST asks for the frame nearest the very start. Any exception
            // here leaves bitmap null.
            bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Releasing in finally frees the retriever even when setDataSource or getFrameAtTime
            // throws.
            mmr?.release()
        }

        if (bitmap != null) {
            // Cover sits beside the video, with the file name's extension swapped for ".jpg". For
            // example, "/v/a.mp4" becomes "/v/a.jpg".
            val videoFile = File(fragment.videoPath!!)
            val coverFilePath = File(videoFile.parentFile, videoFile.nameWithoutExtension + ".jpg").path
            val imageFile = File(coverFilePath!!)
            try {
                fos = FileOutputStream(imageFile)
                // Quality 100 keeps the JPEG at full quality, and size reduction is left to
                // Compressor below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                // coverFile is set only after compress, flush and close all succeed, so any
                // failure leaves it null.
                coverFile = imageFile
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // This close covers the exception path. After a successful write it runs on a
                    // stream that is already closed.
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Recycling frees the frame's pixel memory, since only the written file is used from
            // here on.
            bitmap!!.recycle()
        }
        // The cover is null when no frame was extracted or the JPEG could not be written.
        if (coverFile == null) {
            fragment.showDialogTips(fragment.getString(R.string.video_cover_img_failed))
            return
        }

        // The cover is compressed (files up to 8 KB pass as they are), then uploaded with the video.
        // CertificationCoverCallback receives the same file.
        val builder = Compressor.Builder(fragment.requireActivity())
        builder.setFile(coverFile)
        builder.sizeThreshold = 8
        // Compressed output is written to the session's video cache directory rather than beside
        // the video.
        builder.targetDir = AppSession.videoCacheDir
        builder.callback = CertificationCoverCallback(coverFile, fragment)
        builder.start()
    }
}
