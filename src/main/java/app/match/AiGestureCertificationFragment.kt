/*
 * Runs the AI gesture certification screen: it inflates the layout, binds the preview image and
 * the confirm and retake buttons, and hands their clicks to listener classes that each receive
 * this fragment. The ImagePicker built in onViewCreated reports picked photos through
 * GesturePhotoCallback, which is also bound to this fragment. showGestureTipDialog shows a
 * GestureTipDialog under the tag "GestureTipDialog", and onViewCreated looks up that same tag to
 * rewire a dialog restored along with the page. processResultUtil is only assigned in
 * onActivityCreated, so it cannot be read before that point.
 */
package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.common.ImagePicker
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.main.guide.GestureTipDialog
import com.galnovo.main.guide.GuidePhotoImpl
import com.galnovo.main.guide.UploadProgressDialog
import model.UploadItem
import app.util.ProcessResultUtil

class AiGestureCertificationFragment : BaseIndexedFragment() {
    lateinit var processResultUtil: ProcessResultUtil

    lateinit var preUploadImage: ImageView

    lateinit var confirmButton: Button
    lateinit var retakeButton: TextView

    var dialogHelper: ImagePicker? = null

    var guidePhoto: GuidePhotoImpl? = null

    var uploadProgressDialog: UploadProgressDialog? = null

    var tipText: String? = null
    var guideCallback: UploadItem? = null

    /**
     * Read by showGestureTipDialog: at 0 the dialog receives false as its second argument, and at
     * 1 or more it receives true.
     */
    var gestureTipCount = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        preUploadImage = view.findViewById(IdRes.iv_pre_upload)
        confirmButton = view.findViewById(IdRes.btn_ai_sdk)
        retakeButton = view.findViewById(IdRes.btn_retake_photo)

        dialogHelper = ImagePicker(activity).apply {
            listener = GesturePhotoCallback(this@AiGestureCertificationFragment)
        }

        confirmButton.setOnClickListener(GesturePhotoUploadClickListener(this))
        retakeButton.setOnClickListener(RetakeClickListener(this))
        // A tip re-created with this page answers to it again.
        (childFragmentManager.findFragmentByTag("GestureTipDialog") as? GestureTipDialog)?.setGestureListener(GestureTipListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Being lateinit, any read of this before onActivityCreated throws
        // UninitializedPropertyAccessException.
        processResultUtil = ProcessResultUtil(activity)
    }

    companion object {
        @JvmStatic
        fun showGestureTipDialog(fragment: AiGestureCertificationFragment, tipText: String) {
            // For example, a count of 0 gives false and a count of 2 gives true.
            val dialog = GestureTipDialog(tipText, fragment.gestureTipCount >= 1)
            dialog.show(fragment.childFragmentManager, "GestureTipDialog")

            // The listener is attached to this instance right after show; a copy restored later
            // gets its listener in onViewCreated instead.
            dialog.setGestureListener(GestureTipListener(fragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes.fragment_certification_ai_gesture, container, false)
    }
}
