package com.galnovo.common.event

/** The user's base info (nickname, birthday) changed on the server; screens showing it reload. */
class OnBaseInfoChangeEvent
