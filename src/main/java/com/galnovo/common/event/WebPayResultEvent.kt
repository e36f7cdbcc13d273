/*
 * Holds an isSuccess string and a message; equality compares both.
 */
package com.galnovo.common.event

data class WebPayResultEvent(
    val isSuccess: String,
    val message : String,
)
