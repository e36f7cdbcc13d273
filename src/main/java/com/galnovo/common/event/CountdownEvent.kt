package com.galnovo.common.event

/** The resend countdown of the code screen, handed back to the phone screen when it closes. */
class CountdownEvent(val count: Int, val isReseted: Boolean)
