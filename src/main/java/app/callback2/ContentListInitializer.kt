package app.callback2

import com.galnovo.main.bean.MyInfoEditItemInfo

/** Gives a profile-editor row an empty content list before its value is written. */
object ContentListInitializer {
    @JvmStatic
    fun initContent(item: MyInfoEditItemInfo) {
        item.mContent = ArrayList()
    }
}
