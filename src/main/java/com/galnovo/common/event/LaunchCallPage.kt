/*
 * Data class holding one flag, isCallLaunch; equality compares that flag.
 */
package com.galnovo.common.event

data class LaunchCallPage(val isCallLaunch: Boolean)
