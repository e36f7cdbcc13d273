/*
 * Builds the content of one banner page from the privilege at the same position and adds it to the
 * page.
 */
package app.callback2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galnovo.common.custom.edithviewpager.EdithViewPager
import com.galnovo.main.activity.VipNewActivity
import com.galnovo.main.bean.VipPrivilegeBean

/** Fills one VIP banner page: kind 0 shows the privilege's icon, kind 1 its title and description. */
class VipBannerImageLoader(private val list: List<VipPrivilegeBean>, private val kind: Int) : EdithViewPager.PageLoader {

    /**
     * Reads the activity's mPrivilegeList once, when the loader is made.
     */
    constructor(activity: VipNewActivity, kind: Int) : this(activity.mPrivilegeList, kind)

    override fun loadPage(page: View, position: Int) {
        // position has to lie inside the list, or list[position] throws.
        val bean = list[position]
        val child = if (kind == 0) {
            ImageView(page.context).apply { setImageResource(bean.iconResId) }
        } else {
            TextView(page.context).apply { text = "${bean.itemTitle}\n${bean.itemDesc}" }
        }
        (page as ViewGroup).addView(child)
    }
}
