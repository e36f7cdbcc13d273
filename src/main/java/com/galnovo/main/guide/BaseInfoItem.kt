/*
 * Drives the guide's basic-info step, where nickname, birthday and gender inputs each set a flag,
 * and every change re-evaluates whether the confirm button is enabled. Confirm opens a
 * FemaleConfirmDialog. When the user accepts it, the trimmed nickname and a sex code go into the
 * GuideUploadData singleton, and a GuideWrapPosition for the next position is posted on the event
 * bus. The birthday is stored earlier, as soon as a valid one is picked.
 */
package com.galnovo.main.guide

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import app.common.DebouncedClickListener
import app.common.ToastUtil
import app.res2.ColorRes
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import app.stats.EventTracker

import app.event.EventBusHelper
import app.stats.event.ClickEvent

import com.galnovo.common.utils.DialogUitl
import com.galnovo.common.widget.roundwidget.OhRoundLinearLayout
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable

import java.util.Calendar

class BaseInfoItem(context: Context, data: BaseInfoModel?, clazz: Class<BaseInfoViewHolder>) :
    ItemManager<BaseInfoItem.BaseInfoModel, BaseInfoItem.BaseInfoViewHolder>(context, data, clazz) {


    /**
     * Null means no gender chosen yet, which keeps the confirm button disabled and makes a confirm
     * click do nothing.
     */
    private var mIsFemale: Boolean? = null

    /**
     * These two flags are written by the listeners in bindViewHolder and read only by
     * updateConfirmButtonState.
     */
    internal var mIsNicknameSetUp = false
    internal var mIsBirthdaySetUp = false

    /**
     * BaseInfoModel has no members, so it only fills the generic type parameter.
     */
    class BaseInfoModel

    override fun getLayoutId(): Int = LayoutRes.guide_base_info_layout

    override fun bindViewHolder(holder: BaseInfoViewHolder, position: Int, totalSize: Int) {
        holder.nicknameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as unset, so typing "  " leaves the flag false.
                mIsNicknameSetUp = !s.isNullOrBlank()
                updateConfirmButtonState(holder)
            }
        })
        holder.birthday.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                val calendar = Calendar.getInstance()
                // The default is today's day and month with the year minus 18. The month gets 1
                // added because Calendar.MONTH is zero-based, and no parts are zero-padded, so the
                // fourth month appears as "-4-".
                val defaultDate =
                    (calendar[Calendar.YEAR] - 18).toString() + "-" + (calendar[Calendar.MONTH] + 1) + "-" + calendar[Calendar.DATE]
                DialogUitl.showDatePickerDialog(
                    mContext,
                    defaultDate
                ) { birthday ->
                    // 未满18岁不允许设置
                    if (AppSession.getAge(birthday) >= 18) {
                        holder.birthday.text = birthday
                        mIsBirthdaySetUp = true
                        // The birthday is written to the upload data immediately, while the
                        // nickname and sex are written only when the dialog is accepted.
                        GuideUploadData.getInstance().birthday = birthday
                        updateConfirmButtonState(holder)
                    } else {
                        ToastUtil.show(StringRes.age_limit_tips)
                    }
                }
            }
        })
        holder.femaleArea.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // The gender is recorded before the button check, because updateConfirmButtonState
                // reads mIsFemale.
                updateGenderItemsState(holder, true)
                updateConfirmButtonState(holder)
            }
        })
        holder.maleArea.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                updateGenderItemsState(holder, false)
                updateConfirmButtonState(holder)
            }
        })
        holder.confirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // This null check matches the disabled button, so the dialog only opens once a
                // gender has been picked.
                mIsFemale?.let { isFemale ->
                    showGenderConfirmDialog(isFemale, position, holder)
                }
            }
        })
        // Both gender icons start tinted gray3, so neither looks selected until one area is
        // tapped.
        holder.femaleItemIcon.setColorFilter(mContext.getColor(ColorRes.gray3))
        holder.maleItemIcon.setColorFilter(mContext.getColor(ColorRes.gray3))
    }

    private fun showGenderConfirmDialog(
        isFemale: Boolean,
        position: Int,
        holder: BaseInfoViewHolder
    ) {
        // The dialog receives the chosen gender, and its listener captures position and holder so
        // it can act on acceptance.
        val dialog = FemaleConfirmDialog.newInstance(isFemale)
        dialog.setFemaleListener {
            EventTracker.track(ClickEvent("01010090201", 18))
            // The nickname is read at acceptance time, so edits made while the dialog is open are
            // included.
            GuideUploadData.getInstance().user_nickname =
                holder.nicknameEditText.text.trim().toString()
            if (isFemale) {
                GuideUploadData.getInstance().sex = 2 //女
            } else {
                GuideUploadData.getInstance().sex = 1 //男
            }
            // position + 1 addresses the following guide page, and the flag is set before posting
            // so receivers see it.
            var wrapPosition = GuideWrapPosition(position + 1)
            //这里其实代表BaseInfo界面完成直接跳到下一个界面
            wrapPosition.finishFromCommonBaseInfoPage = true
            EventBusHelper.getInstance().post(wrapPosition)
            dialog.dismissAllowingStateLoss()
        }
        // The dialog is shown only when the context is a GuideActivity; otherwise the confirm
        // click has no visible effect.
        if (mContext is GuideActivity) {
            dialog.show((mContext as GuideActivity).supportFragmentManager, "FemaleConfirmDialog")
        }
    }

    /**
     * Each child view is looked up once here, and bindViewHolder attaches listeners to these
     * references.
     */
    class BaseInfoViewHolder(itemView: View) : GuideAdapter.BaseViewHolder(itemView) {

        val nicknameEditText: EditText =
            itemView.findViewById(IdRes.et_nick_name)
        val birthday: TextView =
            itemView.findViewById(IdRes.tv_birthday)
        val femaleArea: OhRoundLinearLayout =
            itemView.findViewById(IdRes.female_area)
        val femaleItemBottom: OhRoundLinearLayout =
            itemView.findViewById(IdRes.female_item_bottom)
        val femaleItemIcon: ImageView =
            itemView.findViewById(IdRes.select_gender_female_icon)
        val femaleItemTitle: TextView =
            itemView.findViewById(IdRes.select_gender_female_title)
        val maleArea: OhRoundLinearLayout =
            itemView.findViewById(IdRes.male_area)
        val maleItemBottom: OhRoundLinearLayout =
            itemView.findViewById(IdRes.male_item_bottom)
        val maleItemIcon: ImageView =
            itemView.findViewById(IdRes.select_gender_male_icon)
        val maleItemTitle: TextView =
            itemView.findViewById(IdRes.select_gender_male_title)
        val confirmButton: Button = itemView.findViewById(IdRes.confirm_button)
    }

    /**
     * The two branches mirror each other. The chosen side gets the confirm-button colour as its
     * stroke and bottom fill, with a white icon tint and white title, while the other side gets a
     * white stroke and fill, its hint icon and gray3 tint and text.
     */
    private fun updateGenderItemsState(holder: BaseInfoViewHolder, isFemale: Boolean) {
        mIsFemale = isFemale
        if (isFemale) {
            (holder.femaleArea.background as OhRoundViewDrawable).setStrokeColors(
                ColorStateList.valueOf(
                    mContext.getColor(ColorRes.common_dialog_confirm_button_bg_color)
                )
            )
            (holder.maleArea.background as OhRoundViewDrawable).setStrokeColors(
                ColorStateList.valueOf(
                    mContext.getColor(ColorRes.white)
                )
            )
            (holder.femaleItemBottom.background as OhRoundViewDrawable).setBgData(
                ColorStateList.valueOf(
                    mContext.getColor(
                        ColorRes.common_dialog_confirm_button_bg_color
                    )
                )
            )
            (holder.maleItemBottom.background as OhRoundViewDrawable).setBgData(
                ColorStateList.valueOf(
                    mContext.getColor(ColorRes.white)
                )
            )
            //白色小姐姐
            holder.femaleItemIcon.setImageResource(DrawableIds2.icon_start_girl)
            holder.femaleItemIcon.setColorFilter(mContext.getColor(ColorRes.white))
            //白字
            holder.femaleItemTitle.setTextColor(mContext.getColor(ColorRes.white))
            //灰色小哥哥
            holder.maleItemIcon.setImageResource(DrawableIds2.icon_start_boy_hint)
            holder.maleItemIcon.setColorFilter(mContext.getColor(ColorRes.gray3))
            //灰字
            holder.maleItemTitle.setTextColor(mContext.getColor(ColorRes.gray3))
        } else {
            (holder.femaleArea.background as OhRoundViewDrawable).setStrokeColors(
                ColorStateList.valueOf(mContext.getColor(ColorRes.white))
            )
            (holder.maleArea.background as OhRoundViewDrawable).setStrokeColors(
                ColorStateList.valueOf(
                    mContext.getColor(ColorRes.common_dialog_confirm_button_bg_color)
                )
            )
            (holder.femaleItemBottom.background as OhRoundViewDrawable).setBgData(
                ColorStateList.valueOf(
                    mContext.getColor(ColorRes.white)
                )
            )
            (holder.maleItemBottom.background as OhRoundViewDrawable).setBgData(
                ColorStateList.valueOf(
                    mContext.getColor(ColorRes.common_dialog_confirm_button_bg_color)
                )
            )
            //灰色的小姐姐
            holder.femaleItemIcon.setImageResource(DrawableIds2.icon_start_girl_hint)
            holder.femaleItemIcon.setColorFilter(mContext.getColor(ColorRes.gray3))
            //灰字
            holder.femaleItemTitle.setTextColor(mContext.getColor(ColorRes.gray3))
            holder.maleItemIcon.setImageResource(DrawableIds2.icon_start_boy)
            holder.maleItemIcon.setColorFilter(mContext.getColor(ColorRes.white))
            //白字
            holder.maleItemTitle.setTextColor(mContext.getColor(ColorRes.white))
        }
    }

    internal fun updateConfirmButtonState(holder: BaseInfoViewHolder) {
        // All three inputs are required. For example, a nickname plus a gender without a valid
        // birthday keeps the button disabled.
        holder.confirmButton.isEnabled = (mIsNicknameSetUp && mIsBirthdaySetUp && mIsFemale != null)
    }
}
