/*
 * Turns the loader's video list into MediaBean entries appended to the shared list. It then builds
 * a new ChooseMediaAdapter over that list, with this object as its item listener. A tap passes the
 * chosen entry to EditAlbumActivity and closes the chooser.
 */
package app.callback2

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChooseMediaAdapter
import app.media.MediaSelectionListener
import app.res2.AppResources
import com.galnovo.main.activity.ChooseMediaActivity
import com.galnovo.main.activity.EditAlbumActivity
import com.galnovo.main.bean.MediaBean
import com.galnovo.video.bean.VideoChooseBean
import listener.ResultCallback

/**
 * Takes the device's videos from the loader into [mediaBeans] and shows them in the chooser grid; a
 * tapped video opens [EditAlbumActivity] in video mode (EditAlbumType 1).
 */
class MediaListCallback(
    private val mediaBeans: ArrayList<MediaBean>,
    private val activity: ChooseMediaActivity
) : ResultCallback, MediaSelectionListener {

    override fun onResult(result: Any?) {
        if (activity.isFinishing) return
        // Every element must be a VideoChooseBean; a null result or any other element type fails
        // the cast and throws.
        for (video in result as List<*>) {
            video as VideoChooseBean
            mediaBeans.add(MediaBean().apply {
                // mediaType 1 marks a video and is passed on as EditAlbumType.
                mediaType = 1
                videoPath = video.videoPath
                duration = video.duration
            })
        }
        val adapter = ChooseMediaAdapter(activity, mediaBeans)
        adapter.itemListener = this
        activity.findViewById<RecyclerView>(AppResources.IdRes.recyclerView).adapter = adapter
    }

    override fun onItemClick(bean: MediaBean, position: Int) {
        val intent = Intent(activity, EditAlbumActivity::class.java)
        intent.putExtra("EditAlbumType", bean.mediaType)
        intent.putExtra("MediaVideo", bean.videoPath)
        intent.putExtra("MediaImage", bean.mImageFile?.path)
        activity.startActivity(intent)
        // Finishing the chooser means going back from the editor does not return here.
        activity.finish()
    }
}
