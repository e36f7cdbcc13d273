package com.galnovo.common.event

/** The login has ended (blocked or invalid account); the logged-in screens close. */
class LoginInvalidEvent
