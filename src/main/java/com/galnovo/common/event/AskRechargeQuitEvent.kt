package com.galnovo.common.event

/** Asks an open recharge dialog to close. */
class AskRechargeQuitEvent
