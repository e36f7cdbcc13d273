package com.galnovo.common.event.match

/** Stop the running random match. */
class MatchStopEvent
