package com.galnovo.common.event

/** The host verification step of the guide is done or skipped; the guide goes on. */
class AuthGuideEvent
