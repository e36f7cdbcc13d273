package com.galnovo.common.event

/** A recharge for the call free trial ended; [isPaySuccess] tells whether it was paid. */
data class FreeTrialRechargeResultEvent(val isPaySuccess: Boolean)
