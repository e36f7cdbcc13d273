package com.galnovo.common.event

/** The number of unread replies to the user's stories. */
class StoryMessageNumberUpdateEvent(val num: Int)
