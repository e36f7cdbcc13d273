package app.callback2

import android.content.Intent
import android.net.Uri
import android.view.View
import com.galnovo.main.activity.CertificationSuccessActivity

/**
 * The certification success page's two buttons: index 0 (back) closes the page, any other index
 * (the Facebook address row) opens Facebook in the browser.
 */
class ActionClickListener(
    private val activity: CertificationSuccessActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (index == 0) {
            activity.finish()
        } else {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/")))
        }
    }
}
