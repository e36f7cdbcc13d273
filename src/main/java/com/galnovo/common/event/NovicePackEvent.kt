package com.galnovo.common.event

/** The new-user gift pack dialog was handled; [show] tells whether it is to be shown. */
data class NovicePackEvent(val show: Boolean)
