package handlers

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.callback2.AlbumEditCallback
import app.common.ToastUtil
import app.res2.IdRes
import app.res2.R
import app.res3.AppSession
import com.galnovo.common.http.HttpClient
import com.galnovo.common.upload.UploadQnImpl
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.EditAlbumActivity
import model.UploadItem
import java.io.File
import java.io.FileOutputStream

/**
 * Publishes what is being edited. A video (EditAlbumType 1) gets its first frame as cover and goes up
 * through [EditAlbumActivity.startUpload]; a photo (EditAlbumType 2) is uploaded and then added to
 * the private album (Photo.SetPhoto) with the chosen time and price.
 */
class SureClickListener(private val activity: EditAlbumActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isUploading) return
        if (activity.editType == 1) {
            val videoPath = activity.videoPath ?: return
            activity.isUploading = true
            activity.player?.pause()
            activity.progressDialog = DialogUitl.createLoadingDialog(activity).also { it.show() }
            activity.startUpload(cover(videoPath))
        } else if (activity.editType == 2) {
            val imagePath = activity.imagePath ?: return
            activity.isUploading = true
            activity.tipDialog = DialogUitl.createLoadingDialog(activity).also { it.show() }
            val items = listOf(UploadItem(File(imagePath)))
            UploadQnImpl(activity).upload(items, false) { done, success ->
                activity.isUploading = false
                if (!success) {
                    ToastUtil.show(R.string.video_pub_failed)
                    activity.tipDialog?.dismiss()
                    activity.tipDialog = null
                    return@upload
                }
                HttpClient.getInstance().get("Photo.SetPhoto", "uploadImage")
                    .params("uid", AppSession.getInstance().uid)
                    .params("token", AppSession.getInstance().token)
                    .params("thumb", done[0].url)
                    .params("time", chosen(IdRes.ll_time, activity.pendingIndex))
                    .params("coin", chosen(IdRes.ll_price, activity.pendingPriceIndex))
                    .execute(AlbumEditCallback(activity))
            }
        }
    }

    /** The text of the chosen child of a row, or "0" when the row is hidden. */
    private fun chosen(rowId: Int, index: Int): String {
        val row = activity.findViewById<LinearLayout>(rowId)
        if (row.visibility == View.GONE) return "0"
        return (row.getChildAt(index) as TextView).text.toString()
    }

    /** The video's first frame as a JPEG in the cache, or null when none can be read. */
    private fun cover(videoPath: String): File? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            val frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST) ?: return null
            val file = File(activity.cacheDir, "album_cover_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            frame.recycle()
            return file
        } catch (e: Exception) {
            return null
        } finally {
            retriever.release()
        }
    }
}
