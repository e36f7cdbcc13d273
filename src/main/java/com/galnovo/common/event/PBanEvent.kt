package com.galnovo.common.event

/** The server banned this user from matching. */
class PBanEvent
