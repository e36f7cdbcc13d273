/*
 * Inflates a one-row check item (icon plus title) into this LinearLayout and flips its selected
 * state on debounced taps. The selected flag is mirrored onto both child views, and an optional
 * interceptor can veto a toggle. mIsMultiCheckBox and mTitleContent are read inside init(), and
 * only the three-argument constructor sets them first, so XML-built items get the single-choice
 * icon and an empty title.
 */
package com.galnovo.main.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.common.DebouncedClickListener

import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes

/**
 * 单独制作的checkBox
 */
class CheckBoxItemView : LinearLayout {
    private var mIsMultiCheckBox = false
    private var mTitleContent = ""
    private lateinit var mIcon: ImageView
    private lateinit var mTitleView: TextView
    /**
     * Assigning this from code updates both child views but never consults the interceptor; only
     * taps do.
     */
    var mIsSelected = false
        set(value) {
            field = value
            mIcon.isSelected = value
            mTitleView.isSelected = value
        }
    var mInterceptor:CheckBoxCheckInterceptor? = null


    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * The fields must be assigned before init(), because init() reads them to pick the drawable
     * and the title.
     */
    constructor(context: Context?, isMultiCheckBox: Boolean, title: String) : super(context) {
        mIsMultiCheckBox = isMultiCheckBox
        mTitleContent = title
        init()
    }

    private fun init() {
        val itemView = LayoutInflater.from(context).inflate(LayoutRes.item_single_check_box, this)
        mIcon = itemView.findViewById(IdRes.single_check_box_item_checkBox)
        mTitleView = itemView.findViewById(IdRes.single_check_box_item_title)
        mIcon.setImageDrawable(if (mIsMultiCheckBox) {
            context.getDrawable(DrawableIds2.bg_multi_check_box_item_icon)
        }else{
            context.getDrawable(DrawableIds2.bg_check_box_item_icon)
        })
        mTitleView.text = mTitleContent

        itemView.setOnClickListener(object :DebouncedClickListener(){
            override fun onNoDoubleClick(v: View?) {
                // A null interceptor or a false result lets the tap toggle; only an explicit true
                // blocks it.
                if (mInterceptor?.onInterceptCheckBoxCheck(this@CheckBoxItemView) != true) mIsSelected = !mIsSelected
            }
        })

    }


    interface CheckBoxCheckInterceptor{
        /***
         * 拦截点击事件
         * @param item 被点击的view
         * @return 是否拦截成功
         */
        fun onInterceptCheckBoxCheck(item:CheckBoxItemView) : Boolean
    }

}
