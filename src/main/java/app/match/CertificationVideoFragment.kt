/*
 * Hosts the step where the user picks a certification video and sends it for upload. View
 * references are bound in onViewCreated. A picker result delivered to onActivityResult stores the
 * first selected path in videoPath and switches the screen into its chosen-video state. The
 * companion uploadFile later sends that path together with a cover file through a lazily created
 * uploader, whose outcome goes to VideoUploadCallback. Clicks on the preview, the close icon and
 * the complete button go to separate listener objects that hold this fragment, and showDialogTips
 * swaps the loading dialog's spinner for a message and status icon, then schedules a dismiss task.
 */
package app.match

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.image.ImageLoader
import app.uploadresult.UploadRequest
import app.res2.R
import app.res3.AppSession
import upload.UploadTask
import upload.Uploader
import app.util.ProcessResultUtil
import java.io.File

class CertificationVideoFragment : BaseIndexedFragment() {
    /**
     * View references are lateinit and are bound only in onViewCreated, so reading any of them
     * before the view exists throws.
     */
    lateinit var container: ImageView
    lateinit var addIcon: ImageView
    lateinit var addTips: TextView
    lateinit var closeIcon: ImageView
    lateinit var videoIcon: ImageView
    lateinit var completeButton: Button
    /**
     * Set to true once a picker result delivers at least one path; nothing in this class sets it
     * back to false.
     */
    var hasVideo = false

    var processResultUtil: ProcessResultUtil? = null
    var loadingDialog: AppCompatDialog? = null
    var uploader: Uploader? = null
    /**
     * Path of the chosen video; uploadFile wraps it in a File, so a picker result must have set it
     * before an upload starts.
     */
    var videoPath: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Built here because it needs the host activity, and released in onDestroy.
        processResultUtil = ProcessResultUtil(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_certification_video, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result is handled; a cancelled pick leaves the current selection and
        // views unchanged.
        if (resultCode == Activity.RESULT_OK) {
            val useOrigin = data!!.getBooleanExtra("extra_result_original_enable", false)
            val originalMsg = useOrigin.toString()
            val selectedVideos = data.getStringArrayListExtra("extra_result_selection_path")
            // An absent or empty selection list is ignored, and with several paths only the first
            // is kept, e.g. [a.mp4, b.mp4] keeps a.mp4.
            if (selectedVideos != null && selectedVideos.isNotEmpty()) {
                val path = selectedVideos[0]
                videoPath = path
                // Hides the add prompt, shows the chosen item in the container, reveals the video
                // and close icons and enables the complete button.
                addIcon.visibility = View.GONE
                addTips.visibility = View.GONE
                ImageLoader.loadImage(activity, path, container)
                videoIcon.visibility = View.VISIBLE
                closeIcon.visibility = View.VISIBLE
                completeButton.isEnabled = true
                hasVideo = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container = view.findViewById(R.id.container)
        addIcon = view.findViewById(R.id.add_icon)
        addTips = view.findViewById(R.id.add_tips)
        closeIcon = view.findViewById(R.id.close_button)
        videoIcon = view.findViewById(R.id.video_icon)
        completeButton = view.findViewById(R.id.complete_button)

        container.setOnClickListener(PreviewClickListener(this))
        closeIcon.setOnClickListener(ImageResetClickListener(this))
        completeButton.setOnClickListener(CompleteButtonClickListener(this))
    }

    override fun onDestroy() {
        if (processResultUtil != null) {
            processResultUtil!!.release()
        }
        super.onDestroy()
    }

    fun showDialogTips(content: String?) {
        // Does nothing until a loading dialog has been assigned.
        val dialog = loadingDialog ?: return
        // Each view is looked up in the dialog and skipped when the dialog's layout lacks it.
        val tips = dialog.findViewById<TextView>(R.id.tips)
        if (tips != null) {
            tips.text = content
        }
        val loadingView = dialog.findViewById<View>(R.id.loadingView)
        if (loadingView != null) {
            loadingView.visibility = View.GONE
        }
        val statusIcon = dialog.findViewById<ImageView>(R.id.status_icon)
        if (statusIcon != null) {
            statusIcon.setImageResource(R.drawable.icon_circle_close)
        }
        statusIcon?.visibility = View.VISIBLE
        // Posted on completeButton, so the dismiss task runs on the UI thread about 1000 ms later.
        completeButton.postDelayed(PublishDismissTask(this, 1), 1000L)
    }

    companion object {
        const val DEFAULT_INT: Int = 0x0

        fun uploadFile(fragment: CertificationVideoFragment, coverFile: File) {
            // The uploader is created on first use and reused for every later upload from the same
            // fragment.
            if (fragment.uploader == null) {
                AppSession.getInstance().getConfig()
                fragment.uploader = UploadTask()
            }
            val uploader = fragment.uploader
            // The request pairs the video file with the cover file; the result goes to a
            // VideoUploadCallback that holds this fragment.
            uploader?.upload(
                UploadRequest(File(fragment.videoPath), coverFile),
                VideoUploadCallback(
                    fragment
                )
            )
        }
    }
}
