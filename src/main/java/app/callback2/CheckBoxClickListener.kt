package app.callback2

import android.view.View
import android.widget.CheckBox
import app.common.AppPrefs
import app.res2.IdRes
import com.galnovo.main.activity.BackDoorActivity

/** Picks host option index + 1 on the back-door screen: only its box stays checked, and the choice is kept. */
class CheckBoxClickListener(private val activity: BackDoorActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val boxes = intArrayOf(IdRes.checkbox_1, IdRes.checkbox_2, IdRes.checkbox_3)
        boxes.forEachIndexed { i, id -> activity.findViewById<CheckBox>(id).isChecked = i == index }
        AppPrefs.getInstance().prefs.edit().putInt("back_door_host", index + 1).apply()
    }
}
