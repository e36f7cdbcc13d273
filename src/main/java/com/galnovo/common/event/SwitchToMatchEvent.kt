package com.galnovo.common.event

/** Asks the main screen to show the match tab. */
class SwitchToMatchEvent
