package app.callback2

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.adapter.FeedPublishPhotoAdapter
import app.res2.R
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.FeedPreviewPhotoActivity
import com.galnovo.main.activity.FeedPreviewVideoActivity
import com.galnovo.main.activity.FeedPublishActivity

/**
 * Adapter callback for the photo / video grid inside
 * [FeedPublishActivity]. Opens the preview activities and the media
 * pickers.
 *
 * @constructor activity Host [FeedPublishActivity].
 */
class FeedPublishItemListener(activity: FeedPublishActivity) :
    FeedPublishPhotoAdapter.OnPhotoActionListener {

    private val activity = activity

    /** Photo tap → preview-photo activity. */
    override fun onImageClick(view: View, position: Int) {
        val intent = Intent(activity, FeedPreviewPhotoActivity::class.java)
        val bundle = Bundle()
        // With a null adapter, a null list is stored and the preview receives no paths.
        bundle.putParcelableArrayList("BUNDLE_PATHS", activity.mediaAdapter?.photoList)
        bundle.putInt("BUNDLE_CURRENT_POSITION", position)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /** Video tap → preview-video activity. */
    override fun onVideoClick(view: View, position: Int) {
        val intent = Intent(activity, FeedPreviewVideoActivity::class.java)
        val bundle = Bundle()
        // The video's single path uses the same "BUNDLE_PATHS" key as the photo list, but as a
        // String.
        bundle.putString("BUNDLE_PATHS", activity.mediaAdapter?.photoList?.get(position)?.path)

        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * "Add" tap → clears the publish type when the list is empty, then opens
     * the picker for the current type or asks for the media type.
     */
    override fun onAddClick(view: View) {
        val size = activity.mediaAdapter?.photoList?.size
        // An empty list resets the type to 0 so the user may choose photo or video again. A null
        // adapter keeps the current type.
        if (size != null && size == 0) {
            activity.publishType = 0
        }

        // 2 opens the video picker and 1 the image picker. Any other value asks for the media type
        // first.
        when (activity.publishType) {

            2 -> {
                FeedPublishActivity.configureVideoPicker(activity)
            }

            1 -> {
                FeedPublishActivity.configureImagePicker(activity)
            }

            else -> {
                // FeedMediaUploadCallback handles the choice with state 1.
                DialogUitl.showListDialog(
                    activity.mContext,
                    arrayOf(
                        R.string.dynamic_img,
                        R.string.dynamic_video
                    ),
                    true,
                    FeedMediaUploadCallback(activity, 1)
                )
            }
        }
    }
}
