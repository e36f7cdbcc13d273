/*
 * On click, clears the certification screen's chosen media. It empties the preview, shows the add
 * icon and tips again, hides the close and video icons, disables the complete button and clears
 * hasVideo.
 */
package app.match

import android.view.View
import app.common.DebouncedClickListener

/**
 * 认证界面 重置照片 点击逻辑实现
 */
class ImageResetClickListener(private val holder: CertificationVideoFragment) : DebouncedClickListener() {

    override fun onNoDoubleClick(view: View?) {
        holder.container.setImageDrawable(null)
        holder.addIcon.visibility = View.VISIBLE
        holder.addTips.visibility = View.VISIBLE
        holder.closeIcon.visibility = View.GONE
        holder.videoIcon.visibility = View.GONE
        holder.completeButton.isEnabled = false
        holder.hasVideo = false
    }
}
