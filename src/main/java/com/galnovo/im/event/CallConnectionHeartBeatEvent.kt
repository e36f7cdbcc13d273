/*
 * Immutable data holder pairing a nullable user id with an interval.
 */
package com.galnovo.im.event

data class CallConnectionHeartBeatEvent(val uid: String?, val interval: Long)
