package com.galnovo.common.event

/** A login has completed; the login screens close. */
class LoginSuccessEvent
