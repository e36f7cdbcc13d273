package app.media

import com.galnovo.main.bean.MediaBean

/** A tapped item of the media chooser grid. */
interface MediaSelectionListener {
    fun onItemClick(bean: MediaBean, position: Int)
}
