/*
 * Mutable holder pairing a speaking flag with the nullable id of a room.
 */
package com.galnovo.im.event

data class SpeechingImEvent(var isSpeeching:Boolean,var roomId:String?)
