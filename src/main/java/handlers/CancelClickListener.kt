package handlers

import android.view.View
import com.galnovo.main.activity.EditAlbumActivity

/** Leaves the album editor without publishing. */
class CancelClickListener(private val activity: EditAlbumActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
