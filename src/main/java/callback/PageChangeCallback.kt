package callback

import android.app.Activity
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.galnovo.main.R

/** Checks the indicator of the shown privilege page (indicator ids are page + 10000). */
class PageChangeCallback(private val activity: Activity, private val count: Int) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        if (count > 0) activity.findViewById<RadioGroup>(R.id.radioGroup).check(position % count + 10000)
    }
}
