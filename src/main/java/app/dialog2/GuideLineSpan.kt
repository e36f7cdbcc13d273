/*
 * Clickable text span whose tap routes to the /main/GuideLineActivity path through ArouterBuilder.
 */
package app.dialog2

import android.text.style.ClickableSpan
import android.view.View
import app.router.ArouterBuilder

class GuideLineSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        ArouterBuilder.getInstance().build("/main/GuideLineActivity").navigation()
    }
}
