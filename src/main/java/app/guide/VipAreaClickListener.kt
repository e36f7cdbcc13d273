package app.guide

import android.view.View
import app.common.AppRouter

/** The "me" page's VIP row: opens the VIP page (the first-time offer for a user who is no VIP yet). */
class VipAreaClickListener(private val holder: MainMeViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppRouter.navigateToVip(if (holder.userBean?.isVip == true) "me_VIP" else "me_BecomeVIP", 4)
    }
}
