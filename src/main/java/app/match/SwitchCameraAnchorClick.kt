package app.match

import android.view.View

/** The anchor's camera switch on the match page. */
class SwitchCameraAnchorClick(private val fragment: MainMatchV3PrepareFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainMatchV3PrepareFragment.switchCamera(fragment)
    }
}
