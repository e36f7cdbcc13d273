package app.media

import com.galnovo.main.bean.MediaBean

/** A tap on one picture or video of the media chooser: the item and its position. */
interface MediaSelectionListener {
    fun onItemClick(bean: MediaBean, position: Int)
}
