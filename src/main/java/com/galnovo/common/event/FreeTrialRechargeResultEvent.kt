package com.galnovo.common.event

/** A recharge offered after a free trial ended; [isPaySuccess] tells whether it was paid. */
data class FreeTrialRechargeResultEvent(val isPaySuccess: Boolean)
