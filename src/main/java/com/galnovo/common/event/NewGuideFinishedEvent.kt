package com.galnovo.common.event

/** The new user has sent the guide's answers. */
class NewGuideFinishedEvent
