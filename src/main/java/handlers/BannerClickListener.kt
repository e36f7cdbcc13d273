package handlers

import android.view.View
import app.common.AppRouter
import app.res3.AppSession

/** The recharge dialog's banner opens the link of the global config in the web page screen. */
class BannerClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View?) {
        val link = AppSession.globalConfig?.link
        if (!link.isNullOrEmpty()) {
            AppRouter.openWebView(link, null, null)
        }
    }

    companion object {
        @JvmField
        val instance = BannerClickListener()
    }
}
