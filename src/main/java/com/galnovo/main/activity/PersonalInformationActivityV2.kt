/*
 * Edits the signed-in user's profile. Nickname, country and age come from AppSession; the about-me
 * text and the spoken languages come from editInfo, which nothing in this class assigns. main()
 * registers on the event bus and asks UserApi.getUserEditBase for the edit data through a
 * PersonalInfoCallback. The content container starts hidden and only refreshUi makes it visible,
 * redrawing the signature, its length counter and one chip per language from editInfo. Tapping the
 * language row or the signature opens CheckBoxListDialog or AboutMeEditDialog seeded with the
 * current values, and their results go to LanguageSelectListener or AboutMeSaveListener.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.api.UserApi
import com.google.android.flexbox.FlexboxLayout
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.OnBaseInfoChangeEvent
import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable
import com.galnovo.main.R
import com.galnovo.main.bean.MyInfoEditBean
import com.galnovo.main.views.MyInfoEditPageTitleView
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.common.DensityUtils
import app.common.StringResolver
import app.dialog2.AboutMeEditDialog
import app.dialog2.CheckBoxListDialog
import app.event.EventBusHelper
import app.callback2.AboutMeSaveListener
import app.callback2.LanguageSelectListener
import app.callback2.PersonalInfoCallback
import app.callback2.UpdateCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.res3.AppSession
import ui.TitleBar

class PersonalInformationActivityV2 : CommonBaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0

        // The success and failure callbacks are not forwarded; the update result is ignored.
        @JvmStatic
        fun updateInfoField(
            activity: PersonalInformationActivityV2,
            type: Int,
            value: String,
            onSuccess: () -> Unit,
            onFailure: () -> Unit,
            updateValue: Int
        ) {
            UserApi.setAuthInfo(type, value, UpdateCallback(null, null))
        }

        /**
         * Writes to the lateinit views, so it may run only after initContentViews has assigned
         * them; an earlier call throws UninitializedPropertyAccessException. A null editInfo is
         * drawn as an empty signature with no languages.
         */
        @JvmStatic
        fun refreshUi(activity: PersonalInformationActivityV2) {
            activity.mContainer.visibility = View.VISIBLE
            val mine = activity.editInfo
            val motto = mine?.intr ?: ""
            var length: String
            if (!TextUtils.isEmpty(motto)) {
                activity.mSignature.setTextColor(activity.getColor(R.color.color_767A7D))
                activity.mSignature.text = motto
                val mottoLength = motto.length
                // The counter stops at 50 but the text itself is not cut: a 72-character motto is
                // shown in full with "50/50", and a 12-character one with "12/50".
                length = (if (mottoLength > 50) 50 else motto.length).toString() + "/50"
            } else {
                activity.mSignature.setTextColor(activity.getColor(R.color.color_B1B1B1))
                // An empty or missing motto shows the hint in the lighter colour, with a zero
                // counter.
                activity.mSignature.setText(R.string.motto_tips)
                length = "0/50"
            }
            activity.mSignatureLength.text = length

            val list = mine?.language
            // With no languages the flex row is cleared and fixed at 28dp tall, so the empty row
            // still has a visible area to tap for the picker.
            if (list == null || list.isEmpty()) {
                activity.mLanguage.removeAllViews()
                val layoutParams = activity.mLanguage.layoutParams
                layoutParams.height = DensityUtils.dpToPx(activity.mContext, 28)
                activity.mLanguage.layoutParams = layoutParams
            } else {
                // Old chips are removed first, so each refresh replaces the chips instead of
                // adding to them.
                activity.mLanguage.removeAllViews()
                list.forEach { mine ->
                    val roundTextView = OhRoundTextView(activity.mContext)
                    // Each chip is 33dp tall with 9dp right and bottom margins, which spaces the
                    // chips apart as the flexbox wraps them.
                    val layoutParams = FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dpToPx(activity.mContext, 33)
                    )
                    layoutParams.setMargins(
                        0,
                        0,
                        DensityUtils.dpToPx(activity.mContext, 9),
                        DensityUtils.dpToPx(activity.mContext, 9)
                    )
                    roundTextView.layoutParams = layoutParams
                    roundTextView.setPadding(
                        DensityUtils.dpToPx(activity.mContext, 28),
                        0,
                        DensityUtils.dpToPx(activity.mContext, 28),
                        0
                    )
                    roundTextView.gravity = Gravity.CENTER
                    // This cast relies on OhRoundTextView having an OhRoundViewDrawable
                    // background; any other background type throws ClassCastException here.
                    val drawable = roundTextView.background as OhRoundViewDrawable
                    drawable.setBgData(ColorStateList.valueOf(Color.parseColor("#1A03DAC5")))
                    // A 17dp radius is more than half of the 33dp height, so every chip is drawn
                    // with fully rounded ends.
                    drawable.setCornerRadius(DensityUtils.dpToPx(activity.mContext, 17).toFloat())
                    roundTextView.setTextColor(
                        activity.mContext.getColor(
                            com.galnovo.common.R.color.common_dialog_confirm_button_bg_color
                        )
                    )
                    roundTextView.textSize = 12f
                    roundTextView.includeFontPadding = false
                    roundTextView.text = mine.name
                    activity.mLanguage.addView(roundTextView)
                }
            }
        }

    }
    /**
     * Bound once in initContentViews; refreshUi and onBaseInfoChangeEvent write to them
     * afterwards.
     */
    lateinit var mContainer: View
    lateinit var mNickName: TextView
    lateinit var mLanguage: FlexboxLayout
    lateinit var mSignature: TextView
    lateinit var mSignatureLength: TextView
    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_information_v2
    }

    override fun initContentViews() {
        super.initContentViews()
        mContainer = findViewById(R.id.container)
        // Stays hidden until refreshUi shows it, so the page doesn't appear before the editInfo
        // data has been drawn.
        mContainer.visibility = View.GONE
        mNickName = findViewById(R.id.nick_name)
        val country = findViewById<TextView>(R.id.country)
        val age = findViewById<TextView>(R.id.age)
        mLanguage = findViewById(R.id.language)
        mSignature = findViewById(R.id.signature)
        mSignatureLength = findViewById(R.id.signature_length)
        val data = AppSession.instance.user
        mNickName.text = data.userNiceName
        mNickName.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                startActivity(Intent(this@PersonalInformationActivityV2, NameEditActivity::class.java))
            }
        })
        val countryInfo = data.countryInfo
        val countryName = countryInfo?.country_name ?: ""
        country.text = countryName
        val userBirthday = data.birthday
        // A null birthday becomes an empty string before it reaches getAge.
        val year = AppSession.getAge(userBirthday ?: "")
        age.text = year.toString()

        mLanguage.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val list = editInfo?.list
                // Until editInfo and its list of language options exist, a tap does nothing.
                val languageDataList = list?.languages ?: return
                val length = languageDataList.size
                // Every offered language name fills items in order. A null name becomes an empty
                // string, so the dialog never receives a null entry.
                val items: Array<String?> = arrayOfNulls<String>(length)
                for (i in 0 until length) {
                    items[i] = languageDataList[i].name ?: ""
                }
                val mine = editInfo
                val current = mine?.language
                val currentLength = current?.size ?: 0
                // itemSelected holds the names already chosen, read by index from
                // editInfo.language; a null editInfo gives an empty array.
                val itemSelected: Array<String?> = arrayOfNulls<String>(currentLength)
                for (i in 0 until currentLength) {
                    val languageData = editInfo?.language?.get(i)
                    itemSelected[i] = languageData?.name ?: ""
                }
                val languages = StringResolver.getString(R.string.my_info_edit_item_title_language)
                val languageDialog =
                    CheckBoxListDialog.newInstance(false, languages, items, itemSelected, 3)
                languageDialog.show(supportFragmentManager, "languages")
                languageDialog.listener = LanguageSelectListener(this@PersonalInformationActivityV2)
            }
        })

        mSignature.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val aboutMeDialog = AboutMeEditDialog()
                val bundle = Bundle()
                // If editInfo or its intr is null, a null currentContent goes into the bundle.
                bundle.putString("currentContent", editInfo?.intr)
                aboutMeDialog.arguments = bundle
                aboutMeDialog.show(supportFragmentManager, "aboutMe")
                aboutMeDialog.listener = AboutMeSaveListener(this@PersonalInformationActivityV2)
            }
        })
    }

    /**
     * Edit data for the page; the click handlers and refreshUi treat null as not yet loaded.
     */
    var editInfo: MyInfoEditBean? = null
    override fun createTitleBar(): TitleBar {
        return MyInfoEditPageTitleView(this)
    }

    override fun initHeader() {
        super.initHeader()
        titleBar?.titleView?.setText(R.string.edit_personal_info)
        // The preview button lives in the MyInfoEditPageTitleView returned by createTitleBar. The
        // null check skips the listener if either the title bar or the button is missing.
        val previewImage =
            titleBar?.view?.findViewById<ImageView>(R.id.my_info_edit_title_view_preview_button)
        if (previewImage != null) {
            previewImage.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    AppRouter.navigateToUserHome(AppSession.instance.uid, true, "MyInfoEditActivity")
                }
            })
        }
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun main() {
        super.main()
        // Registration is paired with the unregister in onDestroy, so the bus doesn't keep this
        // activity after it is destroyed.
        EventBusHelper.instance.register(this)
        UserApi.getUserEditBase(PersonalInfoCallback(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseInfoChangeEvent(e: OnBaseInfoChangeEvent) {
        if (!isFinishing) {
            // Only the nickname is refreshed; country, age and the other fields keep the values
            // drawn earlier.
            mNickName.text = AppSession.instance.user.userNiceName
        }
    }

    override fun onDestroy() {
        EventBusHelper.instance.unregister(this)
        super.onDestroy()
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun hasTitleResId(): Boolean {
        return true
    }
}
