package app.callback2

import android.content.Intent
import android.view.View
import com.galnovo.main.activity.BackDoorActivity
import com.galnovo.main.activity.SettingActivity

/** The settings screen's hidden developer entry: opens the host back door. */
class SettingTapListener(private val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, BackDoorActivity::class.java))
    }
}
