/*
 * Handles the two buttons of the phone-login screen, chosen by clickType. The next button checks
 * the entered number against the selected country code with libphonenumber and records the outcome
 * as an analytics event. If the number passes, it shows a loading dialog, disables the button and
 * requests a login code whose reply goes to LoginCodeCallback. Any other clickType opens
 * CountryActivity for a result, handing over the loaded country list and the isSendingCode flag.
 */
package app.callback2

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.api.UserApi
import app.common.AppHelper
import app.common.ToastUtil
import app.stats.event.CallAnswerEvent
import app.res2.StringRes
import app.res3.LayoutIds
import app.res3.StyleRes
import app.stats.EventTracker
import com.galnovo.common.CommonAppContext
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.galnovo.main.activity.CountryActivity
import com.galnovo.main.activity.LoginWithPhoneActivity
import java.io.Serializable

/**
 * LoginWithPhone 页面的点击监听：[CLICK_NEXT_BTN] 校验手机号并获取登录验证码，
 * 其余类型进入国家选择子页。
 */
class LoginPhoneClickListener(
    val activity: LoginWithPhoneActivity,
    val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            CLICK_NEXT_BTN -> {
                if (!AppHelper.canClick()) {
                    return
                }
                // 号码无法解析时仍视为有效，交由服务端处理。
                var isCheatChecked = false
                try {
                    val ctx = CommonAppContext.sInstance
                    // A missing context throws IllegalArgumentException, which the catch below
                    // does not handle, so it propagates out of onClick.
                    if (ctx == null) {
                        throw IllegalArgumentException("context could not be null.")
                    }
                    val validator = PhoneNumberUtil.getInstance()
                    val phoneNumber = activity.phoneNumber
                    val countryCode = activity.countryCode
                    // A number that parses but fails isValidNumber leaves the flag false and leads
                    // to the invalid-number toast.
                    isCheatChecked = validator.isValidNumber(validator.parse(phoneNumber, countryCode))
                } catch (e: NumberParseException) {
                    e.printStackTrace()
                    isCheatChecked = true
                }
                if (isCheatChecked) {
                    EventTracker.buildAndEnqueue(
                        CallAnswerEvent(
                            "01010080101",
                            activity.phoneNumber,
                            activity.countryCode,
                            true
                        )
                    )
                    // The dialog is built once and kept on the activity, so later taps reuse it.
                    if (activity.loadingDialog == null) {
                        activity.loadingDialog = Dialog(
                            activity, StyleRes.dialog
                        )
                        activity.loadingDialog!!.setContentView(LayoutIds.dialog_loading)
                        activity.loadingDialog!!.setCancelable(false)
                        activity.loadingDialog!!.setCanceledOnTouchOutside(false)
                    }
                    activity.loadingDialog!!.show()
                    // Disabling the button blocks further taps while the code request is in
                    // flight.
                    activity.nextButton.setEnabled(false)
                    UserApi.getLoginCode(
                        activity.phoneNumber,
                        activity.countryCode,
                        LoginCodeCallback(activity)
                    )
                } else {
                    // Same event as above, with false as its last argument for a rejected number.
                    EventTracker.buildAndEnqueue(
                        CallAnswerEvent(
                            "01010080101",
                            activity.phoneNumber,
                            activity.countryCode,
                            false
                        )
                    )
                    ToastUtil.show(activity.getString(StringRes.invalid_phone_number))
                }
            }
            else -> {
                if (!AppHelper.canClick()) {
                    return
                }
                val i = Intent(
                    activity,
                    CountryActivity::class.java
                )
                // countryList may be null, and the cast to Serializable? lets a null extra be
                // stored.
                i.putExtra("countryList", activity.countryList as Serializable?)
                i.putExtra("fromService", activity.isSendingCode)
                // The result comes back to the activity under request code 0x111.
                activity.startActivityForResult(i, 0x111)
            }
        }
    }

    companion object {
        /** 「下一步」按钮：获取登录验证码。 */
        const val CLICK_NEXT_BTN: Int = 0
    }
}
