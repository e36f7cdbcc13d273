package app.callback2

import android.app.Activity
import android.content.Intent
import android.view.View
import com.galnovo.main.activity.CountryActivity
import com.galnovo.main.bean.CountryBean

/**
 * A tapped row of the country screen (source 0: the full list, 1: the search results) hands its
 * country back to the phone login as "country" and closes the screen.
 */
class CountryClickListener(private val activity: CountryActivity, private val source: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val country = v.tag as? CountryBean ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("country", country))
        activity.finish()
    }
}
