/*
 * Loading screen that starts a Lottie animation and routes back-button clicks to a
 * BackButtonClickListener built with this activity. It draws its views from the layout returned by
 * getLayoutId.
 */
package com.galnovo.main.activity

import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.galnovo.common.arch.CommonBaseActivity

import shared.core.main.IdResources
import shared.core.main.LayoutResources
import shared.core.main.listener.BackButtonClickListener

class MatchV3LoadingActivity : CommonBaseActivity() {
    override fun getLayoutId(): Int {
        return LayoutResources.fragment_match_v3_loading
    }

    /**
     * Both view IDs must exist in that layout, because the lookups are used without null checks.
     */
    override fun main() {
        findViewById<LottieAnimationView>(IdResources.match_v3_loading_fragment_loading_animation_view).playAnimation()
        findViewById<ImageView>(IdResources.match_v3_loading_fragment_back_button).setOnClickListener(
            BackButtonClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
