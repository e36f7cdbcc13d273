package app.match

import android.view.View
import app.common.DebouncedClickListener

/**
 * 认证界面 重置照片 点击逻辑实现
 */
class ImageResetClickListener(private val holder: CertificationVideoFragment) : DebouncedClickListener() {

    /**
     * Returns the picker to its empty state. The complete button is disabled together with
     * clearing hasVideo.
     */
    override fun onNoDoubleClick(view: View?) {
        holder.mContainer.setImageDrawable(null)
        holder.mAddIcon.visibility = View.VISIBLE
        holder.mAddTips.visibility = View.VISIBLE
        holder.mCloseIcon.visibility = View.GONE
        holder.mVideoIcon.visibility = View.GONE
        holder.mCompleteButton.isEnabled = false
        holder.hasVideo = false
    }
}
