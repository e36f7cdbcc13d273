package com.galnovo.common.event

/** Close the running match screens. */
class FinishMatchEvent
