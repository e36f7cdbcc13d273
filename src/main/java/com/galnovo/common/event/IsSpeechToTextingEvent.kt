/*
 * Data class holding one flag, isSpeech; equality compares only it.
 */
package com.galnovo.common.event

data class IsSpeechToTextingEvent(val isSpeech : Boolean)
