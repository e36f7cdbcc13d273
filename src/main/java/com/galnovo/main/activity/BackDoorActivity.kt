/*
 * Screen shown only when AppSession.gIsPrd is false. It gives each of three checkboxes a
 * CheckBoxClickListener with index 0, 1 or 2. It then ticks the box that matches the int stored
 * under "back_door_host" in AppPrefs.
 */
package com.galnovo.main.activity

import android.os.Bundle
import android.widget.CheckBox
import app.callback2.CheckBoxClickListener
import com.galnovo.common.arch.CommonBaseActivity
import app.res3.AppSession
import app.res2.IdRes
import app.res2.LayoutRes
import app.common.AppPrefs

class BackDoorActivity : CommonBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gIsPrd = AppSession.gIsPrd
        // When the flag is true, the activity finishes and returns before any view is looked up or
        // any listener is set.
        if (gIsPrd) {
            finish()
            return
        }
        val checkbox_1 = findViewById<CheckBox>(IdRes.checkbox_1)
        val checkbox_2 = findViewById<CheckBox>(IdRes.checkbox_2)
        val checkbox_3 = findViewById<CheckBox>(IdRes.checkbox_3)
        checkbox_1.setOnClickListener(CheckBoxClickListener(this, 0))
        checkbox_2.setOnClickListener(CheckBoxClickListener(this, 1))
        checkbox_3.setOnClickListener(CheckBoxClickListener(this, 2))
        // Restore the previously selected host option
        val integer = AppPrefs.getInstance().prefs.getInt("back_door_host", 0)
        // A stored 1, 2 or 3 ticks checkbox_1, checkbox_2 or checkbox_3. The default 0, or any
        // other value, leaves all three unticked.
        when (integer) {
            1 -> checkbox_1.setChecked(true)
            2 -> checkbox_2.setChecked(true)
            3 -> checkbox_3.setChecked(true)
        }
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_back_door
    }

    companion object {
        const val DEFAULT_OPTION = 0
    }
}
