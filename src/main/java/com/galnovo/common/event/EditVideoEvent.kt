package com.galnovo.common.event

/** The host verification video was submitted: the server's video-auth state and speed. */
class EditVideoEvent(@JvmField val isVideoAuth: Int, @JvmField val speed: Int)
