/*
 * Shows a bottom-anchored dialog where the user picks one of three match options (all, female,
 * male), each priced in coins from the fragment arguments, and reports the pick to a listener.
 * onActivityCreated reads the arguments, binds the views and calls updatePrices. updatePrices
 * renders each price, highlights the option at selectedPosition and sets selectedCoin. onResume
 * and recharge result events call refreshBalance, which copies the session user's coin value into
 * balance and the balance label. onClick checks the tapped option against freeCount and balance,
 * then either opens a recharge screen or selects, redraws, notifies the listener and dismisses;
 * event bus registration in onActivityCreated is paired with unregistration in onDestroy.
 */
package app.dialog2

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.UserApi
import app.callback.ResultCallback
import app.callback2.MultiClickListener
import app.common.AppRouter
import app.common.ToastUtil
import app.dialog3.BaseDialogFragment
import app.event.EventBusHelper
import app.res2.AppResources
import app.res3.AppSession
import com.galnovo.common.bean.UserBean
import com.galnovo.common.event.ChatRechargeResultEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener for the three option layouts and the buy button, telling them
 * apart by view id in onClick.
 */
class MatchGenderChoiceDialog : BaseDialogFragment(), View.OnClickListener {
    companion object {
        const val NONE = 0
    }

    /**
     * Prices of the male, female and all options; a value of zero or below is shown as free, with
     * its coin icon hidden.
     */
    var maleCoin: Int = 0
    var femaleCoin: Int = 0
    var allCoin: Int = 0
    /**
     * Stays 0 until refreshBalance first runs from onResume, so price checks made before then
     * compare against 0.
     */
    var balance: Int = 0
    /**
     * 0 is all, 1 is female, 2 is male; any other value leaves every highlight and selectedCoin
     * untouched in updatePrices.
     */
    var selectedPosition: Int = 0
    /**
     * Written only by updatePrices from the highlighted option's price, and sent as the amount
     * when the buy button is tapped.
     */
    var selectedCoin: Int = 0
    /**
     * While this is above zero, onClick skips every balance check and selects the option directly.
     */
    var freeCount: Int = 0
    lateinit var allLayout: ConstraintLayout
    lateinit var femaleLayout: ConstraintLayout
    lateinit var maleLayout: ConstraintLayout
    lateinit var femaleLabel: TextView
    lateinit var femaleCoinText: TextView
    lateinit var maleLabel: TextView
    lateinit var maleCoinText: TextView
    lateinit var buyButton: TextView
    lateinit var balanceText: TextView
    lateinit var allLabel: TextView
    lateinit var allCoinText: TextView
    lateinit var allCoinIcon: ImageView
    lateinit var femaleCoinIcon: ImageView
    lateinit var maleCoinIcon: ImageView
    /**
     * Receives the chosen position from confirmSelection; if it is null, the dialog still
     * dismisses.
     */
    var listener: OnCoinPickListener? = null

    override fun getLayoutId(): Int = AppResources.LayoutRes.dialog_match_gender_choice

    override fun getDialogStyle(): Int {
        return AppResources.StyleRes.payDialog
    }

    /**
     * A null window is left as it is; otherwise the dialog spans the full width, wraps its content
     * height and sits at the bottom.
     */
    override fun setWindowAttributes(window: Window?) {
        if (window != null) {
            window.setWindowAnimations(AppResources.StyleRes.bottomToTopAnim)
            window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                // Window attribute changes only take effect once they are assigned back to the
                // window, so the modified object is set again here.
                window.attributes = this
            }
        }
    }

    /**
     * Arguments are read and every lateinit view is bound before updatePrices runs, because it
     * writes to those views; a missing argument falls back to 0, which makes that option's price
     * show as free.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBusHelper.getInstance().register(this)
        this.selectedPosition = this.arguments?.getInt("selected_position", 0) ?: 0
        this.allCoin = this.arguments?.getInt("all_coin", 0) ?: 0
        this.femaleCoin = this.arguments?.getInt("female_coin", 0) ?: 0
        this.maleCoin = this.arguments?.getInt("male_coin", 0) ?: 0
        this.freeCount = this.arguments?.getInt("free_count", 0) ?: 0
        this.allLayout = this.findViewById(AppResources.IdRes.cl_all) as ConstraintLayout
        this.femaleLayout = this.findViewById(AppResources.IdRes.cl_female) as ConstraintLayout
        this.maleLayout = this.findViewById(AppResources.IdRes.cl_male) as ConstraintLayout
        this.femaleLabel = this.findViewById(AppResources.IdRes.tv_female) as TextView
        this.femaleCoinText = this.findViewById(AppResources.IdRes.tv_female_coin) as TextView
        this.maleLabel = this.findViewById(AppResources.IdRes.tv_male) as TextView
        this.maleCoinText = this.findViewById(AppResources.IdRes.tv_male_coin) as TextView
        this.buyButton = this.findViewById(AppResources.IdRes.tv_buy) as TextView
        this.balanceText = this.findViewById(AppResources.IdRes.tv_blance_coin) as TextView
        this.allLabel = this.findViewById(AppResources.IdRes.tv_all) as TextView
        this.allCoinText = this.findViewById(AppResources.IdRes.tv_all_coin) as TextView
        this.allCoinIcon = this.findViewById(AppResources.IdRes.iv_coin_all) as ImageView
        this.femaleCoinIcon = this.findViewById(AppResources.IdRes.iv_coin_female) as ImageView
        this.maleCoinIcon = this.findViewById(AppResources.IdRes.iv_coin_male) as ImageView
        // Closing here dismisses without calling the listener, so no pick is reported.
        this.findViewById(AppResources.IdRes.iv_close).setOnClickListener(View.OnClickListener {
            this.dismiss()
        })
        this.allLayout.setOnClickListener(this)
        this.femaleLayout.setOnClickListener(this)
        this.maleLayout.setOnClickListener(this)
        this.buyButton.setOnClickListener(this)
        this.updatePrices()
    }

    /**
     * Delivered on the main thread; it does nothing when the fragment is hidden, or the activity
     * is null or finishing, because a null activity makes the comparison with false fail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRechargeResultEvent(event: ChatRechargeResultEvent) {
        if (!this.isHidden && this.activity?.isFinishing == false) {
            // A successful payment shows the charge-success text and any other result shows the
            // cancel text; in both cases the balance is then refreshed.
            ToastUtil.show(if (event.isPaySuccess) AppResources.StringRes.coin_charge_success else AppResources.StringRes.recharge_cancel)
            this.refreshBalance()
        }
    }

    override fun canCancel(): Boolean {
        return true
    }

    /**
     * 更新价格
     */
    fun updatePrices() {
        // Example: allCoin = 30 shows the coin icon and the time-coin string filled with "30",
        // while allCoin = 0 hides the icon and shows the free text; the female and male blocks
        // below follow the same rule.
        val allText = if (this.allCoin > 0) {
            this.allCoinIcon.visibility = View.VISIBLE
            this.getString(AppResources.StringRes.string_time_coin, allCoin.toString())
        } else {
            this.allCoinIcon.visibility = View.GONE
            this.getString(AppResources.StringRes.match_v3_option_price_free)
        }
        this.allCoinText.text = allText
        val femaleText = if (this.femaleCoin > 0) {
            this.femaleCoinIcon.visibility = View.VISIBLE
            this.getString(AppResources.StringRes.string_time_coin, femaleCoin.toString())
        } else {
            this.femaleCoinIcon.visibility = View.GONE
            this.getString(AppResources.StringRes.match_v3_option_price_free)
        }
        this.femaleCoinText.text = femaleText
        val maleText = if (this.maleCoin > 0) {
            this.maleCoinIcon.visibility = View.VISIBLE
            this.getString(AppResources.StringRes.string_time_coin, maleCoin.toString())
        } else {
            this.maleCoinIcon.visibility = View.GONE
            this.getString(AppResources.StringRes.match_v3_option_price_free)
        }
        this.maleCoinText.text = maleText
        // Exactly one layout gets the selected drawable and white text, and the other two get the
        // normal drawable and grey text.
        when (this.selectedPosition) {
            0 -> {
                this.selectedCoin = this.allCoin
                this.allLayout.background =
                    this.activity?.getDrawable(AppResources.DrawableIds2.shape_match_gender_selected)
                this.femaleLayout.background =
                    this.activity?.getDrawable(AppResources.DrawableIds2.shape_match_gender_normal)
                this.maleLayout.background =
                    this.activity?.getDrawable(AppResources.DrawableIds2.shape_match_gender_normal)
                this.allLabel.setTextColor(this.resources.getColor(AppResources.ColorRes.white))
                this.allCoinText.setTextColor(this.resources.getColor(AppResources.ColorRes.white))
                this.femaleLabel.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
                this.femaleCoinText.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
                this.maleLabel.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
                this.maleCoinText.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
            }

            1 -> {
                this.selectedCoin = this.femaleCoin
                this.allLayout.background =
                    this.activity?.getDrawable(AppResources.DrawableIds2.shape_match_gender_normal)
                this.femaleLayout.background =
                    this.activity?.getDrawable(AppResources.DrawableIds2.shape_match_gender_selected)
                this.maleLayout.background =
                    this.activity?.getDrawable(AppResources.DrawableIds2.shape_match_gender_normal)
                this.allLabel.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
                this.allCoinText.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
                this.femaleLabel.setTextColor(this.resources.getColor(AppResources.ColorRes.white))
                this.femaleCoinText.setTextColor(this.resources.getColor(AppResources.ColorRes.white))
                this.maleLabel.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
                this.maleCoinText.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
            }

            2 -> {
                this.selectedCoin = this.maleCoin
                this.allLayout.background =
                    this.activity?.getDrawable(AppResources.DrawableIds2.shape_match_gender_normal)
                this.femaleLayout.background =
                    this.activity?.getDrawable(AppResources.DrawableIds2.shape_match_gender_normal)
                this.maleLayout.background =
                    this.activity?.getDrawable(AppResources.DrawableIds2.shape_match_gender_selected)
                this.allLabel.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
                this.allCoinText.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
                this.femaleLabel.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
                this.femaleCoinText.setTextColor(this.resources.getColor(AppResources.ColorRes.color_666666))
                this.maleLabel.setTextColor(this.resources.getColor(AppResources.ColorRes.white))
                this.maleCoinText.setTextColor(this.resources.getColor(AppResources.ColorRes.white))
            }
        }
    }

    /**
     * Selection changes fall through to the redraw and confirm steps at the end, while recharge,
     * buy and unknown ids return early.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            AppResources.IdRes.cl_all -> {
                // Tapping the option that is already selected only dismisses, and the listener is
                // not called.
                if (this.selectedPosition == 0) {
                    this.dismiss()
                    return
                }
                // Example: freeCount = 0, allCoin = 50, balance = 20 opens recharge for 50 and
                // keeps the old selection; with freeCount = 1 or allCoin = 0, the option is
                // selected whatever the balance.
                if ((freeCount <= 0) && allCoin > 0 && balance < allCoin) {
                    rechargeCoin(allCoin)
                    return
                }
                selectedPosition = 0
            }

            AppResources.IdRes.cl_female -> {
                if (this.selectedPosition == 1) {
                    this.dismiss()
                    return
                }
                // Applies the same rule as the other two options, written as nested checks.
                if (freeCount <= 0) {
                    if (femaleCoin > 0 && balance < femaleCoin) {
                        rechargeCoin(femaleCoin)
                        return
                    }
                }
                selectedPosition = 1
            }

            AppResources.IdRes.cl_male -> {
                if (this.selectedPosition == 2) {
                    this.dismiss()
                    return
                }
                if ((freeCount <= 0) && maleCoin > 0 && balance < maleCoin) {
                    rechargeCoin(maleCoin)
                    return
                }
                selectedPosition = 2
            }

            // Opens recharge for the currently highlighted price without changing the selection or
            // dismissing.
            AppResources.IdRes.tv_buy -> {
                AppRouter.navigateToRechargeDialogWithAutoClose(
                    "screen_match_gender_option",
                    "recharge",
                    "MatchGenderChoiceDialog",
                    0,
                    selectedCoin.toString(),
                    true
                )
                return
            }

            else -> return
        }
        // Redraws first so selectedCoin matches the new position, then reports that position and
        // dismisses.
        this.updatePrices()
        this.confirmSelection(selectedPosition)
    }

    /**
     * Uses the same call as the buy button, but passes 1 instead of 0 as the fourth argument and
     * uses the tapped option's price as the amount.
     */
    fun rechargeCoin(coin: Int) {
        AppRouter.navigateToRechargeDialogWithAutoClose(
            "screen_match_gender_option",
            "recharge",
            "MatchGenderChoiceDialog",
            1,
            coin.toString(),
            true
        )
    }

    /**
     * Always dismisses after notifying, so a selection change closes the dialog.
     */
    fun confirmSelection(position: Int) {
        this.listener?.onPick(position)
        this.dismiss()
    }

    /**
     * Pairs with the registration in onActivityCreated, so events stop arriving once the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * Re-reads the balance each time the fragment resumes, so it reflects coins added while
     * another screen was in front.
     */
    override fun onResume() {
        super.onResume()
        this.refreshBalance()
    }

    /**
     * Sets balance from the cached session user right away, then requests base info and reads the
     * session user again when a non-null result arrives; the returned data itself is not read.
     */
    fun refreshBalance() {
        val coin = AppSession.getInstance().user.coin
        this.balance = coin.toInt()
        this.balanceText.text = AppSession.getInstance().user.coin
        UserApi.getBaseInfo(object : ResultCallback<UserBean>() {
            override fun onResult(data: UserBean?) {
                // Passes only for a non-null result, because a null result is left alone and the
                // label keeps the cached value.
                if (data as? UserBean != null) {
                    val coin = AppSession.getInstance().user.coin
                    this@MatchGenderChoiceDialog.balance = coin.toInt()
                    this@MatchGenderChoiceDialog.balanceText.text = AppSession.getInstance().user.coin
                }
            }
        }, "MainMatchV3PrepareFragment")
    }

    /**
     * Implemented by the caller to receive 0, 1 or 2 for the chosen option.
     */
    interface OnCoinPickListener {
        fun onPick(position: Int)
    }
}
