package com.galnovo.common.event

/** The coin balance changed to [coins]; [fromServer] when the value came from the server. */
data class CoinChangeEvent(val coins: String?, val fromServer: Boolean)
