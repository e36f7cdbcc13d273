/*
 * Applies the HTTP reply for a fast-match request to FastMatchFragment's views. On a zero flag
 * with a non-empty result, it parses the first string into FastMatchedAnchorInfoBean and stores it
 * on the fragment. It then swaps the connecting group for the anchor card and buttons and picks a
 * video or a still-image layout depending on whether video_auth is empty. Finally it pops the card
 * in with a scale and fade animation. Any other reply and any error hide loading and call
 * setupViews. Nothing runs when the activity is finishing or already gone, because a null activity
 * fails the == false check.
 */
package app.match

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.anim.MatchSlideInterpolator
import app.callback2.ListenerDispatcher
import app.image.ImageLoader
import app.res2.AppResources.IdRes
import app.res2.AppResources.StringRes
import com.alibaba.fastjson.JSON
import com.aliyun.player.source.UrlSource
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.main.bean.FastMatchedAnchorInfoBean

class MatchedAnchorCallback(val fragment: FastMatchFragment): HttpCallback() {
    override fun onSuccess(flag: Int, msg: String?, result: Array<out String>?) {
        if(fragment.activity?.isFinishing == false) {
            // Only result[0] is parsed, and any further entries are ignored. A non-zero flag, a
            // null array or an empty array falls through to the fallback branch.
            if (flag == 0 && result != null && result.isNotEmpty()) {
                // The bean is stored on the fragment before any view is touched, so every later
                // read goes through fragment.matchedAnchor.
                fragment.matchedAnchor =
                    JSON.parseObject<FastMatchedAnchorInfoBean>(
                        result[0],
                        FastMatchedAnchorInfoBean::class.java
                    )
                fragment.hideLoading()
                fragment.requireView().findViewById<CardView>(IdRes.fast_match_enter_fragment_matched_anchor_display_container).visibility =
                    View.VISIBLE
                fragment.requireView()
                    .findViewById<ImageView>(IdRes.fast_match_enter_fragment_matched_anchor_image).visibility =
                    View.VISIBLE

                fragment.requireView()
                    .findViewById<ConstraintLayout>(IdRes.fast_match_enter_fragment_matched_anchor_info_group).visibility =
                    View.VISIBLE
                // Alpha is set to 1 as well as visibility, so the info group is fully opaque
                // whatever alpha it had before.
                fragment.requireView()
                    .findViewById<ConstraintLayout>(IdRes.fast_match_enter_fragment_matched_anchor_info_group).alpha =
                    1.0f

                // TextUtils.isEmpty treats both null and "" as empty, so a missing video_auth
                // hides the video surface entirely with GONE.
                if (!TextUtils.isEmpty(fragment.matchedAnchor?.video_auth)) {
                    fragment.requireView()
                        .findViewById<SurfaceView>(IdRes.fast_match_enter_fragment_matched_anchor_video).visibility =
                        View.VISIBLE
                } else {
                    fragment.requireView()
                        .findViewById<SurfaceView>(IdRes.fast_match_enter_fragment_matched_anchor_video).visibility =
                        View.GONE
                }


                fragment.requireView()
                    .findViewById<Group>(IdRes.fast_match_enter_fragment_bottom_button_group).visibility =
                    View.VISIBLE

                // The connecting group is faded to 0 and then removed from layout, so it neither
                // shows nor takes space.
                fragment.requireView()
                    .findViewById<LinearLayout>(IdRes.fast_match_enter_fragment_match_connecting_group).alpha =
                    0.0f
                fragment.requireView()
                    .findViewById<LinearLayout>(IdRes.fast_match_enter_fragment_match_connecting_group).visibility =
                    View.GONE

                fragment.requireView()
                    .findViewById<View>(IdRes.fast_match_enter_fragment_matched_anchor_display_border).alpha =
                    0.0f
                // The continue button is relabelled chat and the break button next. Setting new
                // listeners replaces any earlier ones on the same views, so repeated replies do
                // not stack handlers.
                fragment.requireView()
                    .findViewById<OhRoundTextView>(IdRes.fast_match_enter_fragment_continue_button)
                    .text = fragment.getString(StringRes.chat)
                fragment.requireView()
                    .findViewById<OhRoundTextView>(IdRes.fast_match_enter_fragment_continue_button)
                    .setOnClickListener(ContinueButtonClickListener(fragment))
                fragment.requireView()
                    .findViewById<TextView>(IdRes.fast_match_enter_fragment_break_button).text =
                    fragment.getString(StringRes.next)
                fragment.requireView()
                    .findViewById<TextView>(IdRes.fast_match_enter_fragment_break_button)
                    .setOnClickListener(NextButtonClickListener(fragment))

                // Video case: the banner goes into the main image and the avatar into its own
                // view, the country flag is shown and loaded, and the name and fan count are
                // filled in. A null fans value prints "0".
                if (!TextUtils.isEmpty(fragment.matchedAnchor?.video_auth)) {
                    ImageLoader.loadImage(
                        fragment.activity,
                        fragment.matchedAnchor?.video_banner,
                        fragment.requireView()
                            .findViewById<ImageView>(IdRes.fast_match_enter_fragment_matched_anchor_image)
                    )
                    ImageLoader.loadImageWithDefaultPlaceholder(
                        fragment.activity,
                        fragment.matchedAnchor?.avatar,
                        fragment.requireView()
                            .findViewById(IdRes.fast_match_enter_fragment_matched_anchor_avatar)
                    )
                    fragment.requireView()
                        .findViewById<RoundedImageView>(IdRes.fast_match_enter_fragment_matched_anchor_country_flag).visibility =
                        View.VISIBLE
                    ImageLoader.loadImageSimple(
                        fragment.activity,
                        fragment.matchedAnchor?.countryIcon,
                        fragment.requireView()
                            .findViewById(IdRes.fast_match_enter_fragment_matched_anchor_country_flag)
                    )
                    fragment.requireView()
                        .findViewById<TextView>(IdRes.fast_match_enter_fragment_matched_anchor_name).text =
                        fragment.matchedAnchor?.user_nickname
                    fragment.requireView()
                        .findViewById<TextView>(IdRes.fast_match_enter_fragment_matched_anchor_follows_number).text =
                        (fragment.matchedAnchor?.fans ?: 0).toString()
                    // The rendering-start listener is attached before the data source is set, so
                    // the first-frame callback can reach the fragment through ListenerDispatcher.
                    fragment.player.setOnRenderingStartListener(ListenerDispatcher(fragment))
                    val list = fragment.matchedAnchor?.video_auth
                    // Exceptions from setting the source, preparing or starting are printed and
                    // swallowed. isPlaying is set only after start returns, so a failure leaves
                    // its earlier value unchanged.
                    try {
                        val urlSource = UrlSource()
                        // The whole video_auth string is used as the player URI.
                        urlSource.uri = list
                        fragment.player.setDataSource(urlSource)
                        fragment.player.prepare()
                        fragment.player.start()
                        fragment.isPlaying = true
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Still-image case: the avatar fills the main image, the country flag view is
                    // hidden, and the name and fan count are filled as in the video case.
                    ImageLoader.loadImage(
                        fragment.activity,
                        fragment.matchedAnchor?.avatar,
                        fragment.requireView()
                            .findViewById<ImageView>(IdRes.fast_match_enter_fragment_matched_anchor_image)
                    )
                    ImageLoader.loadImage(
                        fragment.activity,
                        fragment.matchedAnchor?.countryIcon,
                        fragment.requireView()
                            .findViewById<ImageView>(IdRes.fast_match_enter_fragment_matched_anchor_avatar)
                    )
                    fragment.requireView()
                        .findViewById<RoundedImageView>(IdRes.fast_match_enter_fragment_matched_anchor_country_flag).visibility =
                        View.GONE
                    fragment.requireView()
                        .findViewById<TextView>(IdRes.fast_match_enter_fragment_matched_anchor_name).text =
                        fragment.matchedAnchor?.user_nickname
                    fragment.requireView()
                        .findViewById<TextView>(IdRes.fast_match_enter_fragment_matched_anchor_follows_number).text =
                        (fragment.matchedAnchor?.fans ?: 0).toString()
                }
                // All three properties run from 0 to 1 together, so the card grows from a point
                // while fading in, over 400 ms shaped by MatchSlideInterpolator. The animator runs
                // in both the video and the still-image cases.
                val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
                val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
                val alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
                val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    fragment.view
                        ?.findViewById<View>(IdRes.fast_match_enter_fragment_matched_anchor_display_container),
                    scaleX,
                    scaleY,
                    alpha
                )
                objectAnimator.duration = 400
                objectAnimator.interpolator = MatchSlideInterpolator()
                objectAnimator.start()
            } else {
                // Reached for a non-zero flag or an empty result. The fragment falls back to its
                // default views instead of showing a card.
                fragment.hideLoading()
                fragment.setupViews()
            }
        }
    }

    override fun onError(error: String?) {
        // The base handler runs first, and then the same finishing check and fallback apply as for
        // an unusable success reply.
        super.onError(error)
        if(fragment.activity?.isFinishing == false) {
            fragment.hideLoading()
            fragment.setupViews()
        }
    }
}
