package com.galnovo.common.widget.roundwidget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.TextView
import app.common.ViewHelper

class OhRoundTextView : TextView {
    private var mBg: OhRoundViewDrawable? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Every constructor ends here, so XML-declared and code-created instances both get their
     * background drawable from the attributes, with attrs null for the latter.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        //解析出drawable, 创建drawblae
        mBg = OhRoundViewDrawable.fromAttributeSet(context, attrs, defStyleAttr)

        //保持padding更新
        ViewHelper.setBackgroundKeepPadding(this, mBg)
    }

    /**
     * Only changes the colours of the drawable already installed as background; does nothing if no
     * drawable was created.
     */
    fun setBgData(colors: ColorStateList?) {
        mBg?.setBgData(colors)
    }

}
