/*
 * Non-cancelable, centered dialog that plays a gender-specific Lottie animation and shows the coin
 * cost taken from its arguments. It reports its close and match buttons to listener. Views are
 * looked up and wired in onActivityCreated, which also fills genderAnimation.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import app.common.DebouncedClickListener
import app.common.DensityUtil
import app.dialog3.BaseDialogFragment
import app.res2.R
import callbacks.TaskDispatcher
import com.airbnb.lottie.LottieAnimationView

// Match loading dialog showing a gender animation, the coin cost and close / match actions
class MatchLoadingDialog : BaseDialogFragment() {
    var listener: MatchLoadingListener? = null

    companion object {
        /**
         * Default for the gender argument; any other value selects the male animation.
         */
        const val GENDER_FEMALE = 0
    }

    interface MatchLoadingListener {
        fun onClose()
        fun onMatch()
    }

    override fun canCancel(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_match_loading_recommond_female
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun setWindowAttributes(window: Window?) {
        window?.run {
            setWindowAnimations(R.style.bottomToTopAnim)
            // The window is a fixed 300 by 350 dp, converted to pixels, centered and animated with
            // the bottom-to-top style.
            val windowAttributes = attributes
            windowAttributes.gravity = Gravity.CENTER
            windowAttributes.width = DensityUtil.dp2px(300)
            windowAttributes.height = DensityUtil.dp2px(350)
            attributes = windowAttributes
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        findViewById(R.id.iv_close).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Dismisses before notifying, whereas the match button leaves the dialog open and
                // only calls onMatch.
                dismiss()
                listener?.onClose()
            }
        })

        findViewById(R.id.tv_to_match).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                listener?.onMatch()
            }
        })
        // With no arguments gender is null, which is not GENDER_FEMALE, so the male animation is
        // chosen.
        val gender = this.arguments?.getInt("gender", GENDER_FEMALE)
        genderAnimation = findViewById(R.id.lav_gender) as LottieAnimationView
        genderAnimation.setAnimation(if (gender == GENDER_FEMALE) R.raw.match_female else R.raw.match_male)
        // Posts a TaskDispatcher for this fragment to the animation view, to run 200 ms later.
        genderAnimation.postDelayed(TaskDispatcher(this), 200)
        // An absent coin value becomes an empty string in the formatted text.
        val matchCoin = this.arguments?.getString("match_coin", "") ?: ""
        (findViewById(R.id.tv_coin) as TextView).text =
            getString(R.string.string_time_coin, matchCoin)
    }

    /**
     * Assigned in onActivityCreated; reading it earlier throws.
     */
    lateinit var genderAnimation: LottieAnimationView
}
