package app.match

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager

/** Keeps the emoji pager's indicator (one radio button per page) on the page shown. */
class FacePageChangeListener(private val radioGroup: RadioGroup) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        (radioGroup.getChildAt(position) as? RadioButton)?.isChecked = true
    }
}
