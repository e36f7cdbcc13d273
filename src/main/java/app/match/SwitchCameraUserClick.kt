package app.match

import android.view.View

/** The user's camera switch on the match page (VIP only). */
class SwitchCameraUserClick(private val fragment: MainMatchV3PrepareFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainMatchV3PrepareFragment.switchCamera(fragment)
    }
}
