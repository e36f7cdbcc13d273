/*
 * Lets the user manage a profile avatar and a three-column grid of photos, each tagged with a
 * review status. The photo list is requested through UserApi in main, and PhotoListCallback
 * receives this activity. Picks start with requestPermissions, whose PermissionCallback is told
 * whether the pick is for the avatar or for the grid. Picker results arrive in onActivityResult,
 * which uploads the first chosen file through uploadPhoto and then updates photoBean.thumb or
 * photoAdapter.photos. processResultUtil and uploadStrategy are created in main, so permission
 * requests and uploads depend on main having run.
 */
package com.galnovo.main.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.UserApi
import app.callback2.DialogChoiceListener
import callback.PermissionCallback
import app.callback2.PhotoListCallback
import app.callback2.PhotoSelectDismissCallback
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.image.ImageLoader
import app.res3.AppSession

import app.util.ProcessResultUtil

import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.upload.UploadQnImpl
import com.galnovo.common.utils.DialogUitl
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable
import com.galnovo.main.bean.MyInfoEditPhotoBean
import com.galnovo.main.bean.Photo
import com.galnovo.main.views.MyInfoEditPageTitleView

import ui.TitleBar

import model.UploadItem
import model.Uploader

import app.res2.ColorRes
import res.DrawableRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes

import java.io.File

class EditMyPhotoActivity : CommonBaseActivity() {
    lateinit var container: View
    lateinit var photoAdapter: PhotoAdapter
    lateinit var processResultUtil: ProcessResultUtil
    /**
     * Holds the avatar thumb. While it is null, the avatar upload callback cannot store the thumb,
     * and updateAvatarStatus falls through to its default branch.
     */
    var photoBean: MyInfoEditPhotoBean? = null
    /**
     * Replaced by a new dialog on each upload and kept here so it can be reached after the upload
     * is started.
     */
    var loadingDialog: Dialog? = null
    lateinit var uploadStrategy: Uploader

    lateinit var avatar: ImageView
    lateinit var editAvatarButton: ImageView
    lateinit var avatarUnderReviewTips: TextView


    override fun createTitleBar(): TitleBar {
        return MyInfoEditPageTitleView(this)
    }


    /**
     * Status 0 shows the pending tip on a translucent dark background and hides the edit button.
     * Status 2 shows the failure tip on red and leaves the edit button usable. Any other status,
     * or a null bean or thumb, hides the tip. The tip's background must be an OhRoundViewDrawable,
     * or the cast throws.
     */
    fun updateAvatarStatus() {
        when (photoBean?.thumb?.status) {
            0 -> {
                avatarUnderReviewTips.visibility = View.VISIBLE
                avatarUnderReviewTips.setText(StringRes.my_info_edit_verify_in_pending_tips)
                (avatarUnderReviewTips.background as OhRoundViewDrawable).setBgData(
                    ColorStateList.valueOf(
                        getColor(ColorRes.color_80000000)
                    )
                )
                editAvatarButton.visibility = View.GONE
            }
            2 -> {
                avatarUnderReviewTips.visibility = View.VISIBLE
                avatarUnderReviewTips.setText(StringRes.my_info_edit_authentication_fail_tips)
                (avatarUnderReviewTips.background as OhRoundViewDrawable).setBgData(
                    ColorStateList.valueOf(
                        getColor(ColorRes.color_FF5555)
                    )
                )
                editAvatarButton.visibility = View.VISIBLE
            }
            else -> {
                avatarUnderReviewTips.visibility = View.GONE
                editAvatarButton.visibility = View.VISIBLE
            }
        }
    }

    override fun initHeader() {
        super.initHeader()
        titleBar?.titleView?.text = ""

        // The preview button is optional. If the title bar has no such view, the safe call
        // attaches nothing, and a tap opens the signed-in user's own home page.
        titleBar?.view?.findViewById<ImageView?>(IdRes.my_info_edit_title_view_preview_button)
            ?.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    AppRouter.navigateToUserHome(
                        AppSession.getInstance().getUid(),
                        true,
                        "MyInfoEditActivity"
                    )
                }
            })
    }

    /**
     * Both helpers must exist before any permission request or upload, because requestPermissions
     * and uploadPhoto read these lateinit fields.
     */
    override fun main() {
        super.main()
        processResultUtil = ProcessResultUtil(this)
        uploadStrategy = UploadQnImpl(this)
        UserApi.getUserEditBasePhoto(PhotoListCallback(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed picks are ignored. Code 100 is an avatar pick and code 101 is a grid
        // pick, and both read the picker's selection-path list.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // avatar picked
                100 -> {
                    // The intent is force-unwrapped, so a successful result delivered without data
                    // throws here.
                    val isOriginal =
                        intent!!.getBooleanExtra("extra_result_original_enable", false)
                    val selected = intent.getStringArrayListExtra("extra_result_selection_path")
                    if (selected?.isNotEmpty() == true) {
                        // Only the first selected path is used, even if several were returned.
                        val path = selected[0]
                        // The thumb stores the uploaded path with status 0, but the preview loads
                        // the local file. With status 0, updateAvatarStatus shows the pending tip
                        // and hides the edit button.
                        uploadPhoto(true, File(path)) { uploadedPath, id ->
                            photoBean?.thumb = Photo(uploadedPath, 0, id)
                            ImageLoader.loadImageWithPlaceholder(
                                this,
                                path,
                                DrawableRes.image_place_holder_big,
                                avatar
                            )
                            updateAvatarStatus()
                        }
                    }
                }
                // photo picked for the grid
                101 -> {
                    val isOriginal =
                        intent!!.getBooleanExtra("extra_result_original_enable", false)
                    val selected = intent.getStringArrayListExtra("extra_result_selection_path")
                    if (selected?.isNotEmpty() == true) {
                        val path = selected[0]
                        // Stores the local path rather than the uploaded one, with status 0, so
                        // the new tile shows as pending. The whole grid is then rebound.
                        uploadPhoto(false, File(path)) { _, id ->
                            photoAdapter.photos.add(Photo(path, 0, id))
                            photoAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }


    override fun getLayoutId(): Int {
        return LayoutRes.activity_edit_my_photo
    }

    /**
     * Shows a loading dialog, then uploads a one-item list. singleSelect and onFinishCall are
     * passed on to PhotoSelectDismissCallback, which receives the activity.
     */
    fun uploadPhoto(
        singleSelect: Boolean,
        file: File,
        onFinishCall: (path: String, id: String) -> Unit
    ) {
        loadingDialog = DialogUitl.createLoadingDialog(mContext)
        loadingDialog!!.show()
        uploadStrategy.upload(
            arrayListOf(UploadItem(file)),
            true,
            PhotoSelectDismissCallback(this, singleSelect, onFinishCall)
        )
    }

    override fun initContentViews() {
        super.initContentViews()
        container = findViewById(IdRes.container)
        // Hidden at setup.
        container.visibility = View.GONE

        avatar = findViewById(IdRes.avatar)
        editAvatarButton = findViewById(IdRes.avatar_edit_button)
        editAvatarButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                requestPermissions(this@EditMyPhotoActivity, true)
            }
        })

        avatarUnderReviewTips = findViewById(IdRes.avatar_under_review_tips)

        val rv: RecyclerView = findViewById(IdRes.recyclerView)
        // Three columns, so the fixed five adapter slots fill one row of three and a second row of
        // two.
        rv.layoutManager = GridLayoutManager(this, 3)
        // Deleting first shows a one-entry confirm list. DeletePhotoAction is bound to the tapped
        // position.
        photoAdapter = PhotoAdapter(this,
            onPhotoClick = {

            },
            onAddItemClick = {
                requestPermissions(this, false)
            },
            onDeleteButtonClick = { position ->
                DialogUitl.showListDialog(
                    mContext,
                    arrayOf(StringRes.confirm),
                    true,
                    DialogChoiceListener(DeletePhotoAction(this, position), 0)
                )
            })
        rv.adapter = photoAdapter
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun hasTitleResId(): Boolean {
        return true
    }

    /**
     * Fills positions below photos.size with photo tiles and every later slot with an add tile.
     * Clicks are passed out through the three lambdas.
     */
    class PhotoAdapter(
        val context: Context,
        val onPhotoClick: (Int) -> Unit,
        val onAddItemClick: () -> Unit,
        val onDeleteButtonClick: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Public and mutable: the activity appends to it directly and must call a notify method
         * afterwards.
         */
        var photos = arrayListOf<Photo>()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is PhotoViewHolder -> {
                    // Assumes position < photos.size, which getItemViewType guarantees for
                    // PhotoViewHolder.
                    val photo = photos[position]
                    ImageLoader.loadImage(context, photo?.url, holder.photoImage)

                    holder.photoImage.setOnClickListener(object : DebouncedClickListener() {
                        override fun onNoDoubleClick(view: View?) {
                            onPhotoClick(position)
                        }
                    })
                    holder.deleteButton.setOnClickListener(object : DebouncedClickListener() {
                        override fun onNoDoubleClick(view: View?) {
                            onDeleteButtonClick(position)
                        }
                    })
                    // Same status mapping as the avatar: 0 means pending, so delete is hidden; 2
                    // means failed, on red; anything else hides the tip.
                    when (photo?.status) {
                        0 -> {
                            holder.underReviewTips.visibility = View.VISIBLE
                            holder.underReviewTips.setText(StringRes.my_info_edit_verify_in_pending_tips)
                            (holder.underReviewTips.background as OhRoundViewDrawable).setBgData(
                                ColorStateList.valueOf(
                                    context.getColor(ColorRes.color_80000000)
                                )
                            )
                            holder.deleteButton.visibility = View.GONE
                        }
                        2 -> {
                            holder.underReviewTips.visibility = View.VISIBLE
                            holder.underReviewTips.setText(StringRes.my_info_edit_authentication_fail_tips)
                            (holder.underReviewTips.background as OhRoundViewDrawable).setBgData(
                                ColorStateList.valueOf(
                                    context.getColor(ColorRes.color_FF5555)
                                )
                            )
                            holder.deleteButton.visibility = View.VISIBLE
                        }
                        else -> {
                            holder.underReviewTips.visibility = View.GONE
                            holder.deleteButton.visibility = View.VISIBLE
                        }
                    }
                }
                is AddPhotoViewHolder -> {
                    holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onNoDoubleClick(view: View?) {
                            onAddItemClick()
                        }
                    })
                }
                else -> {}
            }
        }

        /**
         * Always five slots whatever the photo count. With 2 photos, positions 0–1 are photos and
         * 2–4 are add tiles. With more than 5 photos, the extras are never shown.
         */
        override fun getItemCount(): Int {
            return 5
        }
        /**
         * For example, with photos.size 3, position 2 gives PHOTO and position 3 gives ADD.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position < photos.size) {
                PHOTO
            } else {
                ADD
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == PHOTO) {
                PhotoViewHolder(
                    LayoutInflater.from(context).inflate(
                        LayoutRes.item_edit_my_photo,
                        parent,
                        false
                    )
                )
            } else {
                AddPhotoViewHolder(
                    LayoutInflater.from(context).inflate(
                        LayoutRes.item_edit_my_photo_add,
                        parent,
                        false
                    )
                )
            }
        }

        companion object {
            /**
             * Arbitrary distinct view-type values, compared only in onCreateViewHolder.
             */
            private const val PHOTO = 88
            private const val ADD = 89
        }


    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The image view inside the item layout uses the container id.
         */
        val photoImage: ImageView = itemView.findViewById(IdRes.container)
        val deleteButton: ImageView = itemView.findViewById(IdRes.delete_button)
        val underReviewTips: TextView = itemView.findViewById(IdRes.under_review_tips)
    }

    class AddPhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    companion object {

        const val defaultValue = 0

        /**
         * Asks for storage, camera and audio permissions at once. It reads processResultUtil, so
         * calling it before main throws an uninitialized-property error. singleSelect true marks
         * an avatar pick.
         */
        fun requestPermissions(activity: EditMyPhotoActivity, singleSelect: Boolean) {
            activity.processResultUtil.requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ),
                PermissionCallback(activity, singleSelect)
            )
        }
    }
}
