/*
 * First step of phone login. The user picks a country and enters a number, then moves on to
 * LoginVerifyPhoneActivity. main wires the views and sets the input length and the PhoneValidator
 * pattern from the server config. It then loads countries from the country.json asset, preselects
 * one from the SIM or the locale, and also asks UserApi for the list. Choosing a country or
 * editing the number resets countdown to 60 and resetFlag to false, while CountdownEvent
 * overwrites both. startVerifyPhone passes this state on, and LoginSuccessEvent finishes the
 * screen.
 */
package com.galnovo.main.activity

import android.app.Dialog
import android.content.Intent
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ads.CountryList
import app.api.UserApi
import app.event.EventBusHelper
import app.callback2.CountryListCallback
import app.callback2.LoginPhoneClickListener
import app.common.FontUtils
import app.common.PhoneValidator
import app.image.ImageLoader
import app.json.GsonParser
import app.res2.R
import app.res3.AppSession
import com.galnovo.common.CommonAppContext
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.event.CountdownEvent
import com.galnovo.common.event.LoginSuccessEvent
import com.galnovo.main.bean.CountryBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.util.Locale

class LoginWithPhoneActivity : AbsActivity() {

    private lateinit var areaCodeView: TextView
    private lateinit var phoneEditText: EditText
    lateinit var nextButton: Button
    private lateinit var countryFlagView: ImageView

    var loadingDialog: Dialog? = null
    var isSendingCode = false
    /**
     * Together with phonePrefix "+91", this holds until applyCountry replaces it.
     */
    var countryCode = "IN"  // 当前选中的国家代码
    var phoneNumber: String? = null
    /**
     * Stays -1 until a country is applied, the text changes or a CountdownEvent arrives;
     * startVerifyPhone sends it as "countdown".
     */
    private var countdown = -1
    private var phonePrefix = "+91"
    private var resetFlag = false
    var countryList: MutableList<CountryBean>? = null
    private var videoType = 0

    /**
     * Needs a non-null bean, because the !! throws otherwise. The also block stores the same
     * prefix in phonePrefix that the area-code view shows, and any country change resets the
     * countdown state.
     */
    fun applyCountry(bean: CountryBean?) {
        countryCode = bean!!.countryCode
        ImageLoader.loadImageSimple(this, bean.icon, countryFlagView)
        areaCodeView.text = bean.getPhonePrefix().also { phonePrefix = it }
        countdown = 60
        resetFlag = false
    }

    /**
     * 初始化本地国家选择
     */
    fun selectLocalCountry() {
        // Returns early when the asset list failed to load or was cleared in onDestroy.
        val countries = countryList ?: return
        val tm = CommonAppContext.sInstance.getSystemService(TELEPHONY_SERVICE) as TelephonyManager?
        val countryIso = tm?.simCountryIso?.uppercase(Locale.getDefault()) ?: ""
        // A SIM ISO of "in" becomes "IN"; without one, the default locale's country is used. If no
        // country matches, the current selection stays.
        val target = if (countryIso.isEmpty()) Locale.getDefault().country else countryIso

        for (country in countries) {
            if (country.countryCode == target) {
                applyCountry(country)
                break
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_with_phone_v2
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent?) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountdownEvent(event: CountdownEvent) {
        // These values reach the verify screen only through startVerifyPhone's extras.
        countdown = event.count
        resetFlag = event.isReseted
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data!! and the "country" extra are assumed present on RESULT_OK; a missing extra reaches
        // applyCountry as null.
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == RESULT_OK) {
            val country = data!!.getSerializableExtra("country") as CountryBean?
            applyCountry(country)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending "getLoginCode" request and unregisters from the event bus before the
        // dialog and list are released.
        UserApi.cancelRequests("getLoginCode")
        EventBusHelper.getInstance().unregister(this)
        if (loadingDialog != null) {
            loadingDialog!!.cancel()
            loadingDialog = null
        }
        if (countryList != null) {
            countryList!!.clear()
            countryList = null
        }
    }

    override fun main() {
        EventBusHelper.getInstance().register(this)
        title = resources.getString(R.string.login_phone_hint)
        phoneEditText = findViewById(R.id.et_phone_num)
        nextButton = findViewById(R.id.btn_next)
        areaCodeView = findViewById(R.id.tv_phone_area_code)
        FontUtils.applyDinTypeface(phoneEditText)
        FontUtils.applyDinTypeface(areaCodeView)
        countryFlagView = findViewById(R.id.iv_country_flag)
        videoType = intent.getIntExtra("isVideo", 0)
        if (videoType == 1 || videoType == 2) {
            title = resources.getString(R.string.host_title)
        }

        val app = AppSession.instance
        // Example: min 8 and max 10 give a length filter of 10 and the pattern \d{8,10}$. A min of
        // 0, or a min above max, keeps the 12-character filter and leaves PhoneValidator's pattern
        // as it was.
        val mobileRange = app.config.mobileLengthRange
        if (mobileRange != null) {
            val min = mobileRange.min
            val max = mobileRange.max
            if (min in 1..max) {
                phoneEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
                // 电话号码格式
                PhoneValidator.digitsPattern = "\\d{$min,$max}$"
            } else {
                phoneEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
            }
        } else {
            phoneEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        }
        phoneEditText.requestFocus()

        // 添加输入内容监听器
        phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // The button is enabled only for non-empty text that PhoneValidator accepts, and every
            // edit resets the countdown state.
            override fun afterTextChanged(s: Editable) {
                phoneNumber = s.toString()
                nextButton.setEnabled(!TextUtils.isEmpty(phoneNumber) && PhoneValidator.isPhoneNumber(phoneNumber))
                countdown = 60
                resetFlag = false
            }
        })

        // Next Button
        nextButton.setOnClickListener(LoginPhoneClickListener(this, 0))
        // Country
        findViewById<View>(R.id.ll_select_country)
            .setOnClickListener(LoginPhoneClickListener(this, 1))

        //获取本地国家json文件
        val json =
            try {
                // Joins the asset's lines with no separator. An IOException yields null, which
                // leaves countryList null and makes selectLocalCountry do nothing.
                CommonAppContext.sInstance.getAssets().open("country.json").use { it.bufferedReader().useLines { lines ->
                                lines.joinToString("")
                            }
                }
            } catch (e: IOException) {
                e.toString()
                null
            }
        //解析为javabean
        countryList = if (json != null) GsonParser().parseList(json, CountryList().type) else null

        // 选择本地国家
        selectLocalCountry()

        //网络接口获取国家与区号
        UserApi.getCountryList(1, CountryListCallback(this))
    }

    companion object {
        /**
         * Only onActivityResult checks this code; nothing in this class starts a request with it.
         */
        private const val REQUEST_CODE_COUNTRY = 273

        @JvmStatic
        fun startVerifyPhone(activity: LoginWithPhoneActivity, isVideo: Int) {
            val intent = Intent(activity, LoginVerifyPhoneActivity::class.java)
            intent.putExtra("phone_num", activity.phoneNumber)
            intent.putExtra("countryCode", activity.countryCode)
            intent.putExtra("countdown", activity.countdown)
            intent.putExtra("isReseted", activity.resetFlag)
            intent.putExtra("mPhonePrefix", activity.phonePrefix)
            intent.putExtra("isVideo", isVideo)
            activity.startActivity(intent)
        }
    }
}
