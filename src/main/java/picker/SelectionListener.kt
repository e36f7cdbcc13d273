package picker

import android.net.Uri

/** Told each time the media picker's selection changes, with the uris and file paths chosen. */
interface SelectionListener {
    fun onMediaSelected(uriList: List<Uri>, pathList: List<String>)
}
