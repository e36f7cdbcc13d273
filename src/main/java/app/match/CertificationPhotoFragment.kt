/*
 * Collects six certification photos in a three-column grid. PhotoAdapter always shows six cells:
 * positions below the number of stored paths show a photo with delete and edit buttons, and the
 * rest show an add tile. Taps reach the fragment through the add, delete and edit action classes,
 * and picker results come back in onActivityResult, where request 24 appends paths and request 25
 * replaces the path at editIndex. updateNextButtonState enables the next button only when exactly
 * six paths are held. processResultUtil is set in onActivityCreated, and requestPermissions
 * depends on it.
 */
package app.match

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DebouncedClickListener
import app.image.ImageLoader
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.util.ProcessResultUtil

class CertificationPhotoFragment : BaseIndexedFragment() {
    lateinit var processResultUtil: ProcessResultUtil
    lateinit var nextButton: Button
    var photoAdapter: PhotoAdapter? = null
    /**
     * -1 means no photo is being edited; request 25 results are dropped while it holds that value.
     */
    var editIndex = DEFAULT_VALUE

    companion object {
        private const val DEFAULT_VALUE = -1

        @JvmStatic
        fun requestPermissions(fragment: CertificationPhotoFragment, retakePhoto: Boolean) {
            // Asks for storage, camera and audio access together; PhotoPickerActivityCallback
            // receives the fragment and the retakePhoto flag.
            fragment.processResultUtil.requestPermissions(arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
            )
                , PhotoPickerActivityCallback(fragment, retakePhoto)
            )
        }
    }

    class PhotoAdapter(
        val context: Context?,
        val onAddItemClick: () -> Unit,
        val onDeleteButtonClick: (Int) -> Unit,
        val onEditButtonClick: (Int) -> Unit,
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Paths in display order; the index of a path is the grid position of its photo cell.
         */
        var photoPaths: ArrayList<String> = ArrayList()

        override fun getItemCount(): Int {
            // Fixed at six cells. With two paths, positions 0 and 1 are photos and positions 2 to
            // 5 are add tiles.
            return 6
        }

        override fun getItemViewType(position: Int): Int {
            if (position < photoPaths.size) {
                // 88 marks a photo cell and 89 marks an add tile; onCreateViewHolder switches on
                // these values.
                return 88
            } else {
                return 89
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Any view type other than 88 gets the add-tile layout.
            if (88 == viewType) {
                val view: View = LayoutInflater.from(context)
                    .inflate(LayoutRes.item_certification_photo, parent, false)
                return PhotoViewHolder(view)
            } else {
                val view: View = LayoutInflater.from(context)
                    .inflate(LayoutRes.item_certification_photo_add, parent, false)
                return AddPhotoViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is PhotoViewHolder) {
                ImageLoader.loadImageSimple(context, photoPaths[position], holder.containerView)

                holder.closeButton.setOnClickListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // The position is captured at bind time; notifyDataSetChanged rebinds each
                        // cell so that the captured value stays current.
                        onDeleteButtonClick(position)
                    }
                })
                holder.editButton.setOnClickListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        onEditButtonClick(position)
                    }
                })
            } else if (holder is AddPhotoViewHolder) {
                // An add tile sits at position 0 only while the list is empty, so the avatar icon
                // appears just for the first photo.
                if (0 == position) {
                    holder.centerIcon.setImageResource(DrawableIds2.common_upload_avatar_icon)
                } else {
                    holder.centerIcon.setImageResource(DrawableIds2.common_upload_add_icon)
                }

                holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        onAddItemClick()
                    }
                })
            }
        }
    }

    class PhotoViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val containerView: ImageView = itemView.findViewById(IdRes.container)
        val closeButton: ImageView = itemView.findViewById(IdRes.close_button)
        val editButton: ImageView = itemView.findViewById(IdRes.edit_button)
    }

    class AddPhotoViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val centerIcon: ImageView = itemView.findViewById(IdRes.center_icon)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks change nothing.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // Picked photos are appended to the list
                24 -> {
                    val originalEnabled = data?.getBooleanExtra("extra_result_original_enable", false) ?: false
                    val files = data?.getStringArrayListExtra("extra_result_selection_path")
                    // A missing or empty selection leaves both the list and the button state as
                    // they were.
                    if (files.isNullOrEmpty()) {
                        return
                    }
                    for (it in files) {
                        photoAdapter?.photoPaths?.add(it)
                    }
                    photoAdapter?.notifyDataSetChanged()
                    // For example, four held paths plus two picked make six, which enables the
                    // next button.
                    updateNextButtonState()
                }
                // The picked photo replaces the one being edited
                25 -> {
                    val originalEnabled = data?.getBooleanExtra("extra_result_original_enable", false) ?: false
                    val files = data?.getStringArrayListExtra("extra_result_selection_path")
                    if (files.isNullOrEmpty()) {
                        return
                    }

                    // Only the first picked path is used. The count does not change, so the button
                    // state is left alone.
                    if (DEFAULT_VALUE != editIndex) {
                        photoAdapter?.photoPaths?.set(editIndex, files[0])
                        photoAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes.fragment_certification_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nextButton = view.findViewById(IdRes.next_button)

        val recyclerView: RecyclerView = view.findViewById(IdRes.recyclerView)
        // Three columns lay the six cells out in two rows.
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        photoAdapter = PhotoAdapter(
            activity,
            AddPhotoClickAction(this),
            DeletePhotoAction(this),
            EditPhotoAction(this)
        )
        recyclerView.adapter = photoAdapter

        nextButton.setOnClickListener(NextStepClickListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        processResultUtil = ProcessResultUtil(activity)
    }

    // The next step is only available once all six photos are present
    fun updateNextButtonState() {
        // A missing adapter counts as zero paths, which keeps the button disabled.
        nextButton.isEnabled = 6 == (photoAdapter?.photoPaths?.size ?: 0)
    }
}
