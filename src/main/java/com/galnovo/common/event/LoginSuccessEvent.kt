package com.galnovo.common.event

/** A login has reached the main screen (at once, or at the end of a new user's guide); the login screens close. */
class LoginSuccessEvent
