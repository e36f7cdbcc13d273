package app.callback2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.match.StoryPictureFragment

/** Hands the touches on a picture of StoryPictureFragment to its adapter's gesture detector. */
class GestureTouchListener(private val adapter: StoryPictureFragment.PictureAdapter) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean = adapter.gestureDetector.onTouchEvent(event)
}
