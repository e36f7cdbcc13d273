package com.galnovo.common.event

/** A recharge dialog opened from a match closed: whether it was paid, and whether a pay error was shown. */
data class MatchDeepChatRechargeResultEvent(val isPaySuccess: Boolean, val payErrorShown: Boolean)
