/*
 * Data class with one flag, isMainPage; equality compares only it.
 */
package com.galnovo.common.event

data class StoryRefreshEvent(val isMainPage: Boolean)
