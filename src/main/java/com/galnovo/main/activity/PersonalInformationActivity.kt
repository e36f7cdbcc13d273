/*
 * Shows the signed-in user's nickname, age and gender from AppSession, and opens editors for the
 * name and the birthday. The values are read once, in initContentViews. After that only the
 * nickname is refreshed, whenever an OnBaseInfoChangeEvent arrives on the event bus. main()
 * registers for those events and onDestroy unregisters.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.OnBaseInfoChangeEvent
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.R
import app.common.DebouncedClickListener
import app.event.EventBusHelper
import app.callback2.ListenerDispatcher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.res3.AppSession

class PersonalInformationActivity : CommonBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_personal_information
    }

    override fun initContentViews() {
        super.initContentViews()
        val userInfoData = AppSession.instance.user
        val tvUserNiceName = findViewById<TextView>(R.id.personal_information_activity_name)
        tvUserNiceName.text = userInfoData.userNiceName
        val tvAge = findViewById<TextView>(R.id.personal_information_activity_age)
        val dataBean = userInfoData
        val birthday = dataBean.birthday
        // A null birthday is passed as an empty string, so getAge always receives a value.
        tvAge.text = AppSession.getAge(birthday ?: "").toString()
        val gender = findViewById<TextView>(R.id.personal_information_activity_gender)
        // Only sex code 2 shows female; any other code, such as 0 or 1, shows male.
        gender.text =
            getString(if (userInfoData.sex != 2) R.string.sex_male else R.string.sex_female)
        findViewById<View>(R.id.personal_information_activity_name_item)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    startActivity(Intent(this@PersonalInformationActivity, NameEditActivity::class.java))
                }
            })
        findViewById<View>(R.id.personal_information_activity_age_item)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // userInfoData is the user object captured in initContentViews, so the picker
                    // opens with that object's birthday; the picked result goes to
                    // ListenerDispatcher.
                    DialogUitl.showDatePickerDialog(
                        mContext,
                        userInfoData.birthday,
                        ListenerDispatcher(this@PersonalInformationActivity)
                    )
                }
            })
    }

    override fun getTitleResId(): Int {
        return R.string.personal_information_activity_page_name
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun main() {
        super.main()
        // Registration here must stay paired with the unregister in onDestroy, or the bus keeps a
        // reference to a finished activity.
        EventBusHelper.instance.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseInfoChangeEvent(e: OnBaseInfoChangeEvent) {
        // Events can arrive while the activity is finishing, and in that case the label is left
        // alone. The TextView is looked up again because no field holds it.
        if (!isFinishing) {
            var tvUserNiceName = findViewById<TextView>(R.id.personal_information_activity_name)
            tvUserNiceName.text = AppSession.instance.user.userNiceName
        }
    }

    override fun onDestroy() {
        EventBusHelper.instance.unregister(this)
        super.onDestroy()
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
