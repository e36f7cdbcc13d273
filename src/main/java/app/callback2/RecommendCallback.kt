/*
 * Fills the two recommended-user cards of the recommend dialog from the server's list and records
 * the returned users in the activity's users list. The info elements are rejoined into one JSON
 * array text and parsed as MainPageBean items. The first two beans go to the One and Two views: a
 * click listener, avatar, country icon, online state, age badge, name, price and fan count. The
 * users list receives every returned bean, not just the first two.
 */
package app.callback2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.AppHelper
import app.common.DensityUtil
import app.image.ImageLoader
import app.res2.ColorRes
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.common.bean.UserBean
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.RecommendDialogActivity
import com.galnovo.main.bean.MainPageBean

internal class RecommendCallback(private val activity: RecommendDialogActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String?>?) {
        // A nonzero code, or null or empty info, leaves both cards and the users list untouched.
        if (code == 0 && info != null && info.isNotEmpty()) {
            // contentToString renders the array as [a, b], so this parses as a JSON array only
            // when each element is itself JSON object text.
            val mainPageBeans =
                JSON.parseArray(info.contentToString(), MainPageBean::class.java)
            // With exactly one user neither card is filled, but the loop below still adds that
            // user to users.
            if (mainPageBeans.size > 1) {
                val mainPageBean: MainPageBean = mainPageBeans[0]
                activity.findViewById<View>(IdRes.viewUserOne)
                    .setOnClickListener(RecommendClickListener(activity, mainPageBean))
                ImageLoader.loadImageWithPlaceholder(
                    activity,
                    mainPageBean.getAvatar(),
                    DrawableIds2.image_place_holder_big,
                    activity.findViewById<RoundedImageView>(IdRes.ivCoverOne)
                )
                ImageLoader.loadImageSimple(
                    activity,
                    mainPageBean.getIcon(),
                    activity.findViewById<ImageView>(IdRes.ivCountryOne)
                )
                AppHelper.updateOnlineState(
                    activity.findViewById<TextView>(IdRes.tvUserStatusOne),
                    activity.findViewById<View>(IdRes.viewUserStatusOne),
                    mainPageBean.getOnline().toInt()
                )
                // A birthday of "0" hides the age badge. Any other value shows it with an 8dp
                // rounded background: oye_ocean when sex is "1" and color_EA5395 for every other
                // value.
                if ("0" == mainPageBean.getBirthday()) activity.findViewById<TextView>(IdRes.tvAgeOne)
                    .setVisibility(
                        View.GONE
                    )
                else {
                    activity.findViewById<TextView>(IdRes.tvAgeOne).setVisibility(View.VISIBLE)
                    AppHelper.setRoundedBackground(
                        activity.findViewById<TextView>(IdRes.tvAgeOne),
                        DensityUtil.dp(8).toFloat(),
                        if ("1" == mainPageBean.getSex()) activity.getColor(
                            ColorRes.oye_ocean
                        ) else activity.getColor(ColorRes.color_EA5395)
                    )
                    // The badge shows whole years since the birthday value, as computed by
                    // AppSession.getAge.
                    activity.findViewById<TextView>(IdRes.tvAgeOne).text =
                        AppSession.getAge(mainPageBean.getBirthday()).toString()
                }
                // Name, price and fan count are written exactly as returned, with no formatting.
                activity.findViewById<TextView>(IdRes.tvNameOne)
                    .setText(mainPageBean.getUserNickname())
                activity.findViewById<TextView>(IdRes.tvPriceOne)
                    .setText(mainPageBean.getVideoValue())
                activity.findViewById<TextView>(IdRes.tvLikeOne)
                    .setText(mainPageBean.getFans())
                // The second slot mirrors the first, using the Two views and
                // RecommendClickListener.
                val mainPageBean2: MainPageBean = mainPageBeans[1]
                activity.findViewById<View>(IdRes.viewUserTwo)
                    .setOnClickListener(RecommendClickListener(activity, mainPageBean2))
                ImageLoader.loadImageWithPlaceholder(
                    activity,
                    mainPageBean2.getAvatar(),
                    DrawableIds2.image_place_holder_big,
                    activity.findViewById<RoundedImageView>(IdRes.ivCoverTwo)
                )
                ImageLoader.loadImageSimple(
                    activity,
                    mainPageBean2.getIcon(),
                    activity.findViewById<ImageView>(IdRes.ivCountryTwo)
                )
                AppHelper.updateOnlineState(
                    activity.findViewById<TextView>(IdRes.tvUserStatusTwo),
                    activity.findViewById<View>(IdRes.viewUserStatusTwo),
                    mainPageBean2.getOnline().toInt()
                )
                if ("0" == mainPageBean2.getBirthday()) activity.findViewById<TextView>(IdRes.tvAgeTwo)
                    .setVisibility(
                        View.GONE
                    )
                else {
                    activity.findViewById<TextView>(IdRes.tvAgeTwo).setVisibility(View.VISIBLE)
                    // Same colour rule as the first card: oye_ocean only for sex "1".
                    AppHelper.setRoundedBackground(
                        activity.findViewById<TextView>(IdRes.tvAgeTwo),
                        DensityUtil.dp(8).toFloat(),
                        if ("1" == mainPageBean2.getSex()) activity.getColor(
                            ColorRes.oye_ocean
                        ) else activity.getColor(ColorRes.color_EA5395)
                    )
                    activity.findViewById<TextView>(IdRes.tvAgeTwo).text =
                        AppSession.getAge(mainPageBean2.getBirthday()).toString()
                }
                activity.findViewById<TextView>(IdRes.tvNameTwo)
                    .setText(mainPageBean2.getUserNickname())
                activity.findViewById<TextView>(IdRes.tvPriceTwo)
                    .setText(mainPageBean2.getVideoValue())
                activity.findViewById<TextView>(IdRes.tvLikeTwo)
                    .setText(mainPageBean2.getFans())
            }

            // Runs whenever the response check above passes, including the single-user case; each
            // UserBean keeps only id, nickname, avatar and anchor level.
            for (bean in mainPageBeans) {
                val find = UserBean()
                find.setId(bean.getId())
                find.setUserNiceName(bean.getUserNickname())
                find.setAvatar(bean.getAvatar())
                find.setLevelAnchor(bean.getLevelAnchor())
                activity.users.add(find)
            }
        }
    }
}
