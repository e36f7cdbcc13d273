package com.galnovo.common.event

/** A recharge to go on chatting after a match ended; [errorShown] tells whether the payment error was already shown. */
data class MatchDeepChatRechargeResultEvent(val isPaySuccess: Boolean, val errorShown: Boolean)
