package com.galnovo.main.bean

/** One row of the profile editor: field id, row type (MyInfoEditAdapter.TYPE_*), title and chosen values. */
class MyInfoEditItemInfo(
    var mId: Int = 0,
    var mType: Int = 0,
    var mTitle: String? = null,
    var mContent: MutableList<EditItemInfo>? = null
)
