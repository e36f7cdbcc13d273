package shared.core.main.listener

import android.app.Activity
import android.view.View

/** Back button of a screen: closes [activity]. */
class BackButtonClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
