package callback

import android.view.View
import app.res2.IdRes
import com.galnovo.common.custom.CommonRefreshView
import com.galnovo.main.activity.ProfitActiveActivity

/** The empty list's arrow (kind 0) and "more" text (kind 1): both load the impression list again. */
class ProfitClickListener(private val activity: ProfitActiveActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<CommonRefreshView>(IdRes.crv).initData()
    }
}
