/*
 * Shows the user's profile photos in a three-column grid and lets the user add one. A picker
 * result arrives in onActivityResult, the first chosen file is uploaded through the Uploader, and
 * DispatchCallback hands the result to a lambda that appends a Photo to the adapter. onViewCreated
 * must run first, because it sets the lateinit uploader and recycler view and requests the
 * existing photo list through PhotoListCallback. The grid starts hidden. The click, add and delete
 * actions receive this fragment and work through its public fields.
 */
package app.match

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.UserApi
import com.galnovo.common.upload.UploadQnImpl
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.R
import com.galnovo.main.activity.EditMyPhotoActivity
import com.galnovo.main.bean.MyInfoEditPhotoBean
import com.galnovo.main.bean.Photo
import app.common.DensityUtils
import model.UploadItem
import model.Uploader
import app.util.ProcessResultUtil
import java.io.File

class EditPhotoFragment : Fragment() {
    companion object {
        const val initialCount = 0
    }

    lateinit var processResultUtil: ProcessResultUtil
    var progressDialog: Dialog? = null
    var editPhotoBean: MyInfoEditPhotoBean? = null
    lateinit var uploadStrategy: Uploader
    lateinit var recyclerView: RecyclerView
    var photoAdapter: EditMyPhotoActivity.PhotoAdapter? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 with RESULT_OK is handled. data is force-unwrapped, so a null
        // intent here throws.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            val isOriginal = data!!.getBooleanExtra("extra_result_original_enable", false).toString()

            val paths = data.getStringArrayListExtra("extra_result_selection_path")

            // Only the first selected path is used, and a missing or empty list does nothing.
            if (paths != null && paths.size > 0) {
                val file = File(paths[0])
                // The lambda ignores its path argument and stores paths[0] together with the
                // returned id and initialCount.
                val callback: (String, String) -> Unit = { path: String, id: String ->
                    photoAdapter?.photos?.add(Photo(paths[0], initialCount, id))
                    photoAdapter?.notifyDataSetChanged()
                }
                // The loading dialog is kept in progressDialog so that code holding this fragment,
                // such as PhotoUploadCallback, can dismiss it.
                DialogUitl.createLoadingDialog(activity).also { progressDialog = it }.show()
                uploadStrategy.upload(
                    arrayListOf(UploadItem(file)),
                    true,
                    DispatchCallback(this, callback)
                )
            }


        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        processResultUtil = ProcessResultUtil(activity)
        uploadStrategy = UploadQnImpl(activity)

        UserApi.getUserEditBasePhoto(PhotoListCallback(this))
        recyclerView = view.findViewById(R.id.common_layout_recyclerView)
        recyclerView.setPadding(
            DensityUtils.dpToPx(activity, 15),
            0,
            DensityUtils.dpToPx(activity, 15),
            0
        )
        recyclerView.layoutManager = GridLayoutManager(activity, 3)

        // The adapter stays null if the fragment has no activity yet, which is why later uses of
        // photoAdapter go through null-safe calls.
        photoAdapter =
            activity?.let {
                EditMyPhotoActivity.PhotoAdapter(
                    it,
                    PhotoClickAction(this),
                    PhotoAddAction(this),
                    PhotoDeleteAction(this)
                )
            }

        recyclerView.visibility = View.GONE
        recyclerView.adapter = photoAdapter
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_common_recycler_view, container,
            false)
    }
}
