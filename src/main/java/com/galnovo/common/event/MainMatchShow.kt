/*
 * Data class holding one flag, isShow; equality and copy use it.
 */
package com.galnovo.common.event

data class MainMatchShow(
    val isShow: Boolean,
)
