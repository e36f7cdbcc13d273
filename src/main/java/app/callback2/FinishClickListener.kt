/*
 * Closes the RecommendDialogActivity on click. CLICK_DESTROY and every other clickType take the
 * same finish path.
 */
package app.callback2

import android.view.View
import com.galnovo.main.activity.RecommendDialogActivity

class FinishClickListener : View.OnClickListener {

    val activity: RecommendDialogActivity
    val clickType: Int

    constructor(activity: RecommendDialogActivity, clickType: Int) {
        this.activity = activity
        this.clickType = clickType
    }

    override fun onClick(v: View) {
        when (clickType) {
            CLICK_DESTROY -> {
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * Value passed as clickType for the destroy action.
         */
        const val CLICK_DESTROY = 0
    }
}
