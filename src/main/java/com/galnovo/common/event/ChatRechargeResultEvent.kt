package com.galnovo.common.event

/** A recharge started from a call screen ended; [isPaySuccess] tells whether it was paid. */
data class ChatRechargeResultEvent(val isPaySuccess: Boolean)
