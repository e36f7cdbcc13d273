package com.galnovo.common.event

/**
 * 改变性别刷新的本地通知
 *
 * @param [index] 性别标志
 */
data class ChangeMatchGenderEvent(val index : Int)
