package task

import android.app.Activity
import com.galnovo.common.custom.ultraviewpager.UltraViewPager
import com.galnovo.main.R

/** Opens the privilege pager on the page the caller asked for. */
class InitialSelectTask(private val activity: Activity, private val page: Int) : Runnable {
    override fun run() {
        activity.findViewById<UltraViewPager>(R.id.ultraViewPager).viewPager.currentItem = page
    }
}
