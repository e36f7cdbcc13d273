package com.galnovo.common.event

/** The recharge screen closed or a purchase was consumed; [isPaySuccess] tells whether it was paid. */
data class RechargeResultEvent(val isPaySuccess: Boolean)
