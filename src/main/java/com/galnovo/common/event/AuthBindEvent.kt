package com.galnovo.common.event

/** The host verification has been bound to this account; the guide goes on. */
class AuthBindEvent
