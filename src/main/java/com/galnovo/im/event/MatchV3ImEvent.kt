/*
 * Mutable holder for a nullable action byte and nullable content string.
 */
package com.galnovo.im.event

data class MatchV3ImEvent(var action:Byte?,var content:String?)
