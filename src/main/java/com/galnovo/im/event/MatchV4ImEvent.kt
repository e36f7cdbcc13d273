/*
 * Same shape as the V3 event: nullable action byte plus nullable content.
 */
package com.galnovo.im.event

data class MatchV4ImEvent(var action:Byte?,var content:String?)
