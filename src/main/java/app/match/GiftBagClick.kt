package app.match

import android.view.View
import app.router.ArouterBuilder

/** The new-user gift bag on the match page: opens the coin shop, which closes itself after a purchase. */
class GiftBagClick(private val fragment: MainMatchV3PrepareFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ArouterBuilder.getInstance().build("/main/CoinChargeActivity")
            .withString("pageName", "match_gift_bag").withBoolean("successClose", true)
            .navigation()
    }
}
